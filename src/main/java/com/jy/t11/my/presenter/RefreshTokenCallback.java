/*
 * Handles a token refresh response for a WxPresenter. It clears the loading indicator keyed by the
 * refreshToken path, then hands the WxTokenBean to the same onAccessTokenSuccess handler that
 * getAccessToken uses, or passes the error to onFailure.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.my.bean.WxTokenBean;

public class RefreshTokenCallback extends OkHttpRequestCallback<ObjBean<WxTokenBean>> {
    public WxPresenter presenter;

    RefreshTokenCallback(WxPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(ObjBean<WxTokenBean> result) {
        WxPresenter.viewOf(presenter).hideLoading("market-app/IAppRpcService/refreshToken");
        WxPresenter.viewOf(presenter).onAccessTokenSuccess(result.getData());
    }

    @Override
    public void failure(ApiBean result) {
        WxPresenter.viewOf(presenter).hideLoading("market-app/IAppRpcService/refreshToken");
        WxPresenter.viewOf(presenter).onFailure(result);
    }
}
