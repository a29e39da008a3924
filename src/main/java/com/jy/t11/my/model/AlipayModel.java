/*
 * Runs the two requests of the Alipay sign-in flow: one fetches an auth info string and takes no
 * parameters, and the other exchanges an auth code for a UserBean. The code is sent under the key
 * "code", and both replies come back through the callback.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.contract.AlipayContract;

import java.util.HashMap;
import java.util.Map;

public class AlipayModel extends BaseModel implements AlipayContract.Model {
    @Override
    public void getAlipayAuthInfo(OkHttpRequestCallback<ObjBean<String>> okHttpRequestCallback) {
        RequestFactory.getRequestManager(this).post("market-app/IAppRpcService/getAlipayAuthInfoString", okHttpRequestCallback);
    }

    @Override
    public void getAlipayUserInfo(String authcode, OkHttpRequestCallback<ObjBean<UserBean>> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", authcode);
        RequestFactory.getRequestManager(this).post("market-app/IAppRpcService/getAlipayUserInfo", params, okHttpRequestCallback);
    }
}
