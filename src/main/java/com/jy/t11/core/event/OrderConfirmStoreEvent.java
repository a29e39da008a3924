/*
 * Wraps an existing MallEvent unchanged so the same store data appears under a distinct class.
 */
package com.jy.t11.core.event;

public class OrderConfirmStoreEvent extends BaseEvent {
    public MallEvent mStoreEvent;

    public OrderConfirmStoreEvent(MallEvent mStoreEvent) {
        this.mStoreEvent = mStoreEvent;
    }
}
