/*
 * Holds one of three cart payloads (a CartBean, a CartResult or a bare item count) together with a
 * refresh flag and a source string. Each constructor fills only its own payload, so the other two
 * stay null or -1. A reader must check which getter actually returns a value. The setters let any
 * field be changed after construction.
 */
package com.jy.t11.core.event;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;

public class CartEvent extends BaseEvent {

    private CartResult cartBean;
    private CartBean bean;
    private boolean needRefresh;
    private String from;
    /**
     * -1 means no count was supplied, since only the int constructor overwrites it, so 0 is a real
     * count.
     */
    private int cartCount = -1;

    public CartEvent(CartBean bean, boolean needRefresh, String from) {
        this.bean = bean;
        this.needRefresh = needRefresh;
        this.from = from;
    }

    public CartEvent(int cartCount, boolean needRefresh, String from) {
        this.cartCount = cartCount;
        this.needRefresh = needRefresh;
        this.from = from;
    }

    public CartEvent(CartResult cartBean, boolean needRefresh, String from) {
        this.cartBean = cartBean;
        this.needRefresh = needRefresh;
        this.from = from;
    }

    public CartBean getBean() {
        return bean;
    }

    public CartResult getCartBean() {
        return cartBean;
    }

    public int getCartCount() {
        return cartCount;
    }

    public String getFrom() {
        return from;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setBean(CartBean bean) {
        this.bean = bean;
    }

    public void setCartBean(CartResult cartBean) {
        this.cartBean = cartBean;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
