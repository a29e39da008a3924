/*
 * Runs the WeChat sign-in calls through the server: getWxAccessToken sends an authorization code,
 * and getWxUserInfo sends an access token, open id and refresh token to fetch the user. Both build
 * a fresh manager from RequestFactory.getRequestManager(this) on each call instead of using a
 * shared field.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.IRequestManager;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.UserWrapBean;
import com.jy.t11.my.bean.WxTokenBean;
import com.jy.t11.my.contract.WxContract;

import java.util.HashMap;
import java.util.Map;

public class WxModel extends BaseModel implements WxContract.Model {
    @Override
    public void getWxAccessToken(String code, OkHttpRequestCallback<ObjBean<WxTokenBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        IRequestManager manager = RequestFactory.getRequestManager(this);
        manager.post("market-app/IAppRpcService/getAppAccessTokenOfCode", params, callback);
    }

    @Override
    public void getWxUserInfo(String accessToken, String openid, String refreshToken, OkHttpRequestCallback<ObjBean<UserWrapBean>> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("refreshToken", refreshToken);
        params.put("accessToken", accessToken);
        // The parameter is named openid but is sent under the key openId.
        params.put("openId", openid);
        IRequestManager manager = RequestFactory.getRequestManager(this);
        manager.post("market-app/IAppRpcService/getWxUserInfo", params, okHttpRequestCallback);
    }
}
