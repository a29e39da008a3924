/*
 * Holds the two values passed to a web payment step: an order id string and an integer pre-pay
 * flag, each behind a plain getter and setter.
 */
package com.jy.t11.core.bean;

public class WebPayParam extends Bean{

    private String orderId;
    /**
     * An int flag that defaults to 0 when unset; its meaning beyond being stored is not fixed
     * here.
     */
    private int unionAppPrePay;

    public String getOrderId() {
        return orderId;
    }

    public int getUnionAppPrePay() {
        return unionAppPrePay;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUnionAppPrePay(int unionAppPrePay) {
        this.unionAppPrePay = unionAppPrePay;
    }
}
