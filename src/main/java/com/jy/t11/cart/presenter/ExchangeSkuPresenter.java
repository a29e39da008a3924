/*
 * Runs the exchange-SKU screen's network calls. Each public method first checks that a view is
 * attached and shows a loading state keyed by a service path. It then hands its parameters to an
 * ExchangeSkuModel, and the callback hides that same key before passing the unwrapped data or the
 * error to the view. The constructor creates the model once and every call shares it; onStart only
 * calls its cancel. Failures go to the view's onFailure, except the union-SKU query, which reports
 * failure as a success with null data.
 */
package com.jy.t11.cart.presenter;

import com.jy.t11.cart.contract.ExchangeSkuContract;
import com.jy.t11.cart.model.ExchangeSkuModel;
import com.jy.t11.cart.params.SkuDto;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class ExchangeSkuPresenter extends BasePresenter<ExchangeSkuContract.View> implements ExchangeSkuContract.Presenter {
    /**
     * Public and assigned only in the constructor, so every request in this presenter goes through
     * one model instance.
     */
    public ExchangeSkuModel model;

    public ExchangeSkuPresenter() {
        model = new ExchangeSkuModel();
    }

    @Override
    public void onStart() {
        model.cancel();
    }


    public void addCart(HashMap<String, Object> map) {
        // With no attached view the method returns at once, so neither the loading state nor the
        // request is started.
        if (!isAttached()) return;
        // The key string passed to showLoading is repeated exactly in both hideLoading calls
        // below; the success and failure branches each hide it before notifying the view.
        view.showLoading("s11-oms/IBuyCartV2RpcService/addUserCart");

        model.addUserCart(map, new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> result) {
                view.hideLoading("s11-oms/IBuyCartV2RpcService/addUserCart");
                // result.getData() unwraps the ObjBean, so the view receives the CartBean itself
                // rather than the response wrapper.
                view.onAddCartInfoSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading("s11-oms/IBuyCartV2RpcService/addUserCart");
                view.onFailure(error);
            }
        });

    }

    public void loadBuyerCart(String cartId) {
        if (!isAttached()) return;
        view.showLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
        // Follows the same pattern as addCart, but the unwrapped CartBean goes to
        // onGetCartInfoSuccess instead.
        model.loadBuyerCart(cartId,new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> result) {
                view.hideLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
                view.onGetCartInfoSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
                view.onFailure(error);
            }
        });

    }


    public void loadSingleCart(String cartId) {
        if (!isAttached()) return;
        view.showLoading("s11-oms/IReadShoppingCartRpcService/loadSingleShoppingCart");
        // Uses a different service key and yields a CartResult rather than a CartBean, which goes
        // to onGetSingleCartInfoSuccess.
        model.loadSingleShoppingCart(cartId, new OkHttpRequestCallback<ObjBean<CartResult>>() {
            @Override
            public void success(ObjBean<CartResult> result) {
                view.hideLoading("s11-oms/IReadShoppingCartRpcService/loadSingleShoppingCart");
                view.onGetSingleCartInfoSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading("s11-oms/IReadShoppingCartRpcService/loadSingleShoppingCart");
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
                // A failed query is not routed to onFailure; the view gets
                // onQueryOtherUnionSkuInfoSuccess(null), so it must treat null as the no-data
                // case, and the ApiBean error is dropped.
                view.onQueryOtherUnionSkuInfoSuccess(null);
            }
        });
    }

    public void removeCart(String cartId,List<SkuDto> skuList,long locSkuId, int removeItem) {
        if (!isAttached()) return;
        view.showLoading("s11-oms/IBuyCartRpcService/removeUserCart");
        // cartId, skuList, locSkuId and removeItem are forwarded unchanged, and a fixed 3 is
        // passed as the fifth model argument on every call from this presenter.
        model.removeUserCart(cartId,skuList,locSkuId, removeItem,3, new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> result) {
                view.hideLoading("s11-oms/IBuyCartRpcService/removeUserCart");
                view.onRemoveCartInfoSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading("s11-oms/IBuyCartRpcService/removeUserCart");
                view.onFailure(error);
            }
        });
    }
}
