/*
 * Fetches one page of evaluations for an item id and hands them to a ProductCommentContract view.
 * queryComments returns early when no view is attached and shows a loading indicator keyed by the
 * service path. It then asks the model for that page, reports the result through onCommentSuccess
 * and hides the indicator afterwards on both paths.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.home.contract.ProductCommentContract;
import com.jy.t11.home.model.ProductCommentModel;

public class ProductCommentPresenter extends BasePresenter<ProductCommentContract.View> implements
        ProductCommentContract.Presenter {
    public ProductCommentModel model = new ProductCommentModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void queryComments(String id, int page) {
        if(!isAttached()){
            return;
        }

        view.showLoading("market-app/IAppInviteEvaluateRpcService/querySkuDetailEvaluateList");
        model.querySkuEvaluateList(id, page, new OkHttpRequestCallback<ArrBean<CommentBean>>() {
            @Override
            public void success(ArrBean<CommentBean> bean) {
                // A null response bean is passed on as null data instead of being dereferenced.
                view.onCommentSuccess(bean == null? null : bean.getData());
                view.hideLoading("market-app/IAppInviteEvaluateRpcService/querySkuDetailEvaluateList");
            }

            @Override
            public void failure(ApiBean bean) {
                // Failure is reported as onCommentSuccess(null) rather than through an error
                // callback, so the view gets the same null it gets when a response carries no
                // data.
                view.onCommentSuccess(null);
                view.hideLoading("market-app/IAppInviteEvaluateRpcService/querySkuDetailEvaluateList");
            }
        });
    }
}
