/*
 * Holds one store's listing data through plain accessors: names, logo, ids, delivery figures, a
 * 30-day sale count and a promotion text. No method derives or checks a value.
 */
package com.jy.t11.core.bean;

public class ShopBean extends Bean {
    private String businessType;
    /**
     * The double fields deliveryAmount, deliveryFee and preCost default to 0.0 when never set, so
     * a missing value cannot be told apart from a real zero.
     */
    private double deliveryAmount;
    private double deliveryFee;
    /**
     * The boxed fields deliveryTime, merchantId, saleNum30d and mStoreId stay null until set, and
     * unboxing them without a check throws NullPointerException.
     */
    private Long deliveryTime;
    private String desc;
    private String logo;
    private Long merchantId;
    private double preCost;
    private Integer saleNum30d;
    private String salePromotion;
    private String storeName;
    private Long mStoreId;

    public String getBusinessType() {
        return this.businessType;
    }

    public double getDeliveryAmount() {
        return this.deliveryAmount;
    }

    public double getDeliveryFee() {
        return this.deliveryFee;
    }

    public Long getDeliveryTime() {
        return this.deliveryTime;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getLogo() {
        return this.logo;
    }

    public Long getMerchantId() {
        return this.merchantId;
    }

    public double getPreCost() {
        return this.preCost;
    }

    public Integer getSaleNum30d() {
        return this.saleNum30d;
    }

    public String getSalePromotion() {
        return this.salePromotion;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setDeliveryAmount(double deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setDeliveryTime(Long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public void setPreCost(double preCost) {
        this.preCost = preCost;
    }

    public void setSaleNum30d(Integer saleNum30d) {
        this.saleNum30d = saleNum30d;
    }

    public void setSalePromotion(String salePromotion) {
        this.salePromotion = salePromotion;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * The accessor names keep the field's lowercase m prefix, as getmStoreId and setmStoreId, so
     * code that looks up properties by name has to use that spelling.
     */
    public Long getmStoreId() {
        return this.mStoreId;
    }

    public void setmStoreId(Long mStoreId) {
        this.mStoreId = mStoreId;
    }
}
