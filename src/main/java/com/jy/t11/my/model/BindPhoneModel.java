/*
 * Backs phone binding: sendSmsVerifyCode requests a code for a mobile number, and verifySmsCode
 * posts that number with the code the user entered. Both are asynchronous posts through the
 * request manager from RequestFactory.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.contract.BindPhoneContract;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneModel extends BaseModel implements BindPhoneContract.Model {

    @Override
    public void verifySmsCode(String mobile, String verificationCode, OkHttpRequestCallback<ApiBean> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // The entered code goes under the key validateCode, the same key the login requests in
        // LoginModel use.
        params.put("validateCode", verificationCode);
        RequestFactory.getRequestManager(this).post("market-app/IAppWxRpcService/verifySmsCode", params, okHttpRequestCallback);
    }

    @Override
    public void sendSmsVerifyCode(String mobile, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // This posts to the same endpoint as LoginModel.sendSmsVerifyCode but sends only the
        // mobile, with no userId or businessType.
        RequestFactory.getRequestManager(this).post("market-app/IAppRpcService/sendSmsVerifyCode", params, callback);
    }
}
