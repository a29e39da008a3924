/*
 * Holds one invite record: the invitee's avatar and nickname, register and order times as strings,
 * a coupon name, and a numeric status with its text. Plain getters and setters store and return
 * each value unchanged.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

public class InviteRecordBean extends Bean {

    private String avatar;
    /**
     * Public, like status below, so code can read or assign it directly as well as through
     * getCouponName and setCouponName; both routes reach the same field.
     */
    public String couponName;
    private String nickname;
    private String orderTime;
    private String registerTime;
    public int status;
    private String statusDes;

    public String getAvatar() {
        return avatar;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }
}
