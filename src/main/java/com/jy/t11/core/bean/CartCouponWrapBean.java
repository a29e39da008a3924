/*
 * Holds the coupon choices for one store, or for one SKU within a store. Usable coupons are in
 * resultList and unusable ones in unuseList, alongside that pack's totals and freight reduction.
 * Like CartCouponDto it extends BaseEvent, and getPackKey derives the key that identifies the
 * pack.
 */
package com.jy.t11.core.bean;

import android.text.TextUtils;

import com.jy.t11.core.event.BaseEvent;

import java.util.List;

public class CartCouponWrapBean extends BaseEvent {
    private double freightReducePrice;

    private List<CouponBean> resultList;

    private String skuId;

    private String storeId;

    private boolean defaultChecked;

    private double totalPrice;

    private double totalPromtPrice;

    private List<CouponBean> unuseList;

    public double getFreightReducePrice() {
        return freightReducePrice;
    }

    /**
     * Builds "storeId_skuId" when skuId is non-empty and uses storeId alone otherwise. For
     * example, store "S1" with sku "42" gives "S1_42", and with a null sku it gives "S1". A null
     * storeId becomes the text "null" in the joined form but is returned as null in the store-only
     * form.
     */
    public String getPackKey() {
        String packKey;
        if (!TextUtils.isEmpty(skuId)) {
            packKey = storeId + "_" + skuId;
        } else {
            packKey = storeId;
        }
        return packKey;
    }

    public List<CouponBean> getResultList() {
        return resultList;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getStoreId() {
        return storeId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getTotalPromtPrice() {
        return totalPromtPrice;
    }

    public List<CouponBean> getUnuseList() {
        return unuseList;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    public void setFreightReducePrice(double freightReducePrice) {
        this.freightReducePrice = freightReducePrice;
    }

    public void setResultList(List<CouponBean> resultList) {
        this.resultList = resultList;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalPromtPrice(double totalPromtPrice) {
        this.totalPromtPrice = totalPromtPrice;
    }

    public void setUnuseList(List<CouponBean> unuseList) {
        this.unuseList = unuseList;
    }
}
