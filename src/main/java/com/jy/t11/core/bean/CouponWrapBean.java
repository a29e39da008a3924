/*
 * Holds coupon counters, a couponCenterId string and four coupon lists that share one element type
 * T, each with a plain getter and setter and no logic between them. Nothing checks that totalNum,
 * couponNum or the other counts agree with the list sizes, so code that fills this object must
 * keep them in step itself.
 */
package com.jy.t11.core.bean;

import java.util.List;

/**
 * T is chosen once per instance and applies to every list, so one wrapper cannot hold different
 * element types in, for example, uselist and couponUsers.
 */
public class CouponWrapBean<T> extends Bean {

    private String couponCenterId;
    private int couponNum;
    private int freightCouponNum;
    private int giftCouponNum;
    private int historyCouponNum;
    /**
     * An int, not a boolean; this class gives no meaning to any particular value.
     */
    private int isNew;
    private int totalNum;
    /**
     * The list setters store the caller's list itself, so later changes to that list show through
     * the getters; each list is null until its setter runs.
     */
    private List<T> unuselist;
    private List<T> uselist;
    private List<T> couponUsers;

    public String getCouponCenterId() {
        return couponCenterId;
    }

    public List<T> getCouponList() {
        return couponList;
    }

    /**
     * Declared after its getter, which Java allows because field order does not matter to methods.
     */
    private List<T> couponList;

    public int getCouponNum() {
        return couponNum;
    }

    public List<T> getCouponUsers() {
        return couponUsers;
    }

    public int getFreightCouponNum() {
        return freightCouponNum;
    }

    public int getGiftCouponNum() {
        return giftCouponNum;
    }

    public int getHistoryCouponNum() {
        return historyCouponNum;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public List<T> getUnuselist() {
        return unuselist;
    }

    public List<T> getUselist() {
        return uselist;
    }

    public void setCouponCenterId(String couponCenterId) {
        this.couponCenterId = couponCenterId;
    }

    public void setCouponList(List<T> couponList) {
        this.couponList = couponList;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public void setCouponUsers(List<T> couponUsers) {
        this.couponUsers = couponUsers;
    }

    public void setFreightCouponNum(int freightCouponNum) {
        this.freightCouponNum = freightCouponNum;
    }

    public void setGiftCouponNum(int giftCouponNum) {
        this.giftCouponNum = giftCouponNum;
    }

    public void setHistoryCouponNum(int historyCouponNum) {
        this.historyCouponNum = historyCouponNum;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setUnuselist(List<T> unuselist) {
        this.unuselist = unuselist;
    }

    public void setUselist(List<T> uselist) {
        this.uselist = uselist;
    }
}
