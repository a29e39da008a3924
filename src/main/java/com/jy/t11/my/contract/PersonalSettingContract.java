/*
 * Defines account and safety settings with third-party binding. Model loads the account info,
 * fetches Alipay auth info and user info, exchanges a code for a Wx token, reads Wx user info, and
 * binds or unbinds an identity by type. User info from both providers arrives as
 * ThirdUserInfoBean, so View handles both through one onThirdUserInfoSuccess callback.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.PersonalSettingBean;
import com.jy.t11.my.bean.ThirdUserInfoBean;
import com.jy.t11.my.bean.WxTokenBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface PersonalSettingContract {

    interface Model {

        /**
         * Binding takes an identity type plus identifiers and a nickname, while unbinding needs
         * only the identity type.
         */
        void bindAuth(int identityType, String identifier, String platformIdentifier, String nickname, OkHttpRequestCallback<ApiBean> callback);

        void getWxAccessToken(String code, OkHttpRequestCallback<ObjBean<WxTokenBean>> callback);

        void findAccountAndSafeInfo(OkHttpRequestCallback<ObjBean<PersonalSettingBean>> callback);

        void getAlipayUserInfo(String code, OkHttpRequestCallback<ObjBean<ThirdUserInfoBean>> callback);

        void getAlipayAuthInfo(OkHttpRequestCallback<ObjBean<String>> callback);

        void getWxUserInfo(String openId, String accessToken, String refreshToken, OkHttpRequestCallback<ObjBean<ThirdUserInfoBean>> callback);

        void unbindUserAuth(int identityType, OkHttpRequestCallback<ApiBean> callback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onAccountInfoSuccess(PersonalSettingBean account);

        void onGetAlipayAuthInfoStringSuccess(String authInfo);

        void onAccessTokenSuccess(WxTokenBean wxToken);

        void onThirdUserInfoSuccess(ThirdUserInfoBean userInfo);

        void onBindSuccess(int source);

        void onUnbindSuccess();
    }
}
