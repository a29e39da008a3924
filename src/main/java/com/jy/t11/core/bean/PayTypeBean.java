/*
 * Pairs two int values set by the constructor; both fields are public and can be reassigned.
 */
package com.jy.t11.core.bean;

public class PayTypeBean extends Bean {
    public int payType;
    public int isRechargeChecked ;
    public PayTypeBean(int payType, int isRechargeChecked){
        this.payType = payType;
        this.isRechargeChecked = isRechargeChecked;
    }
}
