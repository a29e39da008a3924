/*
 * Wraps one boolean delete flag in an event, fixed at construction and returned by getDelete.
 */
package com.jy.t11.cart.event;

import com.jy.t11.core.event.BaseEvent;

/**
 * 是否被删除
 */

public class DelEvent extends BaseEvent {
    public boolean delete;

    public DelEvent(boolean delete) {
        this.delete = delete;
    }

    public boolean getDelete() {
        return delete;
    }
}
