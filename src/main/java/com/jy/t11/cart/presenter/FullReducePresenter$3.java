package com.jy.t11.cart.presenter;

import com.jy.t11.cart.contract.FullReduceContract;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

/**
 * Callback for the SKU notice request. presenter must be set before any reply arrives, and each
 * branch hides the skuNotice indicator before reporting.
 */
public class FullReducePresenter$3 extends OkHttpRequestCallback<ApiBean> {
    public FullReducePresenter presenter;

    @Override
    public void success(ApiBean result) {
        ((FullReduceContract.View) FullReducePresenter.viewOnNoticeSuccess(this.presenter)).hideLoading("s11-stock/IStkNoticeRpcService/skuNotice");
        ((FullReduceContract.View) FullReducePresenter.viewOnNoticeSuccessResult(this.presenter)).onNoticeSuccess(result);
    }

    @Override
    public void failure(ApiBean error) {
        ((FullReduceContract.View) FullReducePresenter.viewOnNoticeFailure(this.presenter)).hideLoading("s11-stock/IStkNoticeRpcService/skuNotice");
        ((FullReduceContract.View) FullReducePresenter.viewOnNoticeFailureResult(this.presenter)).onFailure(error);
    }
}
