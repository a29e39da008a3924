package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.bean.CouponWrapBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.my.contract.ConponContract;

// Callback for the coupon query; the owning presenter is assigned by whoever creates it.
public class ConponPresenter$1 extends OkHttpRequestCallback<ObjBean<CouponWrapBean<CouponBean>>> {
    public ConponPresenter presenter;

    @Override
    public void success(ObjBean<CouponWrapBean<CouponBean>> bean) {
        ((ConponContract.View) ConponPresenter.viewOf(presenter)).hideLoading("market-app/IAppCouponRpcService/findUserCoupon");
        CouponWrapBean<CouponBean> data = bean.getData();
        if (data != null) {
            ((ConponContract.View) ConponPresenter.viewOf(presenter)).onCouponQuerySuccess(data.getUselist(), data.getUnuselist());
        } else {
            ((ConponContract.View) ConponPresenter.viewOf(presenter)).onCouponQuerySuccess(null, null);
        }
    }

    @Override
    public void failure(ApiBean bean) {
        ((ConponContract.View) ConponPresenter.viewOf(presenter)).hideLoading("market-app/IAppCouponRpcService/findUserCoupon");
        ((ConponContract.View) ConponPresenter.viewOf(presenter)).onCouponQuerySuccess(null, null);
    }
}
