/*
 * Callback that passes an add-to-cart request to a listener: SKU id, quantity as text, properties
 * and price.
 */
package com.jy.t11.core.widget.adapter;

import com.jy.t11.core.bean.SkuAddCartPropsBean;

public interface AddCartActionCallback {
    void onAddToCart(long skuId, String num, SkuAddCartPropsBean bean, double price);
}
