/*
 * Holds payment details for an order: an id, an amount, a nested prepay record and an int mode
 * value that isWebPay tests. Accessors store and return values unchanged.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

public class GroupPayInfoBean extends Bean {
    private String orderId;

    private double payPrice;

    private PrePayDtoBean prePayDtoBean;

    /**
     * isWebPay returns true only when this equals 1; the default 0, or any other value, gives
     * false.
     */
    private int unionAppPrePay;

    /**
     * A static nested holder for three prepay strings, created independently of any outer instance
     * and null until set.
     */
    public static class PrePayDtoBean {
        private String appId;

        private String mchId;

        private String prePayID;

        public String getAppId() {
            return appId;
        }

        public String getMchId() {
            return mchId;
        }

        public String getPrePayID() {
            return prePayID;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setMchId(String mchId) {
            this.mchId = mchId;
        }

        public void setPrePayID(String prePayID) {
            this.prePayID = prePayID;
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPayPrice() {
        return payPrice;
    }

    /**
     * The accessor names use prePayDto rather than the field name, so accessor-based mapping sees
     * the property as prePayDto.
     */
    public PrePayDtoBean getPrePayDto() {
        return prePayDtoBean;
    }

    public int getUnionAppPrePay() {
        return unionAppPrePay;
    }

    public boolean isWebPay() {
        return unionAppPrePay == 1;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPrePayDto(PrePayDtoBean prePayDtoBean) {
        this.prePayDtoBean = prePayDtoBean;
    }

    public void setUnionAppPrePay(int unionAppPrePay) {
        this.unionAppPrePay = unionAppPrePay;
    }
}
