/*
 * Defines the gift card recharge contract on top of the mall contract. Model extends
 * GiftMallContract.Model with a balance query, a paged consumption query and user assets. View
 * extends PayView with callbacks for cards plus recharge info, for consumption records and for the
 * balance.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.my.bean.GiftBalanceBean;
import com.jy.t11.my.bean.GiftCardBean;
import com.jy.t11.my.bean.GiftConsumeBean;

import java.util.List;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface GiftRechargeContract {

    interface Model extends GiftMallContract.Model {

        void queryMerchantGiftCardBalance(OkHttpRequestCallback<ObjBean<GiftBalanceBean>> okHttpRequestCallback);

        void queryGiftCardConsumeInfo(int pageNo, OkHttpRequestCallback<ArrBean<GiftConsumeBean>> okHttpRequestCallback);

        /**
         * getOrderDetail and getLeafCategoryAndSkuList repeat the inherited signatures exactly, so
         * each is still a single method to implement.
         */
        void getOrderDetail(String orderId, OkHttpRequestCallback<ObjBean<OrderDetailBean>> okHttpRequestCallback);

        void queryUserAssets(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> okHttpRequestCallback);

        void getLeafCategoryAndSkuList(OkHttpRequestCallback<ArrBean<GiftCardBean>> okHttpRequestCallback);

    }

    interface Presenter {

    }

    interface View extends GiftMallContract.PayView {
        //礼品卡充值
        void onQuerySuccess(List<GiftCardBean> giftCardBeans, GiftRechargeBean giftRechargeBean);

        //消费记录
        void onConsumeListSuccess(List<GiftConsumeBean> result);

        //获取礼品卡余额
        void onGetGiftBalance(GiftBalanceBean balanceBean);

        //礼品卡充值是否成功
        void onPaymentStatusSuccess(OrderDetailBean orderDetailBean);
    }
}
