/*
 * An event carrying one order id, set only through the constructor.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.event.BaseEvent;

public class GroupOrderPayEvent extends BaseEvent {
    private String orderId;
    public GroupOrderPayEvent(String orderId){
        this.orderId = orderId;
    }

}
