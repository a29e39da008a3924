/*
 * Defines mobile number change in four Model calls: checking a number, sending it a verify code,
 * checking that code, and updating the mobile with the number and code. View has one success
 * callback per call, none with a payload.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface ModifyPhoneContract {

    interface Model {

        void checkMobile(String mobile, OkHttpRequestCallback<ApiBean> callback);

        void checkVerifyCode(String mobile, String verifyCode, OkHttpRequestCallback<ApiBean> callback);

        void sendVerifyCode(String mobile, OkHttpRequestCallback<ApiBean> callback);

        void updateMobile(String mobile, String verifyCode, OkHttpRequestCallback<ApiBean> callback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onSmsSuccess();

        void onCheckSuccess();

        void onCheckPhoneSuccess();

        void onModifySuccess();
    }
}
