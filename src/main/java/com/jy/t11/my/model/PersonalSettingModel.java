/*
 * Serves the account settings data. It reads account and security info, links or unlinks
 * third-party logins, and exchanges authorization codes for tokens and user profiles.
 * getWxUserInfo needs an openId, an access token and a refresh token, and bindAuth needs
 * identifier details, so the caller must obtain those values first. This class keeps none of them
 * between calls.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.PersonalSettingBean;
import com.jy.t11.my.bean.ThirdUserInfoBean;
import com.jy.t11.my.bean.WxTokenBean;
import com.jy.t11.my.contract.PersonalSettingContract;

import java.util.HashMap;
import java.util.Map;

public class PersonalSettingModel extends BaseModel implements PersonalSettingContract.Model {

    @Override
    public void bindAuth(int identityType, String identifier, String platformIdentifier, String nickname, OkHttpRequestCallback<ApiBean> callback) {
        // identityType selects the kind of login being linked; unbindUserAuth takes the same
        // parameter to remove one.
        Map<String, Object> map = new HashMap<>();
        map.put("identityType", identityType);
        map.put("identifier", identifier);
        map.put("platformIdentifier", platformIdentifier);
        map.put("nickname", nickname);
        requestManager.post("market-vip/IMemberInfoRpcService/bindAuth", map, callback);
    }

    @Override
    public void getWxAccessToken(String code, OkHttpRequestCallback<ObjBean<WxTokenBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        // This token exchange and getAlipayAuthInfo post to the market-app service through
        // RequestFactory. The member-service calls use the inherited requestManager.
        RequestFactory.getRequestManager(this).post("market-app/IAppRpcService/getAppAccessTokenOfCode", map, callback);
    }

    @Override
    public void findAccountAndSafeInfo(OkHttpRequestCallback<ObjBean<PersonalSettingBean>> callback) {
        requestManager.post("market-vip/IMemberInfoRpcService/findAccountAndSafeInfo", callback);
    }

    @Override
    public void getAlipayUserInfo(String code, OkHttpRequestCallback<ObjBean<ThirdUserInfoBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        requestManager.post("market-vip/IMemberInfoRpcService/getAlipayUserInfo", map, callback);
    }

    @Override
    public void getAlipayAuthInfo(OkHttpRequestCallback<ObjBean<String>> callback) {
        // Posts with no parameters, and the reply carries a single string.
        RequestFactory.getRequestManager(this).post("market-app/IAppRpcService/getAlipayAuthInfoString", callback);
    }

    @Override
    public void getWxUserInfo(String openId, String accessToken, String refreshToken, OkHttpRequestCallback<ObjBean<ThirdUserInfoBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        // All three values are put into the map even when null, since HashMap accepts null values.
        map.put("openId", openId);
        map.put("accessToken", accessToken);
        map.put("refreshToken", refreshToken);
        requestManager.post("market-vip/IMemberInfoRpcService/getWxUserInfo", map, callback);
    }

    @Override
    public void unbindUserAuth(int identityType, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("identityType", identityType);
        requestManager.post("market-vip/IMemberInfoRpcService/unbindUserAuth", map, callback);
    }

}
