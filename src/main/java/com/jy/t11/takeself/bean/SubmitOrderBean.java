/*
 * Reply to submitting a pick-up order: the order id, the prepay parameters, and a flag for web
 * payment. isWebPay is true only when unionAppPrePay is exactly 1; the default 0 and every other
 * value give false.
 */
package com.jy.t11.takeself.bean;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.WxPayParam;

/**
 * 提交自提订单的返回：订单号和三方支付参数
 */
public class SubmitOrderBean extends Bean {
    public String orderId;
    public PrePayDtoBean prePayDto;
    /**
     * 1 表示需跳转 web 端支付
     */
    public int unionAppPrePay;

    public String getOrderId() {
        return orderId;
    }

    public PrePayDtoBean getPrePayDto() {
        return prePayDto;
    }

    public boolean isWebPay() {
        return unionAppPrePay == 1;
    }

    /**
     * 支付宝为签名串，微信为 PrePayIDBean 的 JSON
     */
    public static class PrePayDtoBean extends WxPayParam {
    }

    /**
     * Adds nothing to WxPayParam.PrePayIDBean.
     */
    public static class PrePayIDBean extends WxPayParam.PrePayIDBean {
    }
}
