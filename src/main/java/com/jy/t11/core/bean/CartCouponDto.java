/*
 * Holds the coupon result for a whole cart: overall totals, a freight reduction, a default-checked
 * flag, and one CartCouponWrapBean per store in storeList. It extends BaseEvent rather than Bean,
 * so the same object can be passed wherever a BaseEvent is expected. Prices are doubles, so sums
 * can show binary rounding, for example 0.1 + 0.2 giving 0.30000000000000004.
 */
package com.jy.t11.core.bean;

import com.jy.t11.core.event.BaseEvent;

import java.util.List;

public class CartCouponDto extends BaseEvent {

    private double freightReducePrice;

    private List<CartCouponWrapBean> storeList;
    private boolean defaultChecked;

    private double totalPrice;

    private double totalPromtPrice;

    public double getFreightReducePrice() {
        return freightReducePrice;
    }

    public List<CartCouponWrapBean> getStoreList() {
        return storeList;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getTotalPromtPrice() {
        return totalPromtPrice;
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

    public void setStoreList(List<CartCouponWrapBean> storeList) {
        this.storeList = storeList;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalPromtPrice(double totalPromtPrice) {
        this.totalPromtPrice = totalPromtPrice;
    }
}
