/*
 * Holds the order-level header of a submission: order type, platform, stock strategy, payment
 * type, user id, coordinates, store id and a marker string. Only `orderType` has a non-zero
 * default; the other ints and doubles start at 0 and the strings at null. `storeId` is declared
 * after the accessors but is used like the other fields.
 */
package com.jy.t11.cart.params;

import com.jy.t11.core.bean.Bean;

public class OrderDataDto extends Bean {


    /**
     * 1：APP下单、2：微信小程序下单、3：微信公众号下单、4:H5第三方渠道单、5：京东渠道单 、6、7：到家银商、8：学生券,9：微信， 10 支付宝，11 微博小程序，12 抖音小程序
     */
    private int orderType = 10;
    //-1:系统、1:app、2:m站、3:wap、4:pc、5：微信钱包、6:支付宝
    private int platform;
    private int outStkStrategy;
    //	支付方式id
    private int paymentTypeId;
    private String userId;
    //用户位置的纬度
    private double lat;
    //用户位置的经度
    private double lng;

    //储值送满减活动和赠送虚拟卡一起使用的标记
    private String randomNum;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getOrderType() {
        return orderType;
    }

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

    public void setRandomNum(String randomNum) {
        this.randomNum = randomNum;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String storeId;
}
