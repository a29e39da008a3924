/*
 * Drives the member code screen by issuing requests through one shared VipCodeModel and routing
 * each result to a matching view callback. Most entry points return early when no view is
 * attached, so calls made before attach or after detach do nothing. Loading indicators are keyed
 * by the service path, so each showLoading and hideLoading pair must use the same string.
 * loadMemberCenterInfo fans out to three queries whose callbacks repeat the attach check, because
 * the view can detach while they are in flight. onStart calls the model's cancel before new work
 * begins.
 */
package com.jy.t11.my.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.bean.GiftInviteBean;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.bean.OfflinePayOrderBean;
import com.jy.t11.my.bean.VipCodeBean;
import com.jy.t11.my.contract.VipCodeContract;
import com.jy.t11.my.model.UserModel;
import com.jy.t11.my.model.VipCodeModel;

public class VipCodePresenter extends BasePresenter<VipCodeContract.View> implements
        VipCodeContract.Presenter {
    /**
     * Every request in this class goes through this one instance, so the cancel call in onStart
     * targets the same object that issued them.
     */
    public VipCodeModel vipCodeModel = new VipCodeModel();

    public VipCodePresenter() {
        new UserModel();
    }

    // Gives the callbacks of this package access to the protected view.
    static VipCodeContract.View viewOf(VipCodePresenter presenter) {
        return presenter.view;
    }

    @Override
    public void onStart() {
        vipCodeModel.cancel();
    }

    /**
     * Re-pays an existing order for the given amount. On both success and failure, the view
     * receives the outcome before the rePay loading indicator is removed.
     */
    public void repayOrder(String buyOrderCode, int amount) {
        if (!isAttached()) return;
        view.showLoading("s11-oms/IOrderRpcService/rePay");
        vipCodeModel.rePayOrder(buyOrderCode, amount, new OkHttpRequestCallback<ObjBean<OfflinePayOrderBean>>() {
            @Override
            public void success(ObjBean<OfflinePayOrderBean> result) {
                view.onOfflinePaySuccess(result.getData());
                view.hideLoading("s11-oms/IOrderRpcService/rePay");
            }

            @Override
            public void failure(ApiBean result) {
                view.onFailure(result);
                view.hideLoading("s11-oms/IOrderRpcService/rePay");
            }
        });
    }

    public void submitAmount(String number, double price) {
        if (!isAttached()) return;
        // Passes the ApiBean type to the callback explicitly, captured by an anonymous
        // TypeReference subclass, instead of leaving the callback to work it out.
        vipCodeModel.payOrder(number, price, new OkHttpRequestCallback<ApiBean>(new TypeReference<ApiBean>() {
        }.getType()) {
            @Override
            public void success(ApiBean result) {

            }

            @Override
            public void failure(ApiBean result) {

            }
        });

    }

    /**
     * Polls the POS order without showing a loading indicator, unlike repayOrder.
     */
    public void queryOrder() {
        if (!isAttached()) return;
        vipCodeModel.pollPosOrder(new OkHttpRequestCallback<ObjBean<OfflinePayOrderBean>>() {
            @Override
            public void success(ObjBean<OfflinePayOrderBean> result) {
                view.onQueryOrderSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean result) {
                // A failed poll is reported as a null result through the success handler instead
                // of onFailure, so onQueryOrderSuccess must accept null.
                view.onQueryOrderSuccess(null);
            }
        });
    }

    /**
     * Sends the pay mode for a business type. No loading indicator is shown, and success passes no
     * data to the view.
     */
    public void updateMemberSettings(int bizType, int payMode) {
        if (!isAttached()) return;
        vipCodeModel.updatePayMode(bizType, payMode, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean result) {
                view.onUpdateSuccess();
            }

            @Override
            public void failure(ApiBean result) {
                view.onFailure(result);
            }
        });
    }

    /**
     * Shows one loading indicator under the member center key, then starts three independent
     * requests. Their responses can arrive in any order, and each one updates its own part of the
     * view.
     */
    public void loadMemberCenterInfo() {
        if (!isAttached()) return;
        view.showLoading("market-vip/IMemberInfoRpcService/getMemberCenterInfo");
        queryGiftRecharge();
        queryMemberInfo();
        queryGiftInvite();
    }

    public final void queryGiftInvite() {
        vipCodeModel.getGiftInviteList(new OkHttpRequestCallback<ObjBean<GiftInviteBean>>() {
            @Override
            public void success(ObjBean<GiftInviteBean> result) {
                // The attach check runs inside the callback, because the view may detach between
                // issuing the request and receiving the response. A null response is then dropped
                // without any view call.
                if (!isAttached()) return;
                if (result == null) {

                    return;
                }
                view.onGiftInviteSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean result) {
                view.onFailure(result);
            }
        });
    }

    public final void queryMemberInfo() {
        vipCodeModel.getMemberInfo(new OkHttpRequestCallback<ObjBean<MemberInfoBean>>() {
            @Override
            public void success(ObjBean<MemberInfoBean> result) {
                // Same pattern as queryGiftInvite: the view is rechecked when the response
                // arrives, and a null response is ignored.
                if (!isAttached()) return;
                if (result == null) {

                    return;
                }
                view.onMemberInfoSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean result) {
                view.onFailure(result);
            }
        });

    }

    public final void queryGiftRecharge() {
        vipCodeModel.getUserAssets(new OkHttpRequestCallback<ObjBean<GiftRechargeBean>>() {
            @Override
            public void success(ObjBean<GiftRechargeBean> result) {
                if (!isAttached()) return;
                if (result == null) return;
                view.onGiftRechargeSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean result) {
                // Unlike the other two member center queries, a failure here reaches no view
                // method.
                if (!isAttached()) return;
            }
        });
    }

    /**
     * Looks up the order detail for orderNum and hands it to onPaymentStatusSuccess, without a
     * loading indicator.
     */
    public void queryPaymentStatus(String orderNum) {
        if (!isAttached()) return;
        vipCodeModel.getOrderDetail(orderNum, new OkHttpRequestCallback<ObjBean<OrderDetailBean>>() {
            @Override
            public void success(ObjBean<OrderDetailBean> result) {
                view.onPaymentStatusSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean result) {
                view.onFailure(result);
            }
        });

    }

    public void queryMemberRenew() {
        if (!isAttached()) return;
        view.showLoading("ty-market/IScrmRenewRpcService/getUserRenewInfo");
        vipCodeModel.getRenewInfo(new OkHttpRequestCallback<ObjBean<RenewBean>>() {
            @Override
            public void success(ObjBean<RenewBean> result) {
                // The loading indicator is hidden before the data is delivered, which is the
                // reverse of the order in repayOrder.
                view.hideLoading("ty-market/IScrmRenewRpcService/getUserRenewInfo");
                view.onMemberRenewSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean result) {
                view.hideLoading("ty-market/IScrmRenewRpcService/getUserRenewInfo");
                view.onFailure(result);
            }
        });
    }

    public void queryBestCouponAndCard() {
        if (!isAttached()) return;
        // Hands the pay code detail to onBestCouponAndCardSuccess, or the error to onFailure, with
        // no loading indicator.
        vipCodeModel.getPayCodeDetail(new OkHttpRequestCallback<ObjBean<VipCodeBean>>() {
            @Override
            public void success(ObjBean<VipCodeBean> result) {
                view.onBestCouponAndCardSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean result) {
                view.onFailure(result);
            }
        });
    }
}
