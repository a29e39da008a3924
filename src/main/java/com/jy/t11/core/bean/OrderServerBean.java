/*
 * Holds one order's display data: an order id, a state as both a number and a name, product
 * fields, and promise-time and distance text. The plain getters and setters store and return
 * values without conversion or checks.
 */
package com.jy.t11.core.bean;

public class OrderServerBean extends Bean {

    private String orderId;
    private String stateName;
    private String remark;
    /**
     * skuId, cardType and state use wrapper types, so they can be null. Unboxing one into a
     * primitive throws NullPointerException when it is unset.
     */
    private Long skuId;
    private String productName;
    private String logoImgUrl;
    private Integer cardType;
    /**
     * state and stateName are separate fields that nothing here keeps in step; setting one leaves
     * the other unchanged.
     */
    private Integer state;
    /**
     * The two View fields hold strings exactly as given; nothing in this class formats them.
     */
    private String promiseTimeView;
    private String distanceView;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }

    public void setLogoImgUrl(String logoImgUrl) {
        this.logoImgUrl = logoImgUrl;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getPromiseTimeView() {
        return promiseTimeView;
    }

    public void setPromiseTimeView(String promiseTimeView) {
        this.promiseTimeView = promiseTimeView;
    }

    public String getDistanceView() {
        return distanceView;
    }

    public void setDistanceView(String distanceView) {
        this.distanceView = distanceView;
    }
}
