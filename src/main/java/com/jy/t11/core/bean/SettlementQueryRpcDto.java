/*
 * Carries the parameters of a settlement query: store, merchant and settlement type, delivery
 * choice, time slot, order type, coupon handling and the goods total, plus lists of item and
 * coupon entries. Every member is a field with a plain getter and setter; no method computes
 * anything.
 */
package com.jy.t11.core.bean;

import java.util.List;

public class SettlementQueryRpcDto extends Bean {
    private String storeId;
    private int selfMerchant;//自营标识，0-生鲜到家 1-selfMerchant
    private int settlementType;//结算类型1-默认 2-切牌
    private int deliveryType;//送货方式 0-敦豪快递 1-商家配送 7-云仓快递
    private String dateTimeArea;//选择的时间区间
    /**
     * Integer rather than int, so a missing value stays null and can be told apart from 0.
     */
    private Integer orderType;//9表示限时抢购商品
    /**
     * Starts as false on a new instance, the opposite of the value that turns automatic choice
     * off.
     */
    private boolean autoChose;//是否自动选择优惠券 true不自动
    private double goodsPrice;//商品原总价格
    /*** 优惠券明细 */
    private List<CouponTypeValue> coupons;//优惠券明细

    public List<BuyerItemDto> getItems() {
        return items;
    }

    public void setItems(List<BuyerItemDto> items) {
        this.items = items;
    }

    /**
     * Null until setItems is called; getItems returns the stored list itself, so edits through it
     * change this request.
     */
    private List<BuyerItemDto> items;

    public List<CouponTypeValue> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponTypeValue> coupons) {
        this.coupons = coupons;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getSelfMerchant() {
        return selfMerchant;
    }

    public void setSelfMerchant(int selfMerchant) {
        this.selfMerchant = selfMerchant;
    }

    public int getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDateTimeArea() {
        return dateTimeArea;
    }

    public void setDateTimeArea(String dateTimeArea) {
        this.dateTimeArea = dateTimeArea;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public boolean isAutoChose() {
        return autoChose;
    }

    public void setAutoChose(boolean autoChose) {
        this.autoChose = autoChose;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
