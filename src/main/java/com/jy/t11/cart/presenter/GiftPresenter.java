/*
 * Serves the gift screen with three requests through one GiftModel: two cart loads that both end
 * in onCartInfoSuccess, and a union-SKU query. Each method returns early without an attached view,
 * shows a loading key, and hides the same key in both callback branches before notifying the view.
 * onStart only calls the model's cancel.
 */
package com.jy.t11.cart.presenter;

import com.jy.t11.cart.contract.GiftContract;
import com.jy.t11.cart.model.GiftModel;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;

public class GiftPresenter extends BasePresenter<GiftContract.View> implements GiftContract.Presenter {
    /**
     * Created in the constructor and shared by every request below.
     */
    public GiftModel model;


    public GiftPresenter() {
        model = new GiftModel();
    }

    @Override
    public void onStart() {
        model.cancel();
    }


    /**
     * Takes no cart id and calls the model's loadBuyerCart, while the method named loadBuyerCart
     * below calls batchLoadCarts; both share one loading key and one view callback.
     */
    public void loadDefaultCart() {
        if (!isAttached()) return;
        view.showLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
        model.loadBuyerCart(new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> result) {
                view.hideLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
                view.onCartInfoSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
                view.onFailure(error);
            }
        });
    }

    public void loadBuyerCart() {
        if (!isAttached()) return;
        view.showLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
        model.batchLoadCarts(new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> result) {
                view.hideLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
                view.onCartInfoSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
                view.onFailure(error);
            }
        });
    }

    public void queryOtherUnionSku(long promotionId) {
        if (!isAttached()) return;
        view.showLoading("market-app/IAppPromtQueryRpcService/queryOtherUnionSkuInfo");
        model.queryUnionSkuInfo(promotionId, new OkHttpRequestCallback<ObjBean<ObjWrapBean<FullReduceBean>>>() {
            @Override
            public void success(ObjBean<ObjWrapBean<FullReduceBean>> result) {
                view.hideLoading("market-app/IAppPromtQueryRpcService/queryOtherUnionSkuInfo");
                view.onQueryOtherUnionSkuInfoSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading("market-app/IAppPromtQueryRpcService/queryOtherUnionSkuInfo");
                // Failure is reported as a success with null, so the view receives no ApiBean and
                // must treat a null wrapper as the empty case.
                view.onQueryOtherUnionSkuInfoSuccess(null);
            }
        });
    }
}
