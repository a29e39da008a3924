/*
 * Drives the personal settings screen: account info, binding and unbinding third-party logins, and
 * the lookups those bindings use: an access token from a code, user info from an auth code, and an
 * auth info string. Each request method checks for an attached view and shows loading under its
 * own key. It then sends one request through personalSettingModel and hides loading under that
 * same key in both callbacks. Results go to a matching view method, and failures go to onFailure.
 * The exception is loadAccountInfo, which reports a failure as null data through its success
 * method. No method here calls another.
 */
package com.jy.t11.my.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.bean.PersonalSettingBean;
import com.jy.t11.my.bean.ThirdUserInfoBean;
import com.jy.t11.my.bean.WxTokenBean;
import com.jy.t11.my.contract.PersonalSettingContract;
import com.jy.t11.my.model.PersonalSettingModel;

public class PersonalSettingPresenter extends BasePresenter<PersonalSettingContract.View> implements PersonalSettingContract.Presenter{
    public PersonalSettingModel personalSettingModel;
    public PersonalSettingPresenter(){
        personalSettingModel = new PersonalSettingModel();
    }
    @Override
    public void onStart() {
        personalSettingModel = null;
    }

    public void bindUserAuth(int bindType,String authCode,String wxType,String openId) {
        if(!isAttached()){
            return;
        }
        final String key = "market-vip/IMemberInfoRpcService/bindAuth";
        view.showLoading(key);
        // authType holds bindType; it is sent as the request's auth type and handed back to
        // onBindSuccess, so the view learns which binding type finished.
        final int authType = bindType;
        OkHttpRequestCallback<ApiBean> callback = new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean apiBean) {
                view.hideLoading(key);
                view.onBindSuccess(authType);
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
            }
        };
        personalSettingModel.bindAuth(authType, authCode, wxType, openId, callback);
    }

    public void fetchAccessToken(String code) {
        if(!isAttached()){
            return;
        }
        final String key = "market-app/IAppRpcService/getAppAccessTokenOfCode";
        view.showLoading(key);
        // An anonymous TypeReference subclass keeps the full generic type ObjBean<WxTokenBean>
        // available at runtime, which erasure would otherwise drop, and the callback is given that
        // Type for the response.
        OkHttpRequestCallback<ObjBean<WxTokenBean>> callback = new OkHttpRequestCallback<ObjBean<WxTokenBean>>(new TypeReference<ObjBean<WxTokenBean>>() {}.getType()) {
            @Override
            public void success(ObjBean<WxTokenBean> wxTokenBeanObjBean) {
                view.hideLoading(key);
                view.onAccessTokenSuccess(wxTokenBeanObjBean.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
            }
        };
        personalSettingModel.getWxAccessToken(code, callback);
    }

    public void loadAccountInfo() {
        if(!isAttached()){
            return;
        }
        final String key = "market-vip/IMemberInfoRpcService/findAccountAndSafeInfo";
        view.showLoading(key);
        OkHttpRequestCallback<ObjBean<PersonalSettingBean>> callback = new OkHttpRequestCallback<ObjBean<PersonalSettingBean>>(){

            @Override
            public void success(ObjBean<PersonalSettingBean> bean) {
                view.hideLoading(key);
                view.onAccountInfoSuccess(bean.getData());
            }

            // A failed account lookup reaches the view as onAccountInfoSuccess(null) rather than
            // onFailure, so the view separates the two cases only by the null.
            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onAccountInfoSuccess(null);
            }
        };
        personalSettingModel.findAccountAndSafeInfo(callback);
    }

    public void loadAlipayUserInfo(String authCode) {
        if (!isAttached()) {
            return;
        }
        final String key = "market-vip/IMemberInfoRpcService/getAlipayUserInfo";
        view.showLoading(key);
        OkHttpRequestCallback<ObjBean<ThirdUserInfoBean>> callback = new OkHttpRequestCallback<ObjBean<ThirdUserInfoBean>>() {
            @Override
            public void success(ObjBean<ThirdUserInfoBean> bean) {
                view.hideLoading(key);
                // loadAlipayUserInfo and loadWxUserInfo both end in onThirdUserInfoSuccess with a
                // ThirdUserInfoBean, so the callback itself gives the view no sign of which method
                // produced the result.
                view.onThirdUserInfoSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
            }
        };
        personalSettingModel.getAlipayUserInfo(authCode, callback);
    }

    public void loadAlipayAuthInfo() {
        if (!isAttached()) {
            return;
        }
        final String key = "market-app/IAppRpcService/getAlipayAuthInfoString";
        view.showLoading(key);
        OkHttpRequestCallback<ObjBean<String>> callback = new OkHttpRequestCallback<ObjBean<String>>() {
            @Override
            public void success(ObjBean<String> bean) {
                view.hideLoading(key);
                // The auth info arrives as a plain String and is passed to the view unchanged.
                view.onGetAlipayAuthInfoStringSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
            }
        };
        personalSettingModel.getAlipayAuthInfo(callback);
    }

    public void loadWxUserInfo(final String authCode, String type, String org) {
        if (!isAttached()) {
            return;
        }
        final String key = "market-vip/IMemberInfoRpcService/getWxUserInfo";
        view.showLoading(key);
        OkHttpRequestCallback<ObjBean<ThirdUserInfoBean>> callback = new OkHttpRequestCallback<ObjBean<ThirdUserInfoBean>>() {
            @Override
            public void success(ObjBean<ThirdUserInfoBean> bean) {
                view.hideLoading(key);
                view.onThirdUserInfoSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
            }
        };
        // authCode, type and org go to the model as given; the callback uses none of them.
        personalSettingModel.getWxUserInfo(authCode, type, org, callback);
    }

    public void unbindUserAuth(final int authType) {
        if(!isAttached()){
            return;
        }
        final String key = "market-vip/IMemberInfoRpcService/unbindUserAuth";
        view.showLoading(key);
        OkHttpRequestCallback<ApiBean> callback = new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean apiBean) {
                view.hideLoading(key);
                // Unlike onBindSuccess, this call does not tell the view which authType was
                // unbound.
                view.onUnbindSuccess();

            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
            }
        };
        personalSettingModel.unbindUserAuth(authType,callback);
    }

}
