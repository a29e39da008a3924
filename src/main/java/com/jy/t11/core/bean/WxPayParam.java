/*
 * appId, mchId and prePayID come straight from the page. prePayID is JSON text that must be parsed
 * a second time into PrePayIDBean to reach the nonce, prepay id, sign and timestamp.
 */
package com.jy.t11.core.bean;

/**
 * WeChat pay parameters handed over by H5 / mini-program pages. prePayID is itself a JSON text,
 * parsed into PrePayIDBean.
 */
public class WxPayParam extends Bean {

    private String appId;
    private String mchId;
    /**
     * Holds JSON text, despite the name.
     */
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

    /**
     * Contents of prePayID.
     */
    public static class PrePayIDBean extends Bean {

        /**
         * All four fields are kept as strings exactly as received, timestamp included, so they can
         * be passed on unchanged.
         */
        private String noncestr;
        private String prepayid;
        /**
         * sign is kept as given; nothing here computes or checks it.
         */
        private String sign;
        private String timestamp;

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

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
