package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

/**
 * Contents of a gift card order's prePayID (a JSON text) on the WeChat pay path: the values the
 * WeChat pay request is built from.
 */
public class PayInfoBean extends Bean {

    private String noncestr;
    private String prepayid;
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
