/*
 * Holds an order's money breakdown as plain fields with getters and setters: total price, coupon,
 * promotion and delivery-fee discounts, delivery and pack fees, import tax, the amount to pay, and
 * the amounts paid per channel. No setter validates or recomputes anything, so payPrice and the
 * per-channel amounts are whatever the caller stored and are not derived from the other fields
 * here.
 */
package com.jy.t11.cart.params;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.OrderMoneyFeeRpcDto;

import java.util.List;

public class OrderMoneyDto extends Bean{
    /* 总价 */
    private double price;
    /* 优惠券优惠 */
    private double couponDiscount;
    /**
     * Kept separately from deliveryFee; nothing in this class subtracts one from the other.
     */
    private double deliveryFeeDiscount;
    /* 配送费 */
    private double deliveryFee;
    /**
     * Never initialised here, so it stays null until setFeeList is called and callers must
     * null-check before iterating.
     */
    private List<OrderMoneyFeeRpcDto> feeList;
    /**
     * Unlike the other amounts this is a String, returned exactly as set with no parsing or
     * rounding.
     */
    private String importTax;
    /**
     * Plain double like the other fees; it defaults to 0 when never set.
     */
    private double packFee;
    /* 实付款价格 */
    private double payPrice;
    /* 促销优惠 */
    private double promotionDiscount;
    /* 阿里支付 订单实付款 */
    private double aliPayAmount;
    /* t11卡支付 订单实付款 */
    private double t11CardPayAmount;
    /* 微信支付 订单实付款 */
    private double wechatPayAmount;
    /**
     * Integer code stored as given and 0 when never set; the values it may take are not defined in
     * this class.
     */
    private int thirdPayWay;

    public double getAliPayAmount() {
        return aliPayAmount;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public double getDeliveryFeeDiscount() {
        return deliveryFeeDiscount;
    }

    public List<OrderMoneyFeeRpcDto> getFeeList() {
        return feeList;
    }

    public String getImportTax() {
        return importTax;
    }

    public double getPackFee() {
        return packFee;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public double getPrice() {
        return price;
    }

    public double getPromotionDiscount() {
        return promotionDiscount;
    }

    public double getT11CardPayAmount() {
        return t11CardPayAmount;
    }

    public int getThirdPayWay() {
        return thirdPayWay;
    }

    public double getWechatPayAmount() {
        return wechatPayAmount;
    }

    public void setAliPayAmount(double aliPayAmount) {
        this.aliPayAmount = aliPayAmount;
    }

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setDeliveryFeeDiscount(double deliveryFeeDiscount) {
        this.deliveryFeeDiscount = deliveryFeeDiscount;
    }

    public void setFeeList(List<OrderMoneyFeeRpcDto> feeList) {
        this.feeList = feeList;
    }

    public void setImportTax(String importTax) {
        this.importTax = importTax;
    }

    public void setPackFee(double packFee) {
        this.packFee = packFee;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPromotionDiscount(double promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public void setT11CardPayAmount(double t11CardPayAmount) {
        this.t11CardPayAmount = t11CardPayAmount;
    }

    public void setThirdPayWay(int thirdPayWay) {
        this.thirdPayWay = thirdPayWay;
    }

    public void setWechatPayAmount(double wechatPayAmount) {
        this.wechatPayAmount = wechatPayAmount;
    }
}
