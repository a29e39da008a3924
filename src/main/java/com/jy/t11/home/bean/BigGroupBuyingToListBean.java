/*
 * Declares a BaseEvent subclass that has no fields of its own.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.event.BaseEvent;

public class BigGroupBuyingToListBean extends BaseEvent {
    public BigGroupBuyingToListBean() {
        super();
    }
}
