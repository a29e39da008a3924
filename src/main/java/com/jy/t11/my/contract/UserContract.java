/*
 * Defines the user center contract. Model loads member info, cards, community ad places, config,
 * renewal info, assets, order-state counts, a VIP benefit calculation for a card id and followed
 * stores, and it can also follow a store or share a poster. Every Model call but one reports
 * through an OkHttpRequestCallback; the message count comes back as an RxJava Observable instead.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.view.ShimmerBaseView;
import com.jy.t11.my.bean.ActiveResBean;
import com.jy.t11.my.bean.CardResBean;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.bean.MerchantBean;
import com.jy.t11.my.bean.OrderStateCountWrapBean;
import com.jy.t11.my.bean.SignBean;

import java.util.List;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ConfigBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.my.bean.SaveDetailBean;
import io.reactivex.Observable;

public interface UserContract {

    interface Model {

        void getMemberCenterInfo(OkHttpRequestCallback<ObjBean<MemberInfoBean>> callback);

        void getMemberCards(OkHttpRequestCallback<ObjBean<CardResBean>> callback);

        void queryCommunityAdPlace(OkHttpRequestCallback<ObjBean<ActiveResBean>> callback);

        void getConfig(OkHttpRequestCallback<ArrBean<ConfigBean>> callback);

        void getUserRenewInfo(OkHttpRequestCallback<ObjBean<RenewBean>> callback);

        /**
         * Returns an Observable rather than taking a callback, so the caller subscribes to it and
         * owns its disposal.
         */
        Observable<ObjBean<String>> messageCountObservable();

        void queryUserAssets(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> callback);

        /**
         * Takes an int card id, the same type that VipCardBean.getId returns.
         */
        void queryVipBenefitCalculator(int vipCardId, OkHttpRequestCallback<ObjBean<SaveDetailBean>> callback);

        void sharePoster(OkHttpRequestCallback<ApiBean> callback);

        void getOrderStateCountInfo(OkHttpRequestCallback<ObjBean<OrderStateCountWrapBean>> callback);

        void attentionMerchant(String userId,String storeId,OkHttpRequestCallback<ObjBean<String>> callback);

        /**
         * Followed stores are paged by userId with page number then page size, and
         * attentionMerchant takes the same userId plus a storeId.
         */
        void queryStoreAttentionList(String userId,int pageNo,int pageSize,OkHttpRequestCallback<ArrBean<MerchantBean>> callback);

    }

    interface Presenter {

    }

    /**
     * ShimmerBaseView is the base here instead of BaseView, unlike every other View in this
     * package.
     */
    interface View extends ShimmerBaseView {
        void onMemberInfoSuccess(MemberInfoBean memberInfoBean);

        void onMsgSuccess(String msg);

        void onQueryMemberCardsSuccess(CardResBean cardResBean);

        void onQueryOrderStateCountInfoSuccess(OrderStateCountWrapBean orderStateBean);

        void onGiftRechargeSuccess(GiftRechargeBean giftRechargeBean);

        void onSignSuccess(SignBean signBean);

        void onMemberRenewSuccess(RenewBean repPutongkaBean);

        void onGetActiveSuccess(ActiveResBean activeResBean);

        void onGetStoreOrderList(List<MerchantBean> list);

        /**取消订单*/
        void onGetCancelStoreOrderState(String state);
    }
}
