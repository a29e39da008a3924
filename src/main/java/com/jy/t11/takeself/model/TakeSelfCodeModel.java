/*
 * Fetches the pickup information or the full detail of one order. Each request posts only the
 * order id and hands the single-object response to the caller's callback.
 */
package com.jy.t11.takeself.model;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.takeself.bean.TakeSelfCodeBean;
import com.jy.t11.takeself.bean.TakeSelfOrderDetailBean;
import com.jy.t11.takeself.contract.TakeSelfCodeContract;

import java.util.HashMap;
import java.util.Map;

public class TakeSelfCodeModel extends BaseModel implements TakeSelfCodeContract.Model {
    public void loadPickUpInfo(String orderId, OkHttpRequestCallback<ObjBean<TakeSelfCodeBean>> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);
        requestManager.post("s11-oms/IPickUpRpcService/getPickUpInfo",params,callback);
    }

    /**
     * Uses the same order-detail service path as TakeSelfPayModel.loadOrderDetail, but parses the
     * response as TakeSelfOrderDetailBean.
     */
    public void loadOrderDetail(String orderId, OkHttpRequestCallback<ObjBean<TakeSelfOrderDetailBean>> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);
        requestManager.post("s11-oms/IOrderQueryRpcService/getOrderDetail",params,callback);
    }
}
