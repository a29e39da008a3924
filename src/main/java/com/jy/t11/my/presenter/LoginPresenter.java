/*
 * Turns the login screen's actions into LoginModel calls and reports each outcome back to the
 * attached view. All three requests follow the same shape: skip when no view is attached, show a
 * loading state under the request's service key, and on either reply hide that same key before
 * calling the view, so a failure never leaves the loading state up. Successes go to a separate
 * view callback per request, while every failure goes to the shared onFailure.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.contract.LoginContract;
import com.jy.t11.my.model.LoginModel;

/**
 * Login by SMS code (also binding a phone to a mini-program or Alipay account) and one-tap login.
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    public LoginModel loginModel = new LoginModel();

    @Override
    public void onStart() {
        loginModel.cancel();
    }

    /**
     * Sends an SMS code to the phone; processId goes out as the user id, businessType tells the
     * backend what the code is for.
     */
    public void sendSmsVerifyCode(String mobile, String processId, int businessType) {
        // Without a view the model is never called, so no code is sent while the screen cannot
        // show the outcome.
        if (!isAttached()) {
            return;
        }
        final String key = "market-app/IAppRpcService/sendSmsVerifyCode";
        view.showLoading(key);
        // The Void payload means success carries no data, only the fact that the code went out.
        loginModel.sendSmsVerifyCode(mobile, processId, businessType, new OkHttpRequestCallback<ObjBean<Void>>() {
            @Override
            public void success(ObjBean<Void> result) {
                view.hideLoading(key);
                view.onSendSmsVerifyCodeSuccess();
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
            }
        });
    }

    /**
     * Logs in with phone and SMS code. loginType 0 is the plain login, 1 binds a WeChat
     * mini-program account, 2 an Alipay account (uuid is then that account's openId).
     */
    public void login(String mobile, String code, String uuid, int loginType) {
        if (!isAttached()) {
            return;
        }
        final String key = "market-app/IAppRpcService/login";
        view.showLoading(key);
        // onLoginSuccess receives only the user, not the loginType, so a caller that needs the
        // type afterwards must keep it.
        loginModel.loginByMobile(mobile, code, uuid, loginType, new OkHttpRequestCallback<ObjBean<UserBean>>() {
            @Override
            public void success(ObjBean<UserBean> result) {
                view.hideLoading(key);
                view.onLoginSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
            }
        });
    }

    /**
     * One-tap login with the Geetest token of the carrier's gateway check.
     */
    public void geeLogin(String processId, String token, String authcode) {
        if (!isAttached()) {
            return;
        }
        final String key = "market-app/IAppRpcService/geeLogin";
        view.showLoading(key);
        loginModel.geeLogin(processId, token, authcode, new OkHttpRequestCallback<ObjBean<UserBean>>() {
            @Override
            public void success(ObjBean<UserBean> result) {
                view.hideLoading(key);
                // One-tap login has its own success callback, kept apart from the SMS login's
                // onLoginSuccess.
                view.onGeeLoginSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
            }
        });
    }
}
