/*
 * Coordinates the full-reduction promotion screen's requests: cart loading, first-category lookup
 * by promotion, and union-SKU queries. Each follows the same path: an attachment check, a keyed
 * showLoading, a FullReduceModel call, then hideLoading with the same key and delivery of the
 * unwrapped data or the error to the view. A nested SkuNoticeCallback handles stock-notice
 * responses and reaches the presenter's view field through four static accessors that all return
 * that same field. onStart only calls the model's cancel.
 */
package com.jy.t11.cart.presenter;

import com.jy.t11.cart.bean.PromtFirstCategoryBean;
import com.jy.t11.cart.contract.FullReduceContract;
import com.jy.t11.cart.model.FullReduceModel;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.view.BaseView;

public class FullReducePresenter extends BasePresenter<FullReduceContract.View> implements FullReduceContract.Presenter {
    /**
     * Built once in the constructor; every request below shares it.
     */
    public FullReduceModel model;

    public FullReducePresenter() {
        model = new FullReduceModel();
    }

    // View accessors used by SkuNoticeCallback
    public static BaseView viewOnNoticeFailure(FullReducePresenter presenter) {
        return presenter.view;
    }

    public static BaseView viewOnNoticeFailureResult(FullReducePresenter presenter) {
        return presenter.view;
    }

    public static BaseView viewOnNoticeSuccess(FullReducePresenter presenter) {
        return presenter.view;
    }

    public static BaseView viewOnNoticeSuccessResult(FullReducePresenter presenter) {
        return presenter.view;
    }

    @Override
    public void onStart() {
        model.cancel();
    }

    public void loadBuyerCart(String cartId) {
        if (!isAttached()) return;
        view.showLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
        model.loadBuyerCart(cartId,new OkHttpRequestCallback<ObjBean<CartBean>>() {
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

    /**
     * Calls batchLoadCarts and hands a CartResult to onCartInfoNewSuccess, yet uses the
     * loadBuyerCart loading key for both show and hide, so that one key covers either kind of cart
     * load.
     */
    public void loadNewCart(String cartId) {
        if (!isAttached()) return;
        view.showLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
        model.batchLoadCarts(cartId,new OkHttpRequestCallback<ObjBean<CartResult>>() {
            @Override
            public void success(ObjBean<CartResult> result) {
                view.hideLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
                view.onCartInfoNewSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
                view.onFailure(error);
            }
        });
    }

    /**
     * cartId is sent to the model together with promtId, and the ArrBean result is unwrapped with
     * getData() before it reaches the view.
     */
    public void loadFirstCategory(long promtId,String cartId) {
        if (!isAttached()) return;
        view.showLoading("market-app/IAppPromtQueryRpcService/queryFirstCategoryByPromtId");
        model.queryFirstCategory(promtId, cartId, new OkHttpRequestCallback<ArrBean<PromtFirstCategoryBean>>() {
            @Override
            public void success(ArrBean<PromtFirstCategoryBean> result) {
                view.hideLoading("market-app/IAppPromtQueryRpcService/queryFirstCategoryByPromtId");
                view.onGetFirstCategoryByPromtSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading("market-app/IAppPromtQueryRpcService/queryFirstCategoryByPromtId");
                view.onFailure(error);
            }
        });
    }

    /**
     * All eight arguments go to the model in the same order; unlike the single-argument
     * queryOtherUnionSku in the other presenters, a failure here goes to onFailure rather than a
     * null success.
     */
    public void queryOtherUnionSku(String userId, long shopId, int channel, int sourceType, long promotionId, long promotionGoodsStoreType,int showOtherSkuSize,int type) {
        if (!isAttached()) return;
        view.showLoading("market-app/IAppPromtQueryRpcService/queryOtherUnionSkuInfo");
        model.queryUnionSkuInfo(userId,shopId,channel,sourceType, promotionId,promotionGoodsStoreType,showOtherSkuSize,type,new OkHttpRequestCallback<ObjBean<ObjWrapBean<FullReduceBean>>>() {
            @Override
            public void success(ObjBean<ObjWrapBean<FullReduceBean>> result) {
                view.hideLoading("market-app/IAppPromtQueryRpcService/queryOtherUnionSkuInfo");
                view.onQueryOtherUnionSkuInfoSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading("market-app/IAppPromtQueryRpcService/queryOtherUnionSkuInfo");
                view.onFailure(error);
            }
        });
    }

    /**
     * The presenter field must be set before a response arrives, because every branch reads
     * presenter.view through the accessors, and a null presenter throws NullPointerException. The
     * key it hides is the stock-notice service path, which must match the key used when that
     * loading state was shown.
     */
    public static class SkuNoticeCallback extends OkHttpRequestCallback<ApiBean> {
        public FullReducePresenter presenter;

        @Override
        public void success(ApiBean result) {
            ((FullReduceContract.View) FullReducePresenter.viewOnNoticeSuccess(this.presenter)).hideLoading("s11-stock/IStkNoticeRpcService/skuNotice");
            ((FullReduceContract.View) FullReducePresenter.viewOnNoticeSuccessResult(this.presenter)).onNoticeSuccess(result);
        }

        /**
         * Mirrors success: it hides the stock-notice loading key first, then passes the ApiBean
         * error to onFailure.
         */
        @Override
        public void failure(ApiBean error) {
            ((FullReduceContract.View) FullReducePresenter.viewOnNoticeFailure(this.presenter)).hideLoading("s11-stock/IStkNoticeRpcService/skuNotice");
            ((FullReduceContract.View) FullReducePresenter.viewOnNoticeFailureResult(this.presenter)).onFailure(error);
        }
    }
}
