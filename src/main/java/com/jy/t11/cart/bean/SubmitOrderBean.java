/*
 * Carries order ids, two amounts, a nested pre-pay record and an int flag, with plain accessors.
 * isWebPay turns unionAppPrePay into a boolean, and toString prints every field, including
 * payJumpOrderId. Two static nested classes hold pre-pay strings; PrePayIDBean extends Bean while
 * PrePayDtoBean does not.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

public class SubmitOrderBean extends Bean {
    private boolean onlyGiftCardPay;
    private String childOrderId;
    /**
     * orderId and childOrderId are separate strings; neither is derived from the other here.
     */
    private String orderId;

    /**
     * payPrice and otherPayAmount are doubles stored as given; nothing here sums them or checks
     * them against each other.
     */
    private double payPrice;

    private String paymentTradeNo;

    private double otherPayAmount;

    /**
     * Null until setPrePayDto is called; toString then prints prePayDto=null.
     */
    private PrePayDtoBean prePayDto;

    /**
     * 是否需要跳转web端
     */
    private int unionAppPrePay;

    private String payJumpOrderId;

    public int getUnionAppPrePay() {
        return unionAppPrePay;
    }

    /**
     * True only when unionAppPrePay is exactly 1; the default 0 and every other value, such as 2,
     * give false.
     */
    public boolean isWebPay() {
        return unionAppPrePay == 1;
    }
    public void setUnionAppPrePay(int unionAppPrePay) {
        this.unionAppPrePay = unionAppPrePay;
    }

    public String getChildOrderId() {
        return childOrderId;
    }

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

    public boolean isOnlyGiftCardPay() {
        return onlyGiftCardPay;
    }

    public void setChildOrderId(String childOrderId) {
        this.childOrderId = childOrderId;
    }

    public void setOnlyGiftCardPay(boolean onlyGiftCardPay) {
        this.onlyGiftCardPay = onlyGiftCardPay;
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

    @Override
    public String toString() {
        // prePayDto is concatenated through its own toString, which PrePayDtoBean does not
        // override, so that part shows the class name and hash code rather than its fields.
        return "SubmitOrderBean{" +
                "orderId='" + orderId + '\'' +
                ", payPrice=" + payPrice +
                ", paymentTradeNo='" + paymentTradeNo + '\'' +
                ", otherPayAmount=" + otherPayAmount +
                ", prePayDto=" + prePayDto +
                ", onlyGiftCardPay=" + onlyGiftCardPay +
                ", childOrderId='" + childOrderId + '\'' +
                ", unionAppPrePay=" + unionAppPrePay +
                ", payJumpOrderId='" + payJumpOrderId + '\'' +
                '}';
    }

    public String getPayJumpOrderId() {
        return payJumpOrderId;
    }

    public void setPayJumpOrderId(String payJumpOrderId) {
        this.payJumpOrderId = payJumpOrderId;
    }
    /**
     * Static and not a Bean subclass, unlike PrePayIDBean; it only stores three strings set
     * through its setters.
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

    /**
     * Static nested type with four string fields; timestamp is kept as text, so callers that need
     * a number must parse it themselves.
     */
    public static class PrePayIDBean extends Bean {

        private String noncestr;
        private String prepayid;
        private String sign;
        private String timestamp;

        public String getNoncestr() {
            return noncestr;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
