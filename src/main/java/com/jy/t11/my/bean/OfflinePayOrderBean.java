/*
 * Holds the payment state of one order: its id, payable and discount amounts, a list of per-type
 * payment amounts, prepay details and two status flags, plus nested holder types for those parts.
 * Each field is written through a setter and read through a getter, with no checks. Until set, the
 * doubles are 0.0, the flags false, unionAppPrePay 0, and the list and prepay object null. The
 * only derived value is isWebPay, which is computed from unionAppPrePay.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class OfflinePayOrderBean extends Bean {

    private double orderDiscountAmount;

    private String orderId;

    /**
     * Each element pairs one paymentType code with an amount. The setter keeps the caller's list
     * reference, so later changes to that list show through the getter.
     */
    private List<OrderPaymentBean> orderMoneyPaymentDtos;

    private double payPrice;

    private boolean payed;

    private PrePayDtoBean prePayDto;

    private boolean stoped;

    /**
     * Read by isWebPay, where only the value 1 counts as true; every other value, including the
     * default 0, gives false.
     */
    private int unionAppPrePay;
    //仅支持礼品卡支付
    private boolean onlyGiftCardPay;

    public double getOrderDiscountAmount() {
        return orderDiscountAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<OrderPaymentBean> getOrderMoneyPaymentDtos() {
        return orderMoneyPaymentDtos;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public PrePayDtoBean getPrePayDto() {
        return prePayDto;
    }

    public int getUnionAppPrePay() {
        return unionAppPrePay;
    }

    public boolean isOnlyGiftCardPay() {
        return onlyGiftCardPay;
    }

    public boolean isPayed() {
        return payed;
    }

    public boolean isStoped() {
        return stoped;
    }

    /**
     * Computed on every call rather than stored, so it always follows the latest
     * setUnionAppPrePay: after setUnionAppPrePay(1) it returns true, and after
     * setUnionAppPrePay(2) it returns false.
     */
    public boolean isWebPay() {
        return unionAppPrePay == 1;
    }

    public void setOnlyGiftCardPay(boolean onlyGiftCardPay) {
        this.onlyGiftCardPay = onlyGiftCardPay;
    }

    public void setOrderDiscountAmount(double orderDiscountAmount) {
        this.orderDiscountAmount = orderDiscountAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderMoneyPaymentDtos(List<OrderPaymentBean> orderMoneyPaymentDtos) {
        this.orderMoneyPaymentDtos = orderMoneyPaymentDtos;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

    public void setPrePayDto(PrePayDtoBean prePayDto) {
        this.prePayDto = prePayDto;
    }

    public void setStoped(boolean stoped) {
        this.stoped = stoped;
    }

    public void setUnionAppPrePay(int unionAppPrePay) {
        this.unionAppPrePay = unionAppPrePay;
    }

    /**
     * One entry of orderMoneyPaymentDtos. No rule here ties the sum of the entries' amounts to
     * payPrice.
     */
    public static class OrderPaymentBean extends Bean {

        private double amount;

        private int paymentType;

        public double getAmount() {
            return amount;
        }

        public int getPaymentType() {
            return paymentType;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setPaymentType(int paymentType) {
            this.paymentType = paymentType;
        }
    }

    /**
     * Keeps noncestr, prepayid, sign and timestamp as plain text with no parsing or validation; no
     * field of the outer class has this type.
     */
    public static class PrepayBean extends Bean {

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

    /**
     * Type of the outer prepayDto field; unlike the other nested classes, it does not extend Bean.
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
}
