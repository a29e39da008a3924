/*
 * Carries the login requests: sending a login code, logging in by mobile and code, and a login
 * from a process id and token. loginByMobile picks its endpoint from loginType, and for types 1
 * and 2 it also sends uuid as an openId. All calls post through the request manager from
 * RequestFactory and answer through the callback.
 */
package com.jy.t11.my.model;

import android.text.TextUtils;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.contract.LoginContract;

import java.util.HashMap;
import java.util.Map;

public class LoginModel extends BaseModel implements LoginContract.Model {
    @Override
    public void sendSmsVerifyCode(String mobileNum, String processId, int businessType,
                                            OkHttpRequestCallback<ObjBean<Void>> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobileNum);
        // processId goes out under the key userId, not processId.
        params.put("userId", processId);
        params.put("businessType", businessType);
        RequestFactory.getRequestManager(this).post("market-app/IAppRpcService/sendSmsVerifyCode", params, okHttpRequestCallback);
    }

    @Override
    public void loginByMobile(String mobileNum, String code, String uuid, int loginType,
                              OkHttpRequestCallback<ObjBean<UserBean>> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        // A loginType other than 0, 1 or 2 matches no case, so no request is posted and the
        // callback is never called.
        switch (loginType) {
            //一般登录
            case 0:
                // A plain login is sent only when uuid is null or empty; with a non-empty uuid,
                // type 0 posts nothing and the callback is never called.
                if (TextUtils.isEmpty(uuid)) {
                    //手机登录
                    params.put("mobile", mobileNum);
                    params.put("validateCode", code);
                    RequestFactory.getRequestManager(this).post("market-app/IAppRpcService/login", params, okHttpRequestCallback);
                }
                break;
            //微信小程序
            case 1:
                params.put("mobile", mobileNum);
                params.put("validateCode", code);
                // uuid is sent as openId even when it is empty, unlike in case 0.
                params.put("openId", uuid);
                RequestFactory.getRequestManager(this).post("market-app/IAppRpcService/updateXcxMobileAndLogin", params, okHttpRequestCallback);
                break;
            //支付宝账号
            case 2:
                params.put("mobile", mobileNum);
                params.put("validateCode", code);
                params.put("openId", uuid);
                RequestFactory.getRequestManager(this).post("market-app/IAppRpcService/updateAlipayMobileAndLogin", params, okHttpRequestCallback);
                break;
        }

    }

    @Override
    public void geeLogin(String processId, String token, String authcode, OkHttpRequestCallback<ObjBean<UserBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("processId", processId);
        params.put("token", token);
        // authcode is left out of the map when it is null or empty, so the key is present only
        // when it has a value.
        if (!TextUtils.isEmpty(authcode))
        params.put("authcode", authcode);
        RequestFactory.getRequestManager(this).post("market-app/IAppRpcService/geeLogin", params, callback);
    }


}
