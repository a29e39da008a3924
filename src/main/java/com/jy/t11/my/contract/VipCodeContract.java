/*
 * Declares the view, presenter and model interfaces for a member pay-code screen. Each model
 * method takes an OkHttpRequestCallback typed to the bean it returns, and the view has a matching
 * success callback for each result type. The presenter interface declares no methods, so the
 * caller that drives the model and forwards its results to the view is not fixed here.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.CardResBean;
import com.jy.t11.my.bean.GiftInviteBean;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.bean.OfflinePayOrderBean;
import com.jy.t11.my.bean.VipCodeBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface VipCodeContract {
    /**
     * Only success callbacks appear here. onUpdateSuccess takes no argument, which matches the
     * model calls whose callbacks are typed to a bare ApiBean rather than an ObjBean.
     */
    interface View extends BaseView {
        void onBestCouponAndCardSuccess(VipCodeBean data);
        void onMemberInfoSuccess(MemberInfoBean data);
        void onQueryMemberCardsSuccess(CardResBean data);
        void onGiftRechargeSuccess(GiftRechargeBean data);
        void onPaymentStatusSuccess(OrderDetailBean data);
        void onUpdateSuccess();
        void onMemberRenewSuccess(RenewBean renewBean);
        void onQueryOrderSuccess(OfflinePayOrderBean offlinePayOrderBean);
        void onGiftInviteSuccess(GiftInviteBean giftInviteBean);
        void onOfflinePaySuccess(OfflinePayOrderBean offlinePayOrderBean);
    }


    interface Presenter {
    }

    /**
     * Calls needing no argument, such as getMemberInfo and getUserAssets, take only a callback;
     * the order-related calls are keyed by an orderId string.
     */
    interface Model {

        void getPayCodeDetail(OkHttpRequestCallback<ObjBean<VipCodeBean>> callback);

        void getGiftInviteList(OkHttpRequestCallback<ObjBean<GiftInviteBean>> callback);

        void getMemberInfo(OkHttpRequestCallback<ObjBean<MemberInfoBean>> callback);

        void getRenewInfo(OkHttpRequestCallback<ObjBean<RenewBean>> callback);

        void getOrderDetail(String orderId, OkHttpRequestCallback<ObjBean<OrderDetailBean>> callback);

        void getUserAssets(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> callback);

        /**
         * Unlike payOrder, this reports the resulting OfflinePayOrderBean, the same type
         * pollPosOrder delivers.
         */
        void rePayOrder(String orderId, int thirdPayWay, OkHttpRequestCallback<ObjBean<OfflinePayOrderBean>> callback);

        void payOrder(String orderId, double payPrice, OkHttpRequestCallback<ApiBean> callback);

        void pollPosOrder(OkHttpRequestCallback<ObjBean<OfflinePayOrderBean>> callback);

        /**
         * Both settings are passed as ints, and the callback carries only an ApiBean with no
         * payload bean.
         */
        void updatePayMode(int balancePayFlag, int thirdPayment, OkHttpRequestCallback<ApiBean> callback);

    }
}
