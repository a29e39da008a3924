/*
 * Event carrying whether the cart is in edit mode; false by default.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.event.BaseEvent;

public class CartEditEvent extends BaseEvent {
    public boolean isEdit=false;

    public CartEditEvent(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
