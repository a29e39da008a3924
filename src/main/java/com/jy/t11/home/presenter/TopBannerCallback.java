/*
 * Passes the category top-banner response to the home view through the presenter's viewOf
 * accessor, sending null when the request fails.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.home.bean.CateTopBannerBean;
import com.jy.t11.home.contract.HomeV2Contract;

public class TopBannerCallback extends OkHttpRequestCallback<ArrBean<CateTopBannerBean>> {
    /**
     * Must be assigned before a response arrives, since both callbacks read the view through it.
     */
    public HomeV2Presenter presenter;

    @Override
    public void success(ArrBean<CateTopBannerBean> bean) {
        ((HomeV2Contract.View) HomeV2Presenter.viewOf(presenter)).onTopBannerSuccess(bean.getData());
    }

    /**
     * Failure uses the same view method with null instead of a separate error callback.
     */
    @Override
    public void failure(ApiBean bean) {
        ((HomeV2Contract.View) HomeV2Presenter.viewOf(presenter)).onTopBannerSuccess(null);
    }
}
