/*
 * Callback with one reLoad method whose boxed Boolean argument may be null.
 */
package com.jy.t11.core.aservice.cart;

public interface CartReLoadListener {
    public abstract void reLoad(Boolean isToast);
}
