/*
 * Describes one home-page trade record: buyer mobile and avatar, product name, amount, sale unit,
 * pay time, time tip and stock state. Every field except headerUrl is private and reached through
 * plain getters and setters, and none of them carries any logic.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

/**
 * 首页 - 交易信息
 */
public class HomeOrderListBean extends Bean {
    private String mobile;

    private int orderType;

    private long payTime;

    private String productName;

    /**
     * saleAmount is a double, so decimal amounts are held as binary approximations rather than
     * exact values.
     */
    private double saleAmount;

    /**
     * saleUnit is a numeric code and saleUnitStr is its display text; this class keeps both as
     * received and derives neither from the other.
     */
    private int saleUnit;
    private String saleUnitStr;

    private long skuId;
/*
状态:1.有货；2，限时优惠；3空运特价；4 已补货；5已抢光
 */
    private int state;

    private String timeTip;

    /**
     * The JSON key userImage fills this public field, and getHeaderUrl and setHeaderUrl read and
     * write the same field.
     */
    @JSONField(name = "userImage")
    public String headerUrl;

    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public int getOrderType() {
        return orderType;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getProductName() {
        return productName;
    }

    public double getSaleAmount() {
        return saleAmount;
    }

    public int getSaleUnit() {
        return saleUnit;
    }

    public String getSaleUnitStr() {
        return saleUnitStr;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getState() {
        return state;
    }

    public String getTimeTip() {
        return timeTip;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSaleAmount(double saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setSaleUnit(int saleUnit) {
        this.saleUnit = saleUnit;
    }

    public void setSaleUnitStr(String saleUnitStr) {
        this.saleUnitStr = saleUnitStr;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimeTip(String timeTip) {
        this.timeTip = timeTip;
    }

}
