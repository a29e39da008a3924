package com.jy.t11.takeself.bean;

import com.jy.t11.core.bean.Bean;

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

    public static class PrePayDtoBean extends Bean {
        public String appId;
        public String mchId;
        /**
         * 支付宝为签名串，微信为 PrePayIDBean 的 JSON
         */
        public String prePayID;

        public String getAppId() {
            return appId;
        }

        public String getMchId() {
            return mchId;
        }

        public String getPrePayID() {
            return prePayID;
        }
    }

    public static class PrePayIDBean extends Bean {
        public String noncestr;
        public String prepayid;
        public String sign;
        public String timestamp;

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
    }
}
