/*
 * Describes one promotion group in the cart: its activity id, up to four ad texts, label, type,
 * match flag, price figures, and the coupons, gifts and exchange SKUs it offers. Each field has a
 * plain getter and setter with no checks, defaults or derived values, so any agreement between
 * fields must come from whoever fills the bean. CartCouponBean and GiftSkusBean are used without
 * an import, so they resolve to classes in this same package.
 */
package com.jy.t11.core.aservice.cart;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class ActiveGroupBean extends Bean {
    private long activityId;
    private String adword;
    private String adword2;
    private String adword3;
    private String adword4;
    private List<CartCouponBean> couponDtos;
    private int exchangeSkuLimit;//允许换购的数量
    /**
     * Holds a single chosen gift, while giftSkus holds the offered list; nothing in this bean ties
     * the chosen one to that list.
     */
    private GiftSkusBean giftSkuChecked;
    private List<GiftSkusBean> giftSkus;//赠品
    private String label;//对应的label字段
    /**
     * lackCount and lackPrice are stored as given; this bean computes neither from price, subPrice
     * or promtPrice.
     */
    private int lackCount;
    private double lackPrice;
    private boolean matchFlag;//是否匹配
    private double price;
    /**
     * Holds the chosen exchange SKUs as a list, unlike the single gift in giftSkuChecked; this
     * bean does not check its size against exchangeSkuLimit.
     */
    private List<GiftSkusBean> promtExchangeSkusChecked;
    private double promtPrice;
    private double subPrice;
    private String switchModel;
    private int type;
    /**
     * An int rather than a boolean, so any value is kept as passed and reads as 0 when never set.
     */
    private int useCoupon;

    public long getActivityId() {
        return this.activityId;
    }

    public String getAdword() {
        return this.adword;
    }

    public String getAdword2() {
        return this.adword2;
    }

    public String getAdword3() {
        return this.adword3;
    }

    public String getAdword4() {
        return this.adword4;
    }

    /**
     * Returns the stored list reference, or null if setCouponDtos was never called.
     */
    public List<CartCouponBean> getCouponDtos() {
        return this.couponDtos;
    }

    public int getExchangeSkuLimit() {
        return this.exchangeSkuLimit;
    }

    public GiftSkusBean getGiftSkuChecked() {
        return this.giftSkuChecked;
    }

    public List<GiftSkusBean> getGiftSkus() {
        return this.giftSkus;
    }

    public String getLabel() {
        return this.label;
    }

    public int getLackCount() {
        return this.lackCount;
    }

    public double getLackPrice() {
        return this.lackPrice;
    }

    public double getPrice() {
        return this.price;
    }

    public List<GiftSkusBean> getPromtExchangeSkusChecked() {
        return this.promtExchangeSkusChecked;
    }

    public double getPromtPrice() {
        return this.promtPrice;
    }

    public double getSubPrice() {
        return this.subPrice;
    }

    public String getSwitchModel() {
        return this.switchModel;
    }

    public int getType() {
        return this.type;
    }

    public int getUseCoupon() {
        return this.useCoupon;
    }

    public boolean isMatchFlag() {
        return this.matchFlag;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setAdword(String adword) {
        this.adword = adword;
    }

    public void setAdword2(String adword2) {
        this.adword2 = adword2;
    }

    public void setAdword3(String adword3) {
        this.adword3 = adword3;
    }

    public void setAdword4(String adword4) {
        this.adword4 = adword4;
    }

    public void setCouponDtos(List<CartCouponBean> couponDtos) {
        this.couponDtos = couponDtos;
    }

    public void setExchangeSkuLimit(int exchangeSkuLimit) {
        this.exchangeSkuLimit = exchangeSkuLimit;
    }

    /**
     * Replaces the single checked gift; passing null clears it.
     */
    public void setGiftSkuChecked(GiftSkusBean giftSkusBean) {
        this.giftSkuChecked = giftSkusBean;
    }

    public void setGiftSkus(List<GiftSkusBean> giftSkus) {
        this.giftSkus = giftSkus;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLackCount(int lackCount) {
        this.lackCount = lackCount;
    }

    public void setLackPrice(double lackPrice) {
        this.lackPrice = lackPrice;
    }

    public void setMatchFlag(boolean matchFlag) {
        this.matchFlag = matchFlag;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPromtExchangeSkusChecked(List<GiftSkusBean> promtExchangeSkusChecked) {
        this.promtExchangeSkusChecked = promtExchangeSkusChecked;
    }

    public void setPromtPrice(double promtPrice) {
        this.promtPrice = promtPrice;
    }

    public void setSubPrice(double subPrice) {
        this.subPrice = subPrice;
    }

    public void setSwitchModel(String switchModel) {
        this.switchModel = switchModel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseCoupon(int useCoupon) {
        this.useCoupon = useCoupon;
    }
}
