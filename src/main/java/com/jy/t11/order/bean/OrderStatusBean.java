/*
 * Holds one order-status tab, a numeric status code and its display name, set once through the
 * constructor and read through the getters.
 */
package com.jy.t11.order.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 订单状态页签：状态码与名称
 */
public class OrderStatusBean extends Bean {
    public int status;
    public String name;

    public OrderStatusBean(int status, String name) {
        this.status = status;
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }
}
