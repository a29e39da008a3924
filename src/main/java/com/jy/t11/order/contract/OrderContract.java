/*
 * Declares the roles for the order list: Model methods start requests and report each result only
 * through an OkHttpRequestCallback, since all of them return void, and View methods receive the
 * outcomes. Presenter declares no methods, so the contract itself fixes no pairing between a Model
 * call and a View callback.
 */
package com.jy.t11.order.contract;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.order.bean.ReceivingCalendarBean;
import com.jy.t11.order.bean.RedPacketBean;
import com.jy.t11.order.bean.SureReceiveBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import java.util.Map;

/**
 * 功能描述:订单列表
 */
public interface OrderContract {

  interface View extends BaseView {

    void onGetGoodsList(SureReceiveBean bean);

    void onSureReceiveSuccess(boolean success);

    //请求订单周期性配送的信息
    void onQueryOrderCycleDeliveryState(ReceivingCalendarBean bean);

    void onCopySuccess(ApiBean apibean);

    void onDeleteSuccess(ApiBean apiBean);

    void onQueryRedPacketSuccess(RedPacketBean redPacketBean);

    void onGetWxProgramCodeSuccess(String url);

  }

  interface Presenter {

  }

  interface Model {
    /**
     * Wraps the result in ObjBean, unlike userConfirmReceiving, which answers with a bare ApiBean.
     */
    void showAvailableConfirmSkus(String orderId, OkHttpRequestCallback<ObjBean<SureReceiveBean>> callBack);

    void getSpCode(String skuId, String pagePath, OkHttpRequestCallback<ObjBean<String>> callBack);

    /**
     * copyOrder and deleteOrder take a free-form parameter map, so the keys sent are chosen by the
     * caller and are not checked by this interface.
     */
    void copyOrder(Map<String, Object> params, OkHttpRequestCallback<ObjBean<String>> okHttpRequestCallback);

    void deleteOrder(Map<String, Object> params, OkHttpRequestCallback<ObjBean<String>> okHttpRequestCallback);

    void queryOrderCycleDeliveryState(String orderId, OkHttpRequestCallback<ObjBean<ReceivingCalendarBean>> callback);

    void getPublishByType(String orderId, OkHttpRequestCallback<ObjBean<RedPacketBean>> callback);

    void userConfirmReceiving(String orderId, OkHttpRequestCallback<ApiBean> callback);
  }

}
