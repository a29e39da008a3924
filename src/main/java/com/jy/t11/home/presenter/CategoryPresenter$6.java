package com.jy.t11.home.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.home.bean.CateTopBannerBean;
import com.jy.t11.home.contract.CategoryContract;

public class CategoryPresenter$6 extends OkHttpRequestCallback<ArrBean<CateTopBannerBean>> {
    public CategoryPresenter presenter;

    @Override
    public void success(ArrBean<CateTopBannerBean> arrObj) {
        ((CategoryContract.View) CategoryPresenter.getViewForTopBannerSuccess(presenter)).onCateTopBannerSuccess(arrObj.getData());
    }

    /**
     * Failure is not reported as an error. The view gets onCateTopBannerSuccess(null), so it must
     * treat null as no banners.
     */
    @Override
    public void failure(ApiBean obj) {
        ((CategoryContract.View) CategoryPresenter.getViewForTopBannerFailure(presenter)).onCateTopBannerSuccess(null);
    }
}
