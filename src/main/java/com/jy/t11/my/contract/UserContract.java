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

public interface UserContract {

    interface Model {

    }

    interface Presenter {

    }

    /**
     * This View extends ShimmerBaseView instead of BaseView, unlike the other contracts here. Each
     * result of the user page has its own callback.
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
