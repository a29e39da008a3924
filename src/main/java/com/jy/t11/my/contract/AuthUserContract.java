package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;

public interface AuthUserContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
        /**
         * There is one callback for the SMS step and one for the check step, and neither carries
         * data.
         */
        void onSmsSuccess();

        void onCheckCodeSuccess();
    }
}
