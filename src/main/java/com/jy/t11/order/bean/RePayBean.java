/*
 * Holds the result of a repeat payment request: the integer flag unionAppPrePay, a nested prepay
 * descriptor, the amount to pay, whether only gift cards pay, and the lines for each payment
 * method. isWebPay turns the integer flag into a boolean. Two static nested classes carry the
 * prepay identifiers and a timestamp, sign, noncestr and prepayid.
 */
package com.jy.t11.order.bean;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.OrderDetailBean;

import java.util.List;

public class RePayBean extends Bean {
    /**
     * unionAppPrePay : 1
     * prePayDto : {"appId":"<WECHAT_APP_ID>","mchId":"<MCH_ID>","prePayID":"<PREPAY_ID>"}
     * orderMoneyPaymentDtos : [{"paymentType":5,"amount":0.01,"aliasPaymentType":"微信"}]
     * payPrice : 0.01
     * onlyGiftCardPay : false
     */

    private int unionAppPrePay;
    private PrePayDtoBean prePayDto;
    private double payPrice;
    private boolean onlyGiftCardPay;
    /**
     * The payment lines reuse the nested payment type from core OrderDetailBean, and the list is
     * stored by reference and may be null.
     */
    private List<OrderDetailBean.OrderPaymentBean> orderMoneyPaymentDtos;

    public int getUnionAppPrePay() {
        return unionAppPrePay;
    }

    public void setUnionAppPrePay(int unionAppPrePay) {
        this.unionAppPrePay = unionAppPrePay;
    }

    public PrePayDtoBean getPrePayDto() {
        return prePayDto;
    }

    public void setPrePayDto(PrePayDtoBean prePayDto) {
        this.prePayDto = prePayDto;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public boolean isOnlyGiftCardPay() {
        return onlyGiftCardPay;
    }

    public void setOnlyGiftCardPay(boolean onlyGiftCardPay) {
        this.onlyGiftCardPay = onlyGiftCardPay;
    }

    public List<OrderDetailBean.OrderPaymentBean> getOrderMoneyPaymentDtos() {
        return orderMoneyPaymentDtos;
    }

    public void setOrderMoneyPaymentDtos(List<OrderDetailBean.OrderPaymentBean> orderMoneyPaymentDtos) {
        this.orderMoneyPaymentDtos = orderMoneyPaymentDtos;
    }

    /**
     * Only the value 1 gives true; 0, which is the default when the key is absent, or any other
     * number such as 2, gives false.
     */
    public boolean isWebPay(){
        return unionAppPrePay==1?true:false;
    }

    /**
     * Unlike PrepayBean, this nested class does not extend Bean; it holds three string identifiers
     * with plain accessors.
     */
    public static class PrePayDtoBean {
        /**
         * appId : <WECHAT_APP_ID>
         * mchId : <MCH_ID>
         * prePayID : <PREPAY_ID>
         */

        private String appId;
        private String mchId;
        private String prePayID;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getMchId() {
            return mchId;
        }

        public void setMchId(String mchId) {
            this.mchId = mchId;
        }

        public String getPrePayID() {
            return prePayID;
        }

        public void setPrePayID(String prePayID) {
            this.prePayID = prePayID;
        }
    }


    /**
     * All four values are kept as strings, including timestamp, so no numeric parsing or
     * formatting happens in this class.
     */
    public static class PrepayBean extends Bean {


        private String timestamp;
        private String sign;
        private String noncestr;
        /**
         * prepayid here and prePayID in PrePayDtoBean are separate fields in separate classes, and
         * no code here copies one into the other.
         */
        private String prepayid;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }
    }
}
