/*
 * Handles identity checks by verification code: sendVerifyCode asks the member service to send a
 * code, and checkVerifyCode submits the code the user entered. Both post through the inherited
 * requestManager field. Each also sends a fixed value of 1, under verifyBizType or type, which is
 * passed through as it is.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.contract.AuthUserContract;

import java.util.HashMap;
import java.util.Map;

public class AuthUserModel extends BaseModel implements AuthUserContract.Model {

    @Override
    public void checkVerifyCode(String code, OkHttpRequestCallback<ApiBean> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("verifyBizType", 1);
        //验证码
        params.put("verifyCode", code);
        requestManager.post("market-vip/IMemberInfoRpcService/checkVerifyCode", params, okHttpRequestCallback);
    }

    @Override
    public void sendVerifyCode(OkHttpRequestCallback<ApiBean> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        requestManager.post("market-vip/IMemberInfoRpcService/sendVerifyCode", params, okHttpRequestCallback);
    }
}
