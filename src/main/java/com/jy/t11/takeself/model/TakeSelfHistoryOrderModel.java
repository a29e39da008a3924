/*
 * Sends the two order-payment requests used by the history list. rePay forwards the caller's map
 * unchanged, while payOrder builds its own map.
 */
package com.jy.t11.takeself.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.takeself.bean.RePayBean;
import com.jy.t11.takeself.contract.TakeSelfHistoryOrderContract;

import java.util.HashMap;
import java.util.Map;

public class TakeSelfHistoryOrderModel extends BaseModel implements TakeSelfHistoryOrderContract.Model {
    public void rePay(Map<String, Object> params, OkHttpRequestCallback<ObjBean<RePayBean>> callback) {
        requestManager.post("s11-oms/IOrderRpcService/rePay",params,callback);
    }


    public void payOrder(String orderId, String payPrice, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payPrice", payPrice);
        // state is fixed at 0. payPrice is sent as the String received, whereas
        // TakeSelfPayModel.payOrder sends a double.
        params.put("state", 0);

        requestManager.post("s11-oms/IOrderRpcService/payOrder", params, callback);
    }
}
