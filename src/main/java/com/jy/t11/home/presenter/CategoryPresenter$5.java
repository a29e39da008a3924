package com.jy.t11.home.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.hotsale.HotSaleCateBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.home.contract.CategoryContract;

/**
 * Hot-sale category callback. It shows no loading indicator, so neither path hides one. The
 * presenter field must be assigned before use.
 */
public class CategoryPresenter$5 extends OkHttpRequestCallback<ArrBean<HotSaleCateBean>> {
    public CategoryPresenter presenter;

    @Override
    public void success(ArrBean<HotSaleCateBean> arrObj) {
        ((CategoryContract.View) CategoryPresenter.getViewForHotSaleSuccess(presenter)).onCategoryHotSaleList(arrObj.getData());
    }

    @Override
    public void failure(ApiBean obj) {
        ((CategoryContract.View) CategoryPresenter.getViewForHotSaleFailure(presenter)).onFailure(obj);
    }
}
