/*
 * Holds a CouponSkuModel created in the constructor and calls its cancel whenever the presenter
 * starts. It sends no requests of its own.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.contract.CouponSkuContract;
import com.jy.t11.my.model.CouponSkuModel;

public class CouponSkuPresenter extends BasePresenter<CouponSkuContract.View> implements CouponSkuContract.Presenter {

    public CouponSkuModel model;

    public CouponSkuPresenter() {
        model = new CouponSkuModel();
    }

    @Override
    public void onStart() {
        model.cancel();
    }
}
