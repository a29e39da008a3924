/*
 * Collects the fields of a batch gift-card bind request: card number and password, the user code,
 * and integer business type and source codes. Unlike the other beans here it does not extend Bean,
 * and it has only plain getters and setters.
 */
package com.jy.t11.my.bean;

/**
 * 请求礼品卡批量绑定参数bean
 */
public class GiftCardBatchBindParamBean {
    /**
     * Both int codes default to 0 when never set, so an unset value cannot be told apart from an
     * explicit 0.
     */
    private int businessType;//业务类型
    private String cardNum;//礼品卡卡号
    private String cardPass;//礼品卡卡密
    private int source;//业务来源
    private String userCode;//用户唯一标识

    public int getBusinessType() {
        return businessType;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardPass() {
        return cardPass;
    }

    public int getSource() {
        return source;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardPass(String cardPass) {
        this.cardPass = cardPass;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
