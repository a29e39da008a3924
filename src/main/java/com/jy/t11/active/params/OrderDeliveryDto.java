/*
 * Carries the delivery choices for an order: the chosen address record and its parts, the receiver
 * and phone, the delivery type, a remark, the shipping date and time window, the pickup-day limit
 * for group orders, and the tableware flag. Every field is set and read through a plain getter and
 * setter pair with no checks or conversion, so unset strings stay null and unset ints stay 0.
 */
package com.jy.t11.active.params;

import com.jy.t11.core.bean.Bean;

/**
 * The address id is kept as a String here, while ActiveGroupDetailPresenter.queryDeliveryInfo
 * takes the address id as a long, so a caller passing one to the other must convert it.
 */
public class OrderDeliveryDto extends Bean {

    //地址的主键id
    private String id;
    //地址标题
    private String title;
    /**
     * Province, city and district are stored apart from address and detailInfo, and nothing in
     * this class joins them into one string.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    //详细地址
    private String detailInfo;
    //收货人名称
    private String receiver;
    //手机号码
    private String mobile;
    //配送方式
    private int deliveryType;
    //备注
    private String remark;
    //最晚配送时间
    private String shipEndTime;
    //最早配送时间
    private String shipStartTime;
    //配送日期
    private String shipDate;
    //自提参数 定义几天内可以自提
    private int groupOrderPickupDay;
    //是否需要餐具
    private String hasTableware;


    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * An unset pickup-day limit reads as 0.
     */
    public int getGroupOrderPickupDay() {
        return groupOrderPickupDay;
    }

    /**
     * hasTableware is a String rather than a boolean, so callers must agree on its text values,
     * and an unset value is null rather than false.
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

    public String getProvince() {
        return province;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * shipDate, shipStartTime and shipEndTime are raw strings with no parsing, so nothing here
     * checks their format or that the start falls before the end.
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

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setGroupOrderPickupDay(int groupOrderPickupDay) {
        this.groupOrderPickupDay = groupOrderPickupDay;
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

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
