/*
 * Issues the network calls behind the member pay-code page. Each method builds an optional HashMap
 * of parameters, posts it to one fixed service path and passes the caller's callback through
 * unchanged, so parsing and result delivery belong to the callback. Most calls go through the
 * requestManager field inherited from BaseModel, but getOrderDetail and payOrder fetch a manager
 * from RequestFactory.getRequestManager(this). No state is kept between calls, and nothing here
 * requires them to run in any order.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.http.IRequestManager;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.GiftInviteBean;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.bean.OfflinePayOrderBean;
import com.jy.t11.my.bean.VipCodeBean;
import com.jy.t11.my.contract.VipCodeContract;

import java.util.HashMap;
import java.util.Map;

public class VipCodeModel extends BaseModel implements VipCodeContract.Model {

    @Override
    public void getPayCodeDetail(OkHttpRequestCallback<ObjBean<VipCodeBean>> callback) {
        requestManager.post("market-app/IAppUserRpcService/getPayCodePageDetail", callback);
    }

    @Override
    public void getGiftInviteList(OkHttpRequestCallback<ObjBean<GiftInviteBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The type value is fixed at 4 for every call, and callers cannot choose another.
        params.put("type", 4);
        requestManager.post("market-app/IAppPublishRpcService/getPublishByType", params, callback);
    }

    @Override
    public void getMemberInfo(OkHttpRequestCallback<ObjBean<MemberInfoBean>> callback) {
        requestManager.post("market-vip/IMemberInfoRpcService/getMemberCenterInfo", callback);
    }

    @Override
    public void getRenewInfo(OkHttpRequestCallback<ObjBean<RenewBean>> callback) {
        requestManager.post("ty-market/IScrmRenewRpcService/getUserRenewInfo", callback);
    }

    @Override
    public void getOrderDetail(String orderId, OkHttpRequestCallback<ObjBean<OrderDetailBean>> callback) {
        // This local variable shadows the inherited requestManager field for the rest of the
        // method, so the post below goes through the factory's manager.
        IRequestManager requestManager = RequestFactory.getRequestManager(this);
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        requestManager.post("s11-oms/IOrderQueryRpcService/getOrderDetail", params, callback);
    }

    @Override
    public void getUserAssets(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // platform is always sent as -1, and the method takes no argument to change it.
        params.put("platform", -1);
        requestManager.post("market-app/IAppGiftCardComplexRpcService/queryUserAssets", params, callback);
    }

    @Override
    public void rePayOrder(String orderId, int thirdPayWay, OkHttpRequestCallback<ObjBean<OfflinePayOrderBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("thirdPayWay", thirdPayWay);
        // isPollPayment is always 1 here, alongside whatever orderId and thirdPayWay the caller
        // passes.
        params.put("isPollPayment", 1);
        requestManager.post("s11-oms/IOrderRpcService/rePay", params, callback);
    }

    @Override
    public void payOrder(String orderId, double payPrice, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // payPrice goes out as the double passed in, with no rounding here, and state is always 0.
        params.put("payPrice", payPrice);
        params.put("state", 0);
        IRequestManager requestManager = RequestFactory.getRequestManager(this);
        requestManager.post("s11-oms/IOrderRpcService/payOrder", params, callback);
    }

    @Override
    public void pollPosOrder(OkHttpRequestCallback<ObjBean<OfflinePayOrderBean>> callback) {
        // No parameter map is sent and the method takes no order id, so each poll is a bare post
        // to the same path.
        requestManager.post("s11-oms/IOrderPosQueryRpcService/pollPosOrder", callback);
    }

    @Override
    public void updatePayMode(int balancePayFlag, int thirdPayment, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> params = new HashMap<>();
        // Both flags are sent as ints exactly as given, and nothing here checks their range.
        params.put("balancePayFlag", balancePayFlag);
        params.put("thirdPayment", thirdPayment);
        requestManager.post("market-vip/IMemberInfoRpcService/updatePayMode", params, callback);
    }
}
