package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.UserWrapBean;
import com.jy.t11.my.bean.WxTokenBean;

/**
 * View callbacks for the Wx access token request and the Wx user info request.
 */
public interface WxContract {
  interface View extends BaseView {
    void onAccessTokenSuccess(WxTokenBean wxTokenBean);
    void onWxUserInfoSuccess(UserWrapBean data);
  }


  interface Presenter {
  }

  interface Model {
  }
}
