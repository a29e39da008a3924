/*
 * Three fields with getters and setters, filled either all at once by the constructor or one by
 * one through the setters.
 */
package com.jy.t11.core.bean;

/**
 * A chosen coupon as the settlement calls send it: coupon type, face value and code.
 */
public class CouponTypeValue extends Bean {

    private int type;
    private double value;
    private String couponCode;

    /**
     * Leaves type at 0, value at 0.0 and couponCode null until the setters run.
     */
    public CouponTypeValue() {
    }

    public CouponTypeValue(int type, double value, String couponCode) {
        this.type = type;
        this.value = value;
        this.couponCode = couponCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}
