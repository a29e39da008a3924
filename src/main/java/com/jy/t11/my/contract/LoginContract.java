package com.jy.t11.my.contract;

import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.view.BaseView;

public interface LoginContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onLoginSuccess(UserBean userBean);

        void onSendSmsVerifyCodeSuccess();

        void onCheckSmsVerifyCodeSuccess();

        /**
         * This login path returns a UserBean just as onLoginSuccess does.
         */
        void onGeeLoginSuccess(UserBean loginBean);
    }
}
