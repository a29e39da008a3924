/*
 * Builds the request parameters for the order detail screen and posts each request to a fixed
 * server service path. The caller's callback goes straight to the request manager, so the response
 * arrives typed as the bean in the callback's generic argument. Most methods get a manager from
 * RequestFactory keyed on this model. queryUserPayBalance, calculateOrderGrowth and
 * queryStaffPosition use the inherited requestManager field instead. The class keeps no fields of
 * its own, so the methods can be called in any order, and each map-building method starts from a
 * fresh HashMap.
 */
package com.jy.t11.order.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ConfigBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.GrowthBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.WeartherBean;
import com.jy.t11.core.http.IRequestManager;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.order.bean.RePayBean;
import com.jy.t11.order.bean.ReceivingCalendarBean;
import com.jy.t11.order.bean.SameBatchBean;
import com.jy.t11.order.bean.StaffPositionBean;
import com.jy.t11.order.bean.SureReceiveBean;
import com.jy.t11.order.contract.OrderDetailContract;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailModel extends BaseModel implements OrderDetailContract.Model{

    /**
     * Forwards the caller's map unchanged, so the caller must supply every key the cancel service
     * needs; the result comes back as text in ObjBean<String>.
     */
    @Override
    public void cancelOrder(Map<String, Object> params, OkHttpRequestCallback<ObjBean<String>> callback){
        RequestFactory.getRequestManager(this).post("s11-oms/IOrderCombineRpcService/cancelOrder",params,callback);
    }

    @Override
    public void queryUserPayBalance(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> callback) {
        Map<String,Object> params = new HashMap<>();
        // The platform value -1 is boxed as an Integer, and this method puts no other key into the
        // map.
        params.put("platform",-1);
        requestManager.post("market-app/IAppGiftCardComplexRpcService/queryUserPayBalance",params,callback);
    }


    @Override
    public void queryOnlineService(String locationId, OkHttpRequestCallback<ArrBean<ConfigBean>> callbak) {
        Map<String,Object> params = new HashMap<>();
        // The config code is fixed, so this query only ever asks for the show_online_service
        // setting. A null locationId is still put, because HashMap accepts null values.
        params.put("code","show_online_service");
        params.put("locationId",locationId);
        RequestFactory.getRequestManager(this).post("market-rpc/IPagePropsRpcService/findPageProps",params,callbak);
    }

    /**
     * Sends whatever keys the caller chose. Use it over getOrderDetailById when the query needs
     * more than an order id.
     */
    @Override
    public void getOrderDetail(Map<String, Object> params, OkHttpRequestCallback<ObjBean<OrderDetailBean>> callBack) {
        RequestFactory.getRequestManager(this).post("s11-oms/IOrderQueryRpcService/getOrderDetail",params,callBack);
    }

    /**
     * Asks which skus of the order can be confirmed. The map holds only orderId.
     */
    @Override
    public void showAvailableConfirmSkus(String orderId, OkHttpRequestCallback<ObjBean<SureReceiveBean>> callBack) {
        Map<String,Object> params = new HashMap<>();
        params.put("orderId", orderId);
        RequestFactory.getRequestManager(this).post("s11-oms/IOrderQueryRpcService/showAvailableConfirmSkuInfos",params,callBack);
    }

    @Override
    public void calculateOrderGrowth(String orderId, OkHttpRequestCallback<ObjBean<GrowthBean>> callBack) {
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);
        requestManager.post("ty-market-scrm/IScrmGrowthRpcService/calculateOrderGrowth",params,callBack);
    }

    /**
     * Posts to the same service path as getOrderDetail, but the map holds nothing except orderId.
     */
    @Override
    public void getOrderDetailById(String orderId, OkHttpRequestCallback<ObjBean<OrderDetailBean>> callBack) {
        // This local variable hides the inherited requestManager field for the rest of the method,
        // so this post goes through the factory's manager.
        IRequestManager requestManager = RequestFactory.getRequestManager(this);
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        requestManager.post("s11-oms/IOrderQueryRpcService/getOrderDetail", params, callBack);
    }


    @Override
    public void getSpCode(String skuId, String pagePath, OkHttpRequestCallback<ObjBean<String>> callBack) {
        Map<String, Object> params = new HashMap<>();
        // The sku id is sent under the key scene and the page path under url.
        params.put("scene", skuId);
        params.put("url", pagePath);
        // envVersion is sent as the literal release on every call.
        params.put("envVersion", "release");
        RequestFactory.getRequestManager(this).post("market-rpc/IWxRpcService/getSpCode", params, callBack);
    }

    /**
     * The response is a bare ApiBean with no typed payload.
     */
    @Override
    public void payOrder(String orderId, double payPrice, OkHttpRequestCallback<ApiBean> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);
        // payPrice is boxed to a Double in the map.
        params.put("payPrice",payPrice);
        // state is always sent as 0, so callers cannot choose a state through this method.
        params.put("state",0);
        RequestFactory.getRequestManager(this).post("s11-oms/IOrderRpcService/payOrder",params,callback);
    }

    @Override
    public void queryOrderCycleDeliveryState(String orderId, OkHttpRequestCallback<ObjBean<ReceivingCalendarBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        RequestFactory.getRequestManager(this).post("s11-oms/IOrderQueryRpcService/queryOrderCycleDeliveryState", params, callback);
    }

    @Override
    public void queryStaffPosition(String json, OkHttpRequestCallback<ObjBean<StaffPositionBean>> okHttpRequestCallback) {
        // Sends the caller's JSON string through postNoUnNecessaryParams instead of a parameter
        // map, so the caller builds the whole body.
        requestManager.postNoUnNecessaryParams("rpc-tms/ITmsQueryStaffPositionRpcService/queryStaffPosition",json,okHttpRequestCallback);
    }

    @Override
    public void queryWeather(String cityname, OkHttpRequestCallback<ObjBean<WeartherBean>> okHttpRequestCallback) {
        Map<String,Object> params = new HashMap<>();
        // The parameter is named cityname, but the key sent is cityName.
        params.put("cityName", cityname);
        RequestFactory.getRequestManager(this).post("market-app/IAppHomePageRpcService/queryWeather", params, okHttpRequestCallback);
    }

    /**
     * Forwards the caller's map unchanged. The typed result arrives as a RePayBean.
     */
    @Override
    public void rePay(Map<String, Object> params, OkHttpRequestCallback<ObjBean<RePayBean>> okHttpRequestCallback) {
        RequestFactory.getRequestManager(this).post("s11-oms/IOrderCombineRpcService/rePay",params,okHttpRequestCallback);
    }

    /**
     * Forwards the caller's map unchanged to the same service that handles cancelOrder and rePay.
     */
    @Override
    public void getSameBatchOrders(Map<String, Object> params, OkHttpRequestCallback<ObjBean<SameBatchBean>> okHttpRequestCallback) {
        RequestFactory.getRequestManager(this).post("s11-oms/IOrderCombineRpcService/getSameBatchOrders",params,okHttpRequestCallback);
    }

    /**
     * Uses the same path and single orderId key as OrderModel.userConfirmReceiving, so a change to
     * one must be copied to the other.
     */
    @Override
    public void userConfirmReceiving(String orderId, OkHttpRequestCallback<ApiBean> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);
        RequestFactory.getRequestManager(this).post("s11-oms/IOrderOperatorService/userConfirmReceiving",params,callback);
    }

}
