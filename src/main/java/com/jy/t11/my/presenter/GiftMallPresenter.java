/*
 * Sends the mall's requests through two models and reports each outcome to the view: mallModel
 * reads the catalogue and the order detail, buyModel only cancels. Loading is shown and then
 * hidden under one service key per request, in both callbacks, so a failure never leaves the
 * loading state up.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.GiftCardBean;
import com.jy.t11.my.contract.GiftMallContract;
import com.jy.t11.my.model.GiftBuyModel;
import com.jy.t11.my.model.GiftMallModel;

/**
 * Gift card mall: the card catalogue, the status of a paid order and cancelling a failed one.
 */
public class GiftMallPresenter extends BasePresenter<GiftMallContract.View> implements GiftMallContract.Presenter {

    public GiftMallModel mallModel = new GiftMallModel();
    public GiftBuyModel buyModel = new GiftBuyModel();

    @Override
    public void onStart() {
        mallModel.cancel();
        buyModel.cancel();
    }

    /**
     * Loads the card categories with their skus.
     */
    public void loadGiftCards() {
        // With no view attached there is nothing to report to, so neither the request nor the
        // loading state is started.
        if (!isAttached()) {
            return;
        }
        final String key = "market-app/IAppCategoryRpcService/getLeafCategoryAndSkuList";
        view.showLoading(key);
        mallModel.getLeafCategoryAndSkuList(new OkHttpRequestCallback<ArrBean<GiftCardBean>>() {
            @Override
            public void success(ArrBean<GiftCardBean> result) {
                view.hideLoading(key);
                // The list goes to the view unchecked, so an empty or null catalogue must be
                // handled there.
                view.onQuerySuccess(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
            }
        });
    }

    /**
     * Reads the order back after payment; the view decides from its state whether it was paid.
     */
    public void queryPaymentStatus(String orderId) {
        // Passing view here compiles only because GiftMallContract.View is a PayView.
        queryPaymentStatus(view, mallModel, orderId);
    }

    /**
     * Reads a paid gift card order back through model for view; GiftRechargePresenter reads its
     * recharge orders here too.
     */
    public static void queryPaymentStatus(final GiftMallContract.PayView view, GiftMallContract.Model model, String orderId) {
        // A static method has no presenter to ask isAttached, so a null view is the only guard.
        if (view == null) {
            return;
        }
        final String key = "s11-oms/IOrderQueryRpcService/getOrderDetail";
        view.showLoading(key);
        // Goes through the Model interface, so any model that implements getOrderDetail, such as
        // the recharge model, can serve.
        model.getOrderDetail(orderId, new OkHttpRequestCallback<ObjBean<OrderDetailBean>>() {
            @Override
            public void success(ObjBean<OrderDetailBean> result) {
                view.hideLoading(key);
                view.onPaymentStatusSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
            }
        });
    }

    /**
     * Cancels an order whose payment failed; nothing is shown on success.
     */
    public void cancelOrder(String orderId) {
        cancelOrder(view, buyModel, orderId);
    }

    /**
     * Cancels a gift card order for view; GiftRechargePresenter cancels its recharge orders here too.
     */
    public static void cancelOrder(final BaseView view, GiftBuyModel buyModel, String orderId) {
        // Takes any BaseView, since only onFailure is needed and no loading state is shown for a
        // cancel.
        if (view == null) {
            return;
        }
        buyModel.cancelOrder(orderId, new OkHttpRequestCallback<ObjBean<String>>() {
            @Override
            public void success(ObjBean<String> result) {
            }

            @Override
            public void failure(ApiBean error) {
                // A failed cancel is reported, unlike a successful one.
                view.onFailure(error);
            }
        });
    }
}
