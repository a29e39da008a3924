/*
 * Holds one invited user's record: avatar, nickname, coupon package name, register and order
 * times, and a status code with its text. All fields except status are private behind getters and
 * setters; status is public and also has accessors.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

public class InviteAwardBean extends Bean {
    private String avatar;//是	String	头像
    private String couponName;//是	String	券包名称
    private String nickname;//	String(否)	昵称
    /**
     * Both times are strings kept exactly as sent, so no date parsing or checking happens in this
     * class.
     */
    private String orderTime;//	string	下单时间，若没下单为空
    private String registerTime;//是	string	注册时间
    private String statusDes;//是	String	审核状态描述（注册,下单）
    /**
     * status can be changed through the field or through setStatus. Its code is not checked
     * against statusDes, so the two can disagree if only one is set.
     */
    public int status;//0未邀请，1已注册，2已下单，3未下单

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
