/*
 * Carries one order's summary: identifiers, timestamps, a numeric state with its display name and
 * title text, the item list, store details and button-control settings. Each private field has a
 * plain getter and setter that store and return the value without checks, so lists and nested
 * objects are shared by reference with the caller. Only storeId is public, and code reads and
 * writes it directly rather than through accessors.
 */
package com.jy.t11.order.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.StoreBean;

import java.util.List;

public class OrderBean extends Bean {

    private String orderId;

    /**
     * orderCreateDate is a raw long, and orderCreateDateView is a separate string that nothing
     * here derives from it, so whoever fills one must keep the other consistent.
     */
    private long orderCreateDate;
    private int state;
    private int orderType;
    private OrderStateTitleBean showStateTitleDto;
    private String stateName;
    private List<OrderItemBean> orderItems;

    /**
     * The fastjson annotation fixes the JSON key as storeId, and because the field has no accessor
     * it is used as a public member.
     */
    @JSONField(name = "storeId")
    public String storeId;

    private long payTimeLong;
    private String aliasState;
    /**
     * Reuses the nested button-control type from the core OrderDetailBean instead of a type from
     * this package.
     */
    private OrderDetailBean.ButtonControlBean buttonControlContainer;
    /**
     * 真实付款金额
     */
    private double payPrice;
    /**
     * 原始付款金额
     */
    private double price;
    /**
     * storeDto sits beside storeId, and nothing here keeps the two consistent with each other.
     */
    private StoreBean storeDto;

    private String orderCreateDateView;

    public OrderStateTitleBean getShowStateTitleDto() {
        return showStateTitleDto;
    }

    public void setShowStateTitleDto(OrderStateTitleBean showStateTitleDto) {
        this.showStateTitleDto = showStateTitleDto;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderCreateDateView() {
        return orderCreateDateView;
    }

    public void setOrderCreateDateView(String orderCreateDateView) {
        this.orderCreateDateView = orderCreateDateView;
    }

    public StoreBean getStoreDto() {
        return storeDto;
    }

    public void setStoreDto(StoreBean storeDto) {
        this.storeDto = storeDto;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public OrderDetailBean.ButtonControlBean getButtonControlContainer() {
        return buttonControlContainer;
    }

    public void setButtonControlContainer(OrderDetailBean.ButtonControlBean buttonControlContainer) {
        this.buttonControlContainer = buttonControlContainer;
    }

    public long getPayTimeLong() {
        return payTimeLong;
    }

    public void setPayTimeLong(long payTimeLong) {
        this.payTimeLong = payTimeLong;
    }

    public String getAliasState() {
        return aliasState;
    }

    public void setAliasState(String aliasState) {
        this.aliasState = aliasState;
    }

    public long getOrderCreateDate() {
        return orderCreateDate;
    }

    public void setOrderCreateDate(long orderCreateDate) {
        this.orderCreateDate = orderCreateDate;
    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    /**
     * Returns the stored list itself, which is null if it was never set or parsed.
     */
    public List<OrderItemBean> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItemBean> orderItems) {
        this.orderItems = orderItems;
    }
}
