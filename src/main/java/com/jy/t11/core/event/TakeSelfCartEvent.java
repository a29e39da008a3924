/*
 * Mutable holder for a cart change: an add flag, the CartBean, a numeric type and a SKU id. All
 * fields are filled through setters because there is no explicit constructor, so unset fields
 * default to false, null and 0.
 */
package com.jy.t11.core.event;

import com.jy.t11.core.aservice.cart.CartBean;

public class TakeSelfCartEvent extends BaseEvent {
    private boolean isAdd;
    private CartBean cartBean;
    private int type;
    private long skuId;

    public CartBean getCartBean() {
        return cartBean;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getType() {
        return type;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setCartBean(CartBean cartBean) {
        this.cartBean = cartBean;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
