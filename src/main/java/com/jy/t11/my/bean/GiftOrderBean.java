/*
 * Holds the result of creating a gift order: the order id, a payment trade number, the amount to
 * pay after discounts and another pay amount. It also carries nested prepay data (app id, merchant
 * number, prepay id) and an integer flag. isWebPay is the only derived value, read from that flag.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 初始化订单bean
 */
public class GiftOrderBean extends Bean {
    private String orderId;//订单id
    private String paymentTradeNo;
    /**
     * A double, so amounts such as 0.1 are not exact; round before display or equality checks.
     */
    private double payPrice;//需要支付的金额,优惠后的金额
    private double otherPayAmount;
    /**
     * Null until set, so check it before reading appId, mchId or prePayID.
     */
    private PrePayDtoBean prePayDto;//预支付
    private int unionAppPrePay;//值为1表示网页支付，否则不是

    public String getOrderId() {
        return orderId;
    }

    public double getOtherPayAmount() {
        return otherPayAmount;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public String getPaymentTradeNo() {
        return paymentTradeNo;
    }

    public PrePayDtoBean getPrePayDto() {
        return prePayDto;
    }

    public int getUnionAppPrePay() {
        return unionAppPrePay;
    }

    /**
     * True only when the flag equals 1. The default 0, or any other value such as 2, gives false.
     */
    public boolean isWebPay() {
        return unionAppPrePay == 1;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOtherPayAmount(double otherPayAmount) {
        this.otherPayAmount = otherPayAmount;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPaymentTradeNo(String paymentTradeNo) {
        this.paymentTradeNo = paymentTradeNo;
    }

    public void setPrePayDto(PrePayDtoBean prePayDto) {
        this.prePayDto = prePayDto;
    }

    public void setUnionAppPrePay(int unionAppPrePay) {
        this.unionAppPrePay = unionAppPrePay;
    }

    /**
     * Static nested and itself a Bean, so it can be built and parsed on its own.
     */
    public static class PrePayDtoBean extends Bean {
        private String appId;//应用id
        private String mchId;//商户号
        private String prePayID;//预支付id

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
}
