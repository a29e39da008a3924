/*
 * Reply of the continue-payment call: whether gift cards alone pay the order, the third-party
 * prepay parameters, and the payment methods on the order.
 */
package com.jy.t11.takeself.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

/**
 * 继续支付（rePay）的返回
 */
public class RePayBean extends Bean {
    public boolean onlyGiftCardPay;
    public SubmitOrderBean.PrePayDtoBean prePayDto;
    public List<OrderPaymentBean> orderMoneyPaymentDtos;

    public boolean isOnlyGiftCardPay() {
        return onlyGiftCardPay;
    }

    public SubmitOrderBean.PrePayDtoBean getPrePayDto() {
        return prePayDto;
    }

    public List<OrderPaymentBean> getOrderMoneyPaymentDtos() {
        return orderMoneyPaymentDtos;
    }

    /**
     * paymentType：4 支付宝，1/6 微信
     */
    public static class OrderPaymentBean extends Bean {
        public int paymentType;

        public int getPaymentType() {
            return paymentType;
        }
    }

    /**
     * Adds no fields; it only names the PrePayIDBean shape inside RePayBean.
     */
    public static class PrepayBean extends SubmitOrderBean.PrePayIDBean {
    }
}
