package com.jy.t11.home.presenter;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

/**
 * The presenter field must be set before the request completes. The cart result goes to the
 * buy-confirm handler, and failures go to onFailure.
 */
public class ProductDetailPresenter$20 extends OkHttpRequestCallback<ObjBean<CartBean>> {

    public ProductDetailPresenter presenter;

    @Override
    public void success(ObjBean<CartBean> obj) {
        presenter.view.onBuyConfirmSuccess(obj.getData());
    }

    @Override
    public void failure(ApiBean error) {
        presenter.view.onFailure(error);
    }
}
