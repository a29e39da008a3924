/*
 * Defines the message center contract. Model counts messages, lists message types, pages the
 * messages of one type, marks a batch as read and deletes by type, each through an
 * OkHttpRequestCallback. View gets the count as a String, the type list, a page of messages, and
 * success signals for read and delete.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.MessageBean;
import com.jy.t11.my.bean.MessageTypeBean;

import java.util.List;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface MessageContract {

    interface Model {

        void batchReadMessages(String readMessageType, List<String> messageIds,int type, OkHttpRequestCallback<ApiBean> callback);

        void deleteMessagesByType(int type, OkHttpRequestCallback<ApiBean> callback);

        void queryMessagesCount(OkHttpRequestCallback<ObjBean<String>> callback);

        /**
         * The argument order here is page size then page number, the opposite of the other
         * contracts in this package that take both.
         */
        void queryUserMessageListByType(String messageType, int pageSize, int pageNumber, OkHttpRequestCallback<ArrBean<MessageBean>> callback);

        void queryUserMessageTypes(OkHttpRequestCallback<ArrBean<MessageTypeBean>> callback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onMsgSuccess(String msg);

        void onQueryUserMessageTypeByGroupSuccess(List<MessageTypeBean> messageTypeBeans);

        void onQueryUserMessageListByTypeSuccess(List<MessageBean> messageBeans);

        void onBatchReadUserMessageSuccess();

        void onBatchDeleteUserMessageSuccess();
    }
}
