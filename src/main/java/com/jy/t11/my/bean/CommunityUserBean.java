/*
 * Data holder with one avatar value, read and written through a plain getter and setter on the
 * Bean base.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

/**
 * A community member shown as an avatar in the user center's community row.
 */
public class CommunityUserBean extends Bean {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
