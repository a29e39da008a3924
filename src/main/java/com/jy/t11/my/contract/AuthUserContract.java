/*
 * Defines a verify-code check. Model sends a code and checks a code, and neither call takes a
 * phone number; View hears back through onSmsSuccess and onCheckCodeSuccess.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface AuthUserContract {

    interface Model {

        void checkVerifyCode(String code, OkHttpRequestCallback<ApiBean> okHttpRequestCallback);

        void sendVerifyCode(OkHttpRequestCallback<ApiBean> okHttpRequestCallback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onSmsSuccess();

        void onCheckCodeSuccess();
    }
}
