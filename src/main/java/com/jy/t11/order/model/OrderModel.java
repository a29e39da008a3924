/*
 * Builds the request parameters for order-list actions and posts each request to a fixed service
 * path through a manager from RequestFactory keyed on this model, passing the caller's callback
 * through untouched. showAvailableConfirmSkus, getSpCode, queryOrderCycleDeliveryState and
 * userConfirmReceiving repeat OrderDetailModel's calls with the same paths and keys, so a change
 * to one of those service contracts needs the same edit in both classes.
 */
package com.jy.t11.order.model;

import android.text.TextUtils;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.order.bean.ReceivingCalendarBean;
import com.jy.t11.order.bean.RedPacketBean;
import com.jy.t11.order.bean.SureReceiveBean;
import com.jy.t11.order.contract.OrderContract;

import java.util.HashMap;
import java.util.Map;

public class OrderModel extends BaseModel implements OrderContract.Model {


    @Override
    public void showAvailableConfirmSkus(String orderId, OkHttpRequestCallback<ObjBean<SureReceiveBean>> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        RequestFactory.getRequestManager(this).post("s11-oms/IOrderQueryRpcService/showAvailableConfirmSkuInfos", params, callBack);
    }

    /**
     * The sku id goes under scene, and envVersion is always the literal release.
     */
    @Override
    public void getSpCode(String skuId, String pagePath, OkHttpRequestCallback<ObjBean<String>> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("scene", skuId);
        params.put("url", pagePath);
        params.put("envVersion", "release");
        RequestFactory.getRequestManager(this).post("market-rpc/IWxRpcService/getSpCode", params, callBack);
    }

    /**
     * Forwards the caller's map unchanged, so the caller supplies every key; the result comes back
     * as text in ObjBean<String>.
     */
    @Override
    public void copyOrder(Map<String, Object> params, OkHttpRequestCallback<ObjBean<String>> okHttpRequestCallback) {
        RequestFactory.getRequestManager(this).post("s11-oms/IOrderRpcService/copyOrder",params,okHttpRequestCallback);
    }

    /**
     * Forwards the caller's map unchanged, the same way copyOrder does.
     */
    @Override
    public void deleteOrder(Map<String, Object> params, OkHttpRequestCallback<ObjBean<String>> okHttpRequestCallback) {
        RequestFactory.getRequestManager(this).post("s11-oms/IOrderRpcService/deleteOrder",params,okHttpRequestCallback);
    }

    @Override
    public void queryOrderCycleDeliveryState(String orderId, OkHttpRequestCallback<ObjBean<ReceivingCalendarBean>> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);
        RequestFactory.getRequestManager(this).post("s11-oms/IOrderQueryRpcService/queryOrderCycleDeliveryState",params,callback);
    }

    @Override
    public void getPublishByType(String orderId, OkHttpRequestCallback<ObjBean<RedPacketBean>> callback) {
        Map<String,Object> params = new HashMap<>();
        // type is always 6 for this query.
        params.put("type",6);
        // TextUtils.isEmpty treats both null and "" as empty. In that case orderId is left out of
        // the map, and the request carries only type.
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderId",orderId);
        }
        RequestFactory.getRequestManager(this).post("market-app/IAppPublishRpcService/getPublishByType",params,callback);
    }


    /**
     * Sends a single orderId key. The reply is a bare ApiBean with no typed payload.
     */
    @Override
    public void userConfirmReceiving(String orderId, OkHttpRequestCallback<ApiBean> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);
        RequestFactory.getRequestManager(this).post("s11-oms/IOrderOperatorService/userConfirmReceiving", params, callback);
    }
}
