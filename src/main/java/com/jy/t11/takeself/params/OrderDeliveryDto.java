/*
 * Bundles the receiving or pickup details sent with a new order: receiver and mobile, the
 * province, city and district parts, the full and detailed address, the pickup type, and the
 * shipping date and time window. Every field except pickupType is a String, including the
 * tableware flag and the times. Their format is therefore whatever the caller supplies; nothing is
 * parsed, joined or checked here.
 */
package com.jy.t11.takeself.params;

import com.jy.t11.core.bean.Bean;

/**
 * 封装提交到生成订单服务所需要收货/自提信息 Dto
 */
public class OrderDeliveryDto extends Bean {

    /**
     * 收货/自提详细地址
     */
    private String  address;

    /**
     * 市
     */
    private String  city;

    /**
     * 详细地址
     */
    private String  detailInfo;

    /**
     * 区
     */
    private String  district;

    /**
     * 是否需要餐具
     */
    private String hasTableware;


    /**
     * 用户收货地址源id
     */
    private String id;

    /**
     * 收货手机号
     */
    private String mobile;

    /**
     * 取货类型
     */
    private int pickupType;

    /**
     * 省
     */
    private String province;

    /**
     * 收货人
     */
    private String receiver;

    /**
     *取货日期
     */
    private String  shipDate;

    /**
     * 配送结束时间
     */
    private String  shipEndTime;

    /**
     *取货开始时间
     */
    private String  shipStartTime;

    /**
     *简单标签
     */
    private String title;


    /**
     * address is stored on its own; it is not built from province, city, district or detailInfo,
     * so callers must keep these consistent themselves.
     */
    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * Returns the tableware flag as the stored string, not as a boolean, or null when it was never
     * set.
     */
    public String getHasTableware() {
        return hasTableware;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * pickupType is a primitive int, so an instance that was never set reads back 0 rather than
     * null.
     */
    public int getPickupType() {
        return pickupType;
    }

    public String getProvince() {
        return province;
    }

    public String getReceiver() {
        return receiver;
    }

    /**
     * The date and the start and end times are independent strings; nothing here makes the start
     * come before the end or ties them to shipDate.
     */
    public String getShipDate() {
        return shipDate;
    }

    public String getShipEndTime() {
        return shipEndTime;
    }

    public String getShipStartTime() {
        return shipStartTime;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setHasTableware(String hasTableware) {
        this.hasTableware = hasTableware;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    public void setShipEndTime(String shipEndTime) {
        this.shipEndTime = shipEndTime;
    }

    public void setShipStartTime(String shipStartTime) {
        this.shipStartTime = shipStartTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
