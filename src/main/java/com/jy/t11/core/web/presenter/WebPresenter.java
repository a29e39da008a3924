/*
 * Presenter that fetches share-cache data for a page URL and passes it to the attached view from
 * BasePresenter. It brackets the request with showLoading and hideLoading, keyed by the endpoint
 * path, so the view can match the two calls.
 */
package com.jy.t11.core.web.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.web.contract.WebContract;
import com.jy.t11.core.web.model.WebModel;

public class WebPresenter extends BasePresenter<WebContract.View> implements WebContract.Presenter {
  public WebModel webModel;

  public WebPresenter() {
    webModel = new WebModel();
  }

  @Override
  public void onStart() {
    webModel.cancel();
  }

  public void fetchShareImage(final String url) {
    // When no view is attached, the method returns before any loading state is shown or any
    // request is sent.
    if (!isAttached()) return;

    view.showLoading("market-vip/IMemberRpcService/getTplusShareCache");
    webModel.fetchShareCache(new OkHttpRequestCallback<ObjBean<String>>() {
      @Override
      public void success(ObjBean<String> result) {
        // The view gets the caller's url back alongside the data. Loading is hidden after delivery
        // on both the success and failure paths.
        view.onImgLoadSuccess(url, result.getData());
        view.hideLoading("market-vip/IMemberRpcService/getTplusShareCache");
      }

      @Override
      public void failure(ApiBean apiBean) {
        view.onFailure(apiBean);
        view.hideLoading("market-vip/IMemberRpcService/getTplusShareCache");
      }
    });
  }
}
