/*
 * Declares the order detail screen's contract: a Model whose request methods each answer through
 * an OkHttpRequestCallback, and a View based on ShimmerBaseView with one callback per kind of
 * result. Several requests match OrderContract, including confirmable SKUs, receipt confirmation,
 * cycle delivery state and getSpCode, so both screens share those result beans. Presenter declares
 * no methods.
 */
package com.jy.t11.order.contract;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.GrowthBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.WeartherBean;
import com.jy.t11.core.view.ShimmerBaseView;
import com.jy.t11.order.bean.RePayBean;
import com.jy.t11.order.bean.ReceivingCalendarBean;
import com.jy.t11.order.bean.RedPacketBean;
import com.jy.t11.order.bean.SameBatchBean;
import com.jy.t11.order.bean.StaffPositionBean;
import com.jy.t11.order.bean.SureReceiveBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ConfigBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import java.util.Map;

public interface OrderDetailContract {

  interface View extends ShimmerBaseView {
    //请求服务器成功
    void onOrderDetailInfoSuccess(OrderDetailBean bean, GrowthBean growthBean);
    //请求订单周期性配送的信息
    void onQueryOrderCycleSuccess(ReceivingCalendarBean bean);

    void onQueryStaffPosition(StaffPositionBean bean);

    void onCancelSuccess(ApiBean apibean);

    void onQueryRedPacketSuccess(RedPacketBean redPacketBean);

    //支付回调
    void onPayCallbackSuccess();

    void onSureReceiveSuccess(boolean success);

    void onQueryWeatherSuccess(WeartherBean weartherBean);

    void onGetGoodsList(SureReceiveBean sureBean);

    void onBalanceSuccess(GiftRechargeBean rechargeBean);

    void onRepaySuccess(RePayBean rePayBean);

    void onPaymentStatusSuccess(OrderDetailBean orderDetailBean);

    void onGetWxProgramCodeSuccess(String url);

    /**
     * Receives the batch tree described by SameBatchBean, the result type of getSameBatchOrders.
     */
    void onSameBatchSuccess(SameBatchBean bean);
  }

  interface Presenter {

  }

  interface Model {
    void cancelOrder(Map<String, Object> params, OkHttpRequestCallback<ObjBean<String>> callback);

    void queryUserPayBalance(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> callback);

    /**
     * The only Model method here that answers with an ArrBean list rather than an ObjBean or an
     * ApiBean.
     */
    void queryOnlineService(String locationId, OkHttpRequestCallback<ArrBean<ConfigBean>> callbak);

    /**
     * One of two ways to load an OrderDetailBean: this one from a parameter map,
     * getOrderDetailById from a bare order id.
     */
    void getOrderDetail(Map<String, Object> params, OkHttpRequestCallback<ObjBean<OrderDetailBean>> callBack);

    void showAvailableConfirmSkus(String orderId, OkHttpRequestCallback<ObjBean<SureReceiveBean>> callBack);

    void calculateOrderGrowth(String orderId, OkHttpRequestCallback<ObjBean<GrowthBean>> callBack);

    void getOrderDetailById(String orderId, OkHttpRequestCallback<ObjBean<OrderDetailBean>> callBack);

    void getSpCode(String skuId, String pagePath, OkHttpRequestCallback<ObjBean<String>> callBack);

    /**
     * Reports a bare ApiBean rather than an ObjBean, so no typed payload comes back.
     */
    void payOrder(String orderId, double payPrice, OkHttpRequestCallback<ApiBean> callback);

    void queryOrderCycleDeliveryState(String orderId, OkHttpRequestCallback<ObjBean<ReceivingCalendarBean>> callback);

    /**
     * Unlike the map-based methods, it takes its request as one String named json, so the caller
     * builds that text itself.
     */
    void queryStaffPosition(String json, OkHttpRequestCallback<ObjBean<StaffPositionBean>> okHttpRequestCallback);

    void queryWeather(String cityname, OkHttpRequestCallback<ObjBean<WeartherBean>> okHttpRequestCallback);

    void rePay(Map<String, Object> params, OkHttpRequestCallback<ObjBean<RePayBean>> okHttpRequestCallback);

    void getSameBatchOrders(Map<String, Object> params, OkHttpRequestCallback<ObjBean<SameBatchBean>> okHttpRequestCallback);

    void userConfirmReceiving(String orderId, OkHttpRequestCallback<ApiBean> callback);
  }

}
