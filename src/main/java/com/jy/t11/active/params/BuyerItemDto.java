/*
 * Holds one purchased item's pricing and payment split for an order request: the amounts paid
 * through Alipay, WeChat and the T11 card, which third-party pay way was used, the sale and group
 * prices, and the SKU id. It is a plain mutable holder with paired getters and setters and no
 * checks, so until they are set the amounts read 0.0 and the ids 0.
 */
package com.jy.t11.active.params;

import com.jy.t11.core.bean.Bean;

/**
 * Extends Bean, so it can go wherever the app's Bean type is expected.
 */
public class BuyerItemDto extends Bean {

    //已支付支付宝金额
    private double aliPayAmount;
    //已支付微信金额
    private double wechatPayAmount;
    //t11卡消耗金额
    private double t11CardPayAmount;
    //第三方支付方式
    private int thirdPayWay;
    //售卖价格
    private double price;
    //团购价格
    private double groupPrice;
    //Sku 编号
    private long skuId;

    public double getAliPayAmount() {
        return aliPayAmount;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public double getPrice() {
        return price;
    }

    public long getSkuId() {
        return skuId;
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

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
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
