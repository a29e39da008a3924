/*
 * Defines the contract for a WeChat sign-in flow. The view first receives a WxTokenBean through
 * onAccessTokenSuccess, and getWxUserInfo then takes that token's access token, openid and refresh
 * token to load a UserWrapBean.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.UserWrapBean;
import com.jy.t11.my.bean.WxTokenBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface WxContract {
  interface View extends BaseView {
    void onAccessTokenSuccess(WxTokenBean wxTokenBean);
    void onWxUserInfoSuccess(UserWrapBean data);
  }


  interface Presenter {
  }

  interface Model {

      void getWxAccessToken(String code, OkHttpRequestCallback<ObjBean<WxTokenBean>> callback);

      /**
       * All three strings come from the WxTokenBean returned by getWxAccessToken, so this call can
       * only follow that one.
       */
      void getWxUserInfo(String accessToken, String openid, String refreshToken, OkHttpRequestCallback<ObjBean<UserWrapBean>> okHttpRequestCallback);

  }
}
