/*
 * Holds two strings, an id card value and a name, with getters and setters that store them
 * unchanged; both stay null until set.
 */
package com.jy.t11.core.bean;

public class OrderUserIdCardRpcDto extends Bean {

    private String userIdCard;

    private String userIdName;
    public String getUserIdCard() {
        return userIdCard;
    }

    public String getUserIdName() {
        return userIdName;
    }

    public void setUserIdCard(String userIdCard) {
        this.userIdCard = userIdCard;
    }

    public void setUserIdName(String userIdName) {
        this.userIdName = userIdName;
    }
}
