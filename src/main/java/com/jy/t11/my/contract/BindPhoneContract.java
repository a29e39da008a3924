/*
 * Defines phone binding by SMS. Model sends a code to a given mobile and verifies that mobile with
 * the code, and View is told when the code is sent and when the submission succeeds.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface BindPhoneContract {

    interface Model {

        void verifySmsCode(String mobile, String verificationCode, OkHttpRequestCallback<ApiBean> okHttpRequestCallback);

        void sendSmsVerifyCode(String mobile, OkHttpRequestCallback<ApiBean> callback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onGetCodeSuccess();

        void onSubmitSuccess();
    }
}
