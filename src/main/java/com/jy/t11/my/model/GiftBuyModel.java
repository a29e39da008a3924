/*
 * Holds the requests behind buying gift cards: reading the user's assets, confirming a purchase
 * from one sku or from several sku amounts, submitting the order, paying it, cancelling it and
 * changing the saved payment mode. Both confirm methods hit the same buyConfirm endpoint, differ
 * only in the shape of what they send, and both return a CartBean. payOrder and cancelOrder take
 * the order id as a string. All calls go through the inherited requestManager and report
 * asynchronously.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.GiftOrderBean;
import com.jy.t11.my.bean.GiftVipBean;
import com.jy.t11.my.contract.GiftBuyContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftBuyModel extends BaseModel implements GiftBuyContract.Model {
    @Override
    public void queryUserAssets(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> okHttpRequestCallback) {
        Map<String, Object> param = new HashMap<>();
        // The platform value -1 is a fixed constant; GiftRechargeModel posts the same endpoint
        // with no parameters.
        param.put("platform", -1);
        requestManager.post("market-app/IAppGiftCardComplexRpcService/queryUserAssets", param, okHttpRequestCallback);
    }

    @Override
    public void confirmBuyBySku(int amount, int orderType, long skuId, String storeId, OkHttpRequestCallback<ObjBean<CartBean>> okHttpRequestCallback) {
        Map<String, Object> map = new HashMap<>();
        // amount and orderType pass straight through with no check for zero or negative values;
        // skuId is a long and storeId a string.
        map.put("amount", amount);
        map.put("orderType", orderType);
        map.put("skuId", skuId);
        map.put("storeId", storeId);
        requestManager.post("s11-oms/IBuyCartRpcService/buyConfirm", map, okHttpRequestCallback);
    }

    @Override
    public void confirmBuyBySkuAmounts(List<GiftVipBean> skuAmounts, int orderType, String storeId, OkHttpRequestCallback<ObjBean<CartBean>> okHttpRequestCallback) {
        Map<String, Object> map = new HashMap<>();
        // The GiftVipBean list goes in as one value, so turning each element into the request body
        // is left to the request manager; no separate sku keys are added here.
        map.put("skuAmounts", skuAmounts);
        map.put("orderType", orderType);
        map.put("storeId", storeId);
        requestManager.post("s11-oms/IBuyCartRpcService/buyConfirm",
                map, okHttpRequestCallback);
    }

    @Override
    public void submitOrder(Map<String, Object> submitOrderParams, OkHttpRequestCallback<ObjBean<GiftOrderBean>> okHttpRequestCallback) {
        // The caller's map is posted as it is, so the caller supplies every key the submit
        // endpoint needs.
        requestManager.post("s11-oms/IOrderRpcService/submitOrder", submitOrderParams, okHttpRequestCallback);
    }

    @Override
    public void payOrder(String orderId, double payPrice, OkHttpRequestCallback<ApiBean> apiBeanOkHttpRequestCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // payPrice is a double, so a price such as 19.9 is sent as a binary floating value, not an
        // exact decimal.
        map.put("payPrice", payPrice);
        // state is always 0 here and is not taken from the caller.
        map.put("state", 0);
        requestManager.post("s11-oms/IOrderRpcService/payOrder", map, apiBeanOkHttpRequestCallback);
    }

    /**
     * Cancels an unpaid gift card order (the joint card order, type 53, when its payment failed).
     */
    @Override
    public void cancelOrder(String orderId, OkHttpRequestCallback<ObjBean<String>> okHttpRequestCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        requestManager.post("s11-oms/IOrderCombineRpcService/cancelOrder", map, okHttpRequestCallback);
    }

    @Override
    public void updatePayMode(int balancePayFlag, int thirdPayment, OkHttpRequestCallback<ApiBean> okHttpRequestCallback) {
        Map<String, Object> map = new HashMap<>();
        // Both flags are ints sent unchanged, and this call goes to the member service rather than
        // the order service.
        map.put("balancePayFlag", balancePayFlag);
        map.put("thirdPayment", thirdPayment);
        requestManager.post("market-vip/IMemberInfoRpcService/updatePayMode", map, okHttpRequestCallback);
    }
}
