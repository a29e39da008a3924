/*
 * Carries an identity-card name and number plus a receiver and a user id, all as strings with
 * getters and setters. Keeping the card number as a String preserves leading zeros and any
 * trailing letter that a numeric type would lose.
 */
package com.jy.t11.core.bean;

public class CardNameNumberAuthBean extends Bean {

    private String idCardName;
    private String idCardNo;
    private String receiver;
    private String userId;

    public String getIdCardName() {
        return idCardName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getUserId() {
        return userId;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
