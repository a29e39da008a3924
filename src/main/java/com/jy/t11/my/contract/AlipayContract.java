/*
 * Defines the Alipay contract. Model fetches an auth-info string and, given an auth code, a
 * UserBean, and View receives each result through a matching callback. Presenter declares no
 * methods.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface AlipayContract {

    interface Model {

        void getAlipayAuthInfo(OkHttpRequestCallback<ObjBean<String>> okHttpRequestCallback);

        void getAlipayUserInfo(String authcode, OkHttpRequestCallback<ObjBean<UserBean>> okHttpRequestCallback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onGetAlipayAuthInfoStringSuccess(String authInfo);

        void onGetAlipayUserInfoSuccess(UserBean userBean);
    }
}
