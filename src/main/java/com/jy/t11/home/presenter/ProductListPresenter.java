/*
 * Presenter bound to a ProductListContract view; onStart does nothing and no requests are made.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.home.contract.ProductListContract;

public class ProductListPresenter extends BasePresenter<ProductListContract.View> {

    @Override
    public void onStart() {

    }
}
