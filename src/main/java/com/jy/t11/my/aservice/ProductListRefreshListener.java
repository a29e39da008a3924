/*
 * Callback that ProductListAdapter calls, with the bean whose delete succeeded, and that
 * ProductListDelegate forwards.
 */
package com.jy.t11.my.aservice;

import com.jy.t11.my.bean.ProductListBean;

public interface ProductListRefreshListener {
    void refresh(ProductListBean productListBean);
}
