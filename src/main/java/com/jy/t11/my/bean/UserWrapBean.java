/*
 * Wraps the signed-in user as a single UserBean field, set and read through plain accessors;
 * getUser returns null until the field is set.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.UserBean;

/**
 * Reply of market-app IAppRpcService/getWxUserInfo: the user signed in through WeChat. A user
 * without a mobile number still has to bind one (openId and id are then used for the binding).
 */
public class UserWrapBean extends Bean {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
