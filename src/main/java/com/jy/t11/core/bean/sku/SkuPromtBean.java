/*
 * Describes one promotion attached to a SKU: its id, type, label and ad text, validity times,
 * prices and quantity, and member-benefit state. All members are plain fields with getters and
 * setters that store values as given, with no derived values or checks.
 */
package com.jy.t11.core.bean.sku;

import com.jy.t11.core.bean.Bean;

public class SkuPromtBean extends Bean {
    private String adword;
    /**
     * beginTime and endTime are independent longs. Nothing here checks that the begin time comes
     * before the end time.
     */
    private long beginTime;
    private long endTime;
    /**
     * Reads 0, the first listed state, when never set.
     */
    private int interestsFlag;//0:敬请期待;1:加入购物车;2:已参与该活动
    private String label;
    /**
     * Defaults to false, which the getter's note reads as already added to the cart.
     */
    private boolean matchFlag;
    private long memberInterestsId;
    /**
     * price, promtPrice and subPrice are separate doubles. Setting one never updates another, so
     * any difference between them must be computed elsewhere.
     */
    private double price;
    private long promtId;
    private double promtPrice;
    private String reason;
    private double subPrice;
    /**
     * A double, unlike the int counts in the other beans, so it can hold a fractional quantity
     * such as 1.5.
     */
    private double totalQtty;
    /**
     * A plain int code with no range check, and it reads 0 when unset.
     */
    private int type;
    /**
     * An int flag rather than a boolean, and it reads 0 when unset.
     */
    private int useCoupon;
    /**
     * Reads 0 when never set.
     */
    private int userLimitCount;

    public String getAdword() {
        return adword;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getInterestsFlag() {
        return interestsFlag;
    }

    public String getLabel() {
        return label;
    }

    public long getMemberInterestsId() {
        return memberInterestsId;
    }

    public double getPrice() {
        return price;
    }

    public long getPromtId() {
        return promtId;
    }

    public double getPromtPrice() {
        return promtPrice;
    }

    public String getReason() {
        return reason;
    }

    public double getSubPrice() {
        return subPrice;
    }

    public double getTotalQtty() {
        return totalQtty;
    }

    public int getType() {
        return type;
    }

    public int getUseCoupon() {
        return useCoupon;
    }

    public int getUserLimitCount() {
        return userLimitCount;
    }

    /**
     * true 添加购物车;false 已加购
     */
    public boolean isMatchFlag() {
        return matchFlag;
    }

    public void setAdword(String adword) {
        this.adword = adword;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setInterestsFlag(int interestsFlag) {
        this.interestsFlag = interestsFlag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMatchFlag(boolean matchFlag) {
        this.matchFlag = matchFlag;
    }

    public void setMemberInterestsId(long memberInterestsId) {
        this.memberInterestsId = memberInterestsId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPromtId(long promtId) {
        this.promtId = promtId;
    }

    public void setPromtPrice(double promtPrice) {
        this.promtPrice = promtPrice;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSubPrice(double subPrice) {
        this.subPrice = subPrice;
    }

    public void setTotalQtty(double totalQtty) {
        this.totalQtty = totalQtty;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseCoupon(int useCoupon) {
        this.useCoupon = useCoupon;
    }

    public void setUserLimitCount(int userLimitCount) {
        this.userLimitCount = userLimitCount;
    }
}
