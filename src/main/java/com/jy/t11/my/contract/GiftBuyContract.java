/*
 * Defines the gift card purchase flow as Model calls and View callbacks: reading user assets,
 * confirming a buy into a CartBean, submitting an order, paying, cancelling and switching pay
 * mode. A buy can be confirmed in two forms, either one SKU with an amount or a list of
 * GiftVipBean items, and both yield the CartBean type that onCartSuccess takes.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.GiftOrderBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.my.bean.GiftVipBean;
import java.util.List;
import java.util.Map;

public interface GiftBuyContract {

    interface Model {

        void queryUserAssets(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> okHttpRequestCallback);

        void confirmBuyBySku(int amount, int orderType, long skuId, String storeId, OkHttpRequestCallback<ObjBean<CartBean>> okHttpRequestCallback);

        void confirmBuyBySkuAmounts(List<GiftVipBean> skuAmounts, int orderType, String storeId, OkHttpRequestCallback<ObjBean<CartBean>> okHttpRequestCallback);

        /**
         * Order parameters go in as a loosely typed map, so the caller sets the key names and
         * value types and nothing here checks them.
         */
        void submitOrder(Map<String, Object> submitOrderParams, OkHttpRequestCallback<ObjBean<GiftOrderBean>> okHttpRequestCallback);

        void payOrder(String orderId, double payPrice, OkHttpRequestCallback<ApiBean> apiBeanOkHttpRequestCallback);

        void cancelOrder(String orderId, OkHttpRequestCallback<ObjBean<String>> okHttpRequestCallback);

        void updatePayMode(int balancePayFlag, int thirdPayment, OkHttpRequestCallback<ApiBean> okHttpRequestCallback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onGiftRechargeInfoSuccess(GiftRechargeBean giftRechargeBean);

        void onUpdateSuccess();

        void onCartSuccess(CartBean cartBean);

        void onGiftOrderSuccess(GiftOrderBean bean);

        void onGiftBuyFinished();
    }
}
