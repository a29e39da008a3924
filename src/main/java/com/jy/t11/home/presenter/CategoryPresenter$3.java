package com.jy.t11.home.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.home.bean.CategorySkuBean;
import com.jy.t11.home.contract.CategoryContract;

/**
 * 没有用到
 */
public class CategoryPresenter$3 extends OkHttpRequestCallback<com.jy.t11.core.bean.ArrBean<CategorySkuBean>> {
    /**
     * Must be set before a response arrives, because the static accessors read the view through
     * it.
     */
    public CategoryPresenter presenter;

    /**
     * Both paths hide the loading keyed by the category SKU list endpoint before passing data or
     * the error to the view.
     */
    @Override
    public void success(ArrBean<CategorySkuBean> arrObj) {
        ((CategoryContract.View) CategoryPresenter.getViewForSkuHideLoading(presenter))
                .hideLoading("market-app/IAppCategoryRpcService/getCategorySkuList");
        ((CategoryContract.View) CategoryPresenter.getViewForSkuSuccess(presenter)).onCategorySkuSuccess(arrObj.getData());
    }

    @Override
    public void failure(ApiBean obj) {
        ((CategoryContract.View) CategoryPresenter.getViewForSkuFailureHideLoading(presenter))
                .hideLoading("market-app/IAppCategoryRpcService/getCategorySkuList");
        ((CategoryContract.View) CategoryPresenter.getViewForSkuFailure(presenter)).onFailure(obj);
    }
}
