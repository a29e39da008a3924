package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;

public interface ModifyPhoneContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
        /**
         * Each of the four phone steps reports success with no payload.
         */
        void onSmsSuccess();

        void onCheckSuccess();

        void onCheckPhoneSuccess();

        void onModifySuccess();
    }
}
