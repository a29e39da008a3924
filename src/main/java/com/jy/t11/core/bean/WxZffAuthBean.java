/*
 * Holds the fields of a payment-authorization result: an authorization status, merchant id,
 * nickname, nonce, outgoing request number, service id, signature, signature type and timestamp.
 * All nine are Strings behind plain getters and setters, so nothing is parsed, computed or checked
 * here. A missing field reads as null.
 */
package com.jy.t11.core.bean;

public class WxZffAuthBean extends Bean {

    private String authStatus;
    private String mchId;
    private String nickname;
    private String nonceStr;
    private String outRequestNo;
    private String serviceId;
    /**
     * The signature is stored as received next to signType, nonceStr and timestamp. This class
     * neither builds nor verifies it, so that work belongs to the code that uses these values.
     */
    private String sign;
    private String signType;
    /**
     * Kept as a String, so no numeric parse or time-unit conversion happens here.
     */
    private String timestamp;

    public String getAuthStatus() {
        return authStatus;
    }

    public String getMchId() {
        return mchId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getOutRequestNo() {
        return outRequestNo;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setOutRequestNo(String outRequestNo) {
        this.outRequestNo = outRequestNo;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
