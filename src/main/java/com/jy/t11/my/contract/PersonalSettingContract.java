package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.PersonalSettingBean;
import com.jy.t11.my.bean.ThirdUserInfoBean;
import com.jy.t11.my.bean.WxTokenBean;

public interface PersonalSettingContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onAccountInfoSuccess(PersonalSettingBean account);

        void onGetAlipayAuthInfoStringSuccess(String authInfo);

        void onAccessTokenSuccess(WxTokenBean wxToken);

        void onThirdUserInfoSuccess(ThirdUserInfoBean userInfo);

        /**
         * A bind reports which source was bound, but an unbind carries nothing. The view gets auth
         * info, token and user info through separate callbacks.
         */
        void onBindSuccess(int source);

        void onUnbindSuccess();
    }
}
