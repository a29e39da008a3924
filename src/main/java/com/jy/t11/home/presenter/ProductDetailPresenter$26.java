package com.jy.t11.home.presenter;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

/**
 * The presenter field must be set before the request completes. The cart result goes to the
 * take-self cart handler, and failures go to onFailure.
 */
public class ProductDetailPresenter$26 extends OkHttpRequestCallback<ObjBean<CartBean>> {

    public ProductDetailPresenter presenter;

    @Override
    public void success(ObjBean<CartBean> obj) {
        presenter.view.onGetTakeSelfCartSuccess(obj.getData());
    }

    @Override
    public void failure(ApiBean error) {
        presenter.view.onFailure(error);
    }
}
