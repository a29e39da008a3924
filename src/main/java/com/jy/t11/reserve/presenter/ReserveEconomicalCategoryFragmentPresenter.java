/*
 * Loads the reserve category list for a fragment view. getCategoryList posts the caller's params
 * to ReverseApi.RESERVE_CATEGORIES through the model's request manager and shows a loading state
 * keyed by that path. Either callback clears the same key, then passes the data list or the
 * failure bean to the view.
 */
package com.jy.t11.reserve.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.reserve.api.ReverseApi;
import com.jy.t11.reserve.bean.ReserveCategoryBean;
import com.jy.t11.reserve.contract.ReserveEconomicalCategoryFragmentContract;

import java.util.Map;

/**
 * 预定分类 Fragment Presenter：加载品类
 */
public class ReserveEconomicalCategoryFragmentPresenter extends BasePresenter<ReserveEconomicalCategoryFragmentContract.View>
        implements ReserveEconomicalCategoryFragmentContract.Presenter {

    public BaseModel model = new BaseModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void getCategoryList(Map<String, Object> params) {
        // With no view attached, it returns at once, so no request is sent and no loading state is
        // shown.
        if (!isAttached()) {
            return;
        }
        // The API path is the loading key, and both callbacks hide that same key, so every shown
        // indicator is paired with exactly one hide.
        view.showLoading(ReverseApi.RESERVE_CATEGORIES);
        model.requestManager.post(ReverseApi.RESERVE_CATEGORIES, params, new OkHttpRequestCallback<ArrBean<ReserveCategoryBean>>() {
            @Override
            public void success(ArrBean<ReserveCategoryBean> bean) {
                view.hideLoading(ReverseApi.RESERVE_CATEGORIES);
                view.showCategories(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading(ReverseApi.RESERVE_CATEGORIES);
                view.onFailure(bean);
            }
        });
    }
}
