/*
 * Defines the gift card mall contract. Model loads an order's detail and the card list, and View
 * extends PayView, so it receives both the card list and the order detail of a payment.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.GiftCardBean;

import java.util.List;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface GiftMallContract {

    interface Model {

        void getOrderDetail(String orderId, OkHttpRequestCallback<ObjBean<OrderDetailBean>> okHttpRequestCallback);

        void getLeafCategoryAndSkuList(OkHttpRequestCallback<ArrBean<GiftCardBean>> okHttpRequestCallback);

    }

    interface Presenter {

    }

    /**
     * A screen that reads a paid gift card order back; GiftRechargeContract.View is one too.
     */
    interface PayView extends BaseView {

        void onPaymentStatusSuccess(OrderDetailBean orderDetailBean);
    }

    /**
     * View inherits onPaymentStatusSuccess from PayView and adds only the card-list callback.
     */
    interface View extends PayView {

        void onQuerySuccess(List<GiftCardBean> giftCardBeans);
    }
}
