/*
 * Defines login by SMS code and by geeLogin. Model sends a code to a mobile for a process id and
 * business type, logs in with a mobile and code, or calls geeLogin with a process id, token and
 * auth code. Both login calls yield a UserBean, and View has a separate success callback for each
 * path.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface LoginContract {

    interface Model {

        void sendSmsVerifyCode(String mobileNum, String processId, int businessType, OkHttpRequestCallback<ObjBean<Void>> okHttpRequestCallback);

        void loginByMobile(String mobileNum, String code, String uuid, int loginType, OkHttpRequestCallback<ObjBean<UserBean>> okHttpRequestCallback);

        void geeLogin(String processId, String token, String authcode, OkHttpRequestCallback<ObjBean<UserBean>> callback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onLoginSuccess(UserBean userBean);

        void onSendSmsVerifyCodeSuccess();

        void onCheckSmsVerifyCodeSuccess();

        void onGeeLoginSuccess(UserBean loginBean);
    }
}
