package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.MessageBean;
import com.jy.t11.my.bean.MessageTypeBean;

import java.util.List;

public interface MessageContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
        /**
         * Gets plain text. The type list and message list each arrive through their own callbacks.
         * Batch read and delete carry no data.
         */
        void onMsgSuccess(String msg);

        void onQueryUserMessageTypeByGroupSuccess(List<MessageTypeBean> messageTypeBeans);

        void onQueryUserMessageListByTypeSuccess(List<MessageBean> messageBeans);

        void onBatchReadUserMessageSuccess();

        void onBatchDeleteUserMessageSuccess();
    }
}
