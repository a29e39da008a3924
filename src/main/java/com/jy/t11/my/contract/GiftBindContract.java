package com.jy.t11.my.contract;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.GiftPacketBean;

public interface GiftBindContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {

        void onQuerySuccess(GiftPacketBean giftPacketBean);

        /**
         * A query returns the bean directly, but a bind wraps it in ObjBean.
         */
        void onBindSuccess(ObjBean<GiftPacketBean> result);
    }
}
