/*
 * Carries the order-level fields for the order-creation service: the user, the store, the order
 * location, and the order, payment, platform and stock-out codes, plus a random string. Fields are
 * filled one by one through setters, and nothing here is checked or computed.
 */
package com.jy.t11.takeself.params;

import com.jy.t11.core.bean.Bean;

/**
 * 封装提交到生成订单服务所需要的数据
 */
public class OrderDataDto extends Bean {

    /**
     * 用户id
     */
    private String userId;

    /**
     * 下单纬度
     */
    private double lat;
    /**
     * 下单经度
     */
    private double lng;

    /**
     * 订单类型，默认10
     */
    private int orderType=10;
    /**
     * 支付方式
     */
    private int paymentTypeId;

    /**
     * 平台
     */
    private int platform;

    /**
     * 门店id
     */
    private String storeId;

    /**
     * 出库策略
     */
    private int outStkStrategy;

    /**
     * 随机数
     */
    private String  randomNum;


    /**
     * lat and lng are primitives, so coordinates that were never set read back as 0.0 and look the
     * same as a real 0,0 position.
     */
    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * outStkStrategy, paymentTypeId and platform are int codes that read 0 when never set; their
     * meanings are not defined in this class.
     */
    public int getOutStkStrategy() {
        return outStkStrategy;
    }

    public int getPaymentTypeId() {
        return paymentTypeId;
    }

    public int getPlatform() {
        return platform;
    }

    public String getRandomNum() {
        return randomNum;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Replaces the field's initial value of 10; a new instance reports 10 until this is called.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOutStkStrategy(int outStkStrategy) {
        this.outStkStrategy = outStkStrategy;
    }

    public void setPaymentTypeId(int paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * randomNum is stored as given; this class neither generates nor validates it.
     */
    public void setRandomNum(String randomNum) {
        this.randomNum = randomNum;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
