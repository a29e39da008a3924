/*
 * Tells the order list whether it has to reload.
 */
package com.jy.t11.core.event;

/**
 * 订单状态有变化，订单列表需要刷新。
 */
public class OrderRefreshEvent extends BaseEvent {
    public boolean needRefresh;

    public OrderRefreshEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }
}
