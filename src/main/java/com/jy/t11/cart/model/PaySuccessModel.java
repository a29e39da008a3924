/*
 * Issues five independent queries for the pay-success contract: order growth, renewal info, a
 * popup, pay detail and the order's base info. Each builds a small map, keyed by order id where
 * one is needed, and posts it through the inherited `requestManager`, with results delivered to
 * the caller's callback. No state is held, so the calls can be made in any order.
 */
package com.jy.t11.cart.model;

import android.text.TextUtils;

import com.jy.t11.cart.bean.PaySuccessPointBean;
import com.jy.t11.cart.bean.VipBean;
import com.jy.t11.cart.contract.PaySuccessContract;
import com.jy.t11.core.bean.GrowthBean;
import com.jy.t11.core.bean.HomeDialogBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

public class PaySuccessModel extends BaseModel implements PaySuccessContract.Model {
    @Override
    public void calculateOrderGrowth(String orderId, OkHttpRequestCallback<ObjBean<GrowthBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        requestManager.post("ty-market-scrm/IScrmGrowthRpcService/calculateOrderGrowth", map, callback);
    }

    @Override
    public void getUserRenewInfo(OkHttpRequestCallback<ObjBean<RenewBean>> callback) {
        // Uses the `post` overload that takes no parameter map, so only the endpoint is sent.
        requestManager.post("ty-market/IScrmRenewRpcService/getUserRenewInfo", callback);
    }

    @Override
    public void findNewPopup(String orderId, OkHttpRequestCallback<ObjBean<HomeDialogBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // `pageType` is fixed as the string "2", not as an int.
        map.put("pageType", "2");
        // User tags are read from the `UserManager` singleton when the call is made and sent only
        // when non-empty, so a user with no tags produces a request without the `userTags` key.
        String userTags = UserManager.getInstance().getUserTags();
        if (!TextUtils.isEmpty(userTags)) {
            map.put("userTags", userTags);
        }
        requestManager.post("market-app/IAppHomePageRpcService/findNewPopup", map, callback);
    }

    @Override
    public void queryPayDetail(final String orderId, OkHttpRequestCallback<ObjBean<PaySuccessPointBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        requestManager.post("market-app/IAppHomePageRpcService/queryPayDetail", map, callback);
    }

    @Override
    public void getOrderBaseInfo(String orderId, OkHttpRequestCallback<ObjBean<VipBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        requestManager.post("s11-oms/IOrderQueryRpcService/getOrderBaseInfo", params, callback);
    }
}
