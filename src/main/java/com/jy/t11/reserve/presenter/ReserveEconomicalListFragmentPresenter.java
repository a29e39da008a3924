/*
 * Loads one page of reserve products for a fragment view. getReserveList posts the caller's
 * params, paging included, to ReverseApi.RESERVE_SKUS and shows loading under that path as a key.
 * Success hands the data list to showReserveList, and failure hands the ApiBean to onFailure; both
 * hide the loading first.
 */
package com.jy.t11.reserve.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.reserve.api.ReverseApi;
import com.jy.t11.reserve.contract.ReserveEconomicalListFragmentContract;

import java.util.Map;

/**
 * 预定商品 Fragment Presenter：分页加载商品
 */
public class ReserveEconomicalListFragmentPresenter extends BasePresenter<ReserveEconomicalListFragmentContract.View>
        implements ReserveEconomicalListFragmentContract.Presenter {

    public BaseModel model = new BaseModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void getReserveList(Map<String, Object> params) {
        // With no view attached, it returns before any request or loading state, so nothing is
        // sent.
        if (!isAttached()) {
            return;
        }
        view.showLoading(ReverseApi.RESERVE_SKUS);
        // The params map is passed as given, so the caller chooses the page and filters for each
        // call.
        model.requestManager.post(ReverseApi.RESERVE_SKUS, params, new OkHttpRequestCallback<ArrBean<ReserveListBean>>() {
            @Override
            public void success(ArrBean<ReserveListBean> bean) {
                view.hideLoading(ReverseApi.RESERVE_SKUS);
                view.showReserveList(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading(ReverseApi.RESERVE_SKUS);
                view.onFailure(bean);
            }
        });
    }
}
