/*
 * Defines gift card binding. Model binds a card from its type, number and password, or queries
 * card info by number. The query returns an ArrBean, yet View's onQuerySuccess takes a single
 * GiftPacketBean, so an implementation must reduce the array to one bean. onBindSuccess receives
 * the whole ObjBean wrapper.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.GiftPacketBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface GiftBindContract {

    interface Model {

        void bindGiftCard(int cardType, String cardNum, String cardPass, OkHttpRequestCallback<ObjBean<GiftPacketBean>> okHttpRequestCallback);

        void batchQueryGiftCardInfo(String cardNum, OkHttpRequestCallback<ArrBean<GiftPacketBean>> okHttpRequestCallback);

    }

    interface Presenter {

    }

    interface View extends BaseView {

        void onQuerySuccess(GiftPacketBean giftPacketBean);

        void onBindSuccess(ObjBean<GiftPacketBean> result);
    }
}
