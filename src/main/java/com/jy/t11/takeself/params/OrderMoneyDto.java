/*
 * Holds an order's money breakdown: the goods total, coupon and promotion discounts, the amount
 * actually paid, the amounts paid by Alipay, WeChat and T11 card, and a list of fee items. Each
 * amount is a double set on its own, and the class does no arithmetic. It does not check that
 * discounts and payment parts add up to payPrice.
 */
package com.jy.t11.takeself.params;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.OrderMoneyFeeRpcDto;

import java.util.List;

public class OrderMoneyDto extends Bean {

    /**
     * 支付宝支付金额
     */
    private double aliPayAmount;

    /**
     * 优惠券抵扣金额
     */
    private double couponDiscount;

    /**
     * 费用项列表
     */
    private List<OrderMoneyFeeRpcDto> feeList;

    /**
     * 实付款金额
     */
    private double payPrice;

    /**
     * 商品总额
     */
    private double price;

    /**
     * 活动优惠抵扣金额
     */
    private double promotionDiscount;

    /**
     * T11卡支付金额
     */
    private double t11CardPayAmount;

    /**
     * 第3种支付方式
     */
    private int thirdPayWay;

    /**
     * 微信支付金额
     */
    private double wechatPayAmount;

    /**
     * Amounts that were never set read 0.0, the same value as a real zero payment.
     */
    public double getAliPayAmount() {
        return aliPayAmount;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    /**
     * Returns the list reference that setFeeList stored, not a copy, or null if none was set;
     * changes made through it affect this object.
     */
    public List<OrderMoneyFeeRpcDto> getFeeList() {
        return feeList;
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

    /**
     * thirdPayWay is an int code rather than an amount, unlike the pay-amount fields beside it; it
     * reads 0 when never set.
     */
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

    public void setFeeList(List<OrderMoneyFeeRpcDto> feeList) {
        this.feeList = feeList;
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
