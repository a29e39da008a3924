/*
 * Defines the user's gift cards screen. Model lists all gift cards, lists unbound packets,
 * batch-binds cards, reads mall info and looks up one card by number. View's onQuerySuccess takes
 * a GiftCardDetailBean list and a GiftPacketBean list together, matching the element types of the
 * two list queries. Batch binding answers with one String for onBatchBindCardSuccess, and mall
 * info reaches onGiftActiveSuccess.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.GiftCardDetailBean;
import com.jy.t11.my.bean.GiftPacketBean;

import java.util.List;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.my.bean.GiftCardBatchBindParamBean;

public interface UserGiftContract {

    interface Model {

        void queryUserAllGiftCards(OkHttpRequestCallback<ArrBean<GiftCardDetailBean>> callback);

        void batchBindGiftCards(List<GiftCardBatchBindParamBean> cards, OkHttpRequestCallback<ObjBean<String>> callback);

        void queryUserUnBindGiftCards(OkHttpRequestCallback<ArrBean<GiftPacketBean>> callback);

        void queryGiftCardMallInfo(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> callback);

        void querySingleGiftCard(String cardNum, OkHttpRequestCallback<ObjBean<GiftPacketBean>> callback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onQuerySuccess(List<GiftCardDetailBean> uncollectedList, List<GiftPacketBean> collectedList);

        void onBatchBindCardSuccess(String giftNum);

        void onGiftActiveSuccess(GiftRechargeBean giftRechargeBean);
    }
}
