/*
 * Callback that hands a whole CommonSkuListBean, its add-cart properties and a price to a listener
 * for an add-to-cart action.
 */
package com.jy.t11.core.widget.adapter;

import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;

public interface AddCartActionCallbackBig {
    void onAddToCartBig(CommonSkuListBean beandata, SkuAddCartPropsBean bean, double price);
}
