/*
 * Loads a user's coupons filtered by order amount and type, deletes a coupon, and redeems a secret
 * code, all through ConponModel and the attached view. Each presenter method returns early without
 * a view, shows a loading state keyed by its service path, and hides the same key in both
 * callbacks. The coupon-type query never reports an error, because a failed or empty response
 * becomes an empty success. A separate static callback class serves the plain coupon query, split
 * into usable and unusable lists. Its only route to the presenter's view is viewOf.
 */
package com.jy.t11.my.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.bean.CouponWrapBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.contract.ConponContract;
import com.jy.t11.my.model.ConponModel;

public class ConponPresenter extends BasePresenter<ConponContract.View> implements ConponContract.Presenter {

    public ConponModel model = new ConponModel();

    // Gives the standalone coupon query callback access to the attached view.
    public static BaseView viewOf(ConponPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void onStart() {
        model.cancel();
    }

    /**
     * orderAmount is a string and couponType an int, and both are forwarded to the model
     * unchanged.
     */
    public void findUserCouponByType(String orderAmount, int couponType) {
        if(!isAttached()) return;

        view.showLoading("market-app/IAppCouponRpcService/findUserCouponByType");
        model.findUserCouponByType(orderAmount, couponType, new OkHttpRequestCallback<ObjBean<CouponWrapBean<CouponBean>>>(
                new TypeReference<ObjBean<CouponWrapBean<CouponBean>>>(){}.getType()) {
            @Override
            public void success(ObjBean<CouponWrapBean<CouponBean>> data) {
                view.hideLoading("market-app/IAppCouponRpcService/findUserCouponByType");
                // Either the wrapper or its data can be null, and both cases fall to the empty
                // branch.
                if(data != null && data.getData() != null){
                    view.onCouponListByTypeSuccess(data.getData().getCouponList(),
                            data.getData().getTotalNum(),
                            data.getData().getCouponNum(),
                            data.getData().getGiftCouponNum(),
                            data.getData().getHistoryCouponNum(),
                            data.getData().getFreightCouponNum(),
                            data.getData().getCouponCenterId());
                }else{
                    // The empty result is a null list, zero for all five counts and an empty
                    // coupon centre id, the same values a failure produces.
                    view.onCouponListByTypeSuccess(null, 0,
                            0, 0, 0, 0, "");
                }
            }

            @Override
            public void failure(ApiBean data) {
                view.hideLoading("market-app/IAppCouponRpcService/findUserCouponByType");
                // A failure is shown the same way as an empty response, and the ApiBean carrying
                // the error is dropped.
                view.onCouponListByTypeSuccess(null, 0,
                        0, 0, 0, 0, "");
            }
        });
    }

    public void deleteUserCoupon(String id) {
        if(!isAttached()) return;

        view.showLoading("market-app/IAppCouponRpcService/deleteUserCoupon");
        model.deleteUserCoupon(id, new OkHttpRequestCallback<ApiBean>(new TypeReference<ApiBean>(){}.getType()) {
            @Override
            public void success(ApiBean data) {
                view.hideLoading("market-app/IAppCouponRpcService/deleteUserCoupon");
                // The whole ApiBean goes to the view rather than just a flag.
                view.onDeleteUserCouponSuccess(data);
            }

            @Override
            public void failure(ApiBean data) {
                view.hideLoading("market-app/IAppCouponRpcService/deleteUserCoupon");
                view.onFailure(data);
            }
        });
    }

    /**
     * secret is sent to the secret-order check-and-publish service, and a success reaches the view
     * as onRedeemSuccess with the full response.
     */
    public void publishSecretOrder(String secret) {
        if(!isAttached()) return;

        view.showLoading("market-app/IAppPublishRpcService/secretOrderCheckAndPublish");
        model.secretOrderCheckAndPublish(secret, new OkHttpRequestCallback<ApiBean>(new TypeReference<ApiBean>(){}.getType()) {
            @Override
            public void success(ApiBean data) {
                view.hideLoading("market-app/IAppPublishRpcService/secretOrderCheckAndPublish");
                view.onRedeemSuccess(data);
            }

            @Override
            public void failure(ApiBean data) {
                view.hideLoading("market-app/IAppPublishRpcService/secretOrderCheckAndPublish");
                view.onFailure(data);
            }
        });
    }

    // Callback for the coupon query; the owning presenter is assigned by whoever creates it.
    public static class CouponQueryCallback extends OkHttpRequestCallback<ObjBean<CouponWrapBean<CouponBean>>> {
        /**
         * This must be set before any response arrives, since viewOf reads presenter.view and a
         * null presenter throws a NullPointerException.
         */
        public ConponPresenter presenter;

        @Override
        public void success(ObjBean<CouponWrapBean<CouponBean>> bean) {
            ((ConponContract.View) ConponPresenter.viewOf(presenter)).hideLoading("market-app/IAppCouponRpcService/findUserCoupon");
            // hideLoading runs before the data is read, so the indicator closes whatever the
            // response holds. A null data yields two null lists, exactly as a failure does.
            CouponWrapBean<CouponBean> data = bean.getData();
            if (data != null) {
                ((ConponContract.View) ConponPresenter.viewOf(presenter)).onCouponQuerySuccess(data.getUselist(), data.getUnuselist());
            } else {
                ((ConponContract.View) ConponPresenter.viewOf(presenter)).onCouponQuerySuccess(null, null);
            }
        }

        /**
         * Errors are not surfaced here, and the view just receives two null lists.
         */
        @Override
        public void failure(ApiBean bean) {
            ((ConponContract.View) ConponPresenter.viewOf(presenter)).hideLoading("market-app/IAppCouponRpcService/findUserCoupon");
            ((ConponContract.View) ConponPresenter.viewOf(presenter)).onCouponQuerySuccess(null, null);
        }
    }

    // Type token for the coupon query response.
    public static class CouponQueryTypeReference extends TypeReference<ObjBean<CouponWrapBean<CouponBean>>> {}
}
