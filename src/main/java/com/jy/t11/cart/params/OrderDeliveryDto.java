/*
 * Carries the delivery part of an order: delivery and pickup type codes, receiver and address
 * fields, a remark, a tableware flag, and the ship date and time window. It is a plain bean with
 * one getter and one setter per field and no validation, so the length limits and formats noted on
 * the fields are not enforced here.
 */
package com.jy.t11.cart.params;

import com.jy.t11.core.bean.Bean;

public class OrderDeliveryDto extends Bean {

    /**
     * 配送方式 1：以店为圆心灰色送全城  2：跨店送 大于3送全城  4：隔日送   5：第三方点  6:物流配送 7:第三方加码送
     */
    private int deliveryType;
    //自提类型，（3-自提普通，5-自提柜，-1:购买项目-非自提）
    private int pickupType;

    private String city;
    //地址id
    private String id;

    //收货人手机号码 , 长度0-20
    private String mobile;

    private String title;

    private String cityCode;


    // 收货人姓名 , 长度0-20
    private String receiver;
    /**
     * Stored as a `String` rather than a boolean; whatever text the caller sets is carried through
     * unchanged.
     */
    private String hasTableware;


    // 配送地址
    private String address;

    private String province;

    private String district;


    private String detailInfo;

    //配送时间开始
    private String shipStartTime;

    private String remark;

    //配送时间结束
    private String shipEndTime;
    /**
     * 配送日期 格式：yyyy-MM-dd
     */
    private String shipDate;



    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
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


    public String getHasTableware() {
        return hasTableware;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public int getPickupType() {
        return pickupType;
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

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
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
