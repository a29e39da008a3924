package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;

public interface BindPhoneContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
        /**
         * Getting the code and submitting each report success without any result data.
         */
        void onGetCodeSuccess();

        void onSubmitSuccess();
    }
}
