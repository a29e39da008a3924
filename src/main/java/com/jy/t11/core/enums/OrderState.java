/*
 * Order status codes in two ranges: 0 to 6 for POS service orders and 10 to 100 for ordinary
 * orders. The same wording, such as cancelled or completed, therefore appears under two codes.
 * Only the code is stored.
 */
package com.jy.t11.core.enums;

/**
 * 描述这个类的作用:订单状态枚举
 **/
public enum OrderState {

    /**
     * POS服务型订单状态
     */
    INIT(0, "初始化"),
    ORDER_WAIT_PAY(1, "待支付"),
    ORDER_WAIT_DELIVERY(2, "待配送"),
    ORDER_DELIVERY(3, "配送中"),
    ORDER_COMPLETED(4, "已完成"),
    ORDER_CANCEL(5, "已取消"),
    ORDER_CANCELING(6, "取消中"),

    /**
     * 普通订单状态
     */
    WAIT_PAY(10, "待付款"),
    CANCEL(20, "取消中"),
    CANCELLED(30, "已取消"),
    /**
     * Code 35 sits between cancelled (30) and paid (40), so codes are not evenly spaced.
     */
    PAYED_CONFIRM(35, "待确认付款"),
    PAYED(40, "已付款"),
    WAIT_PICK(50, "待发货"),
    PICKED(60, "拣货已完成"),
    SHIPPED(70, "已发货"),
    IN_DELIVERY(90, "配送中"),
    WHOLE_IN_REFUND(95, "退款中"),
    COMPLETED(100, "已完成");

    public Integer code;

    OrderState(Integer code, String name) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
