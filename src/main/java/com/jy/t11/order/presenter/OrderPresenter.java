/*
 * Presenter that turns order-screen requests into OrderModel calls and sends each reply back to
 * the attached OrderContract.View. Every request method first checks isAttached() and does nothing
 * when no view is attached. Most of them wrap the call in showLoading and hideLoading under one
 * endpoint-path key, and they repeat hideLoading on both the success and the failure path so each
 * show has a matching hide. copyOrder and deleteOrder show no loading indicator at all. Failures
 * always go to view.onFailure with the ApiBean, while each success goes to its own view callback,
 * usually with the data unwrapped from the ObjBean.
 */
package com.jy.t11.order.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.event.ViewShimmerNetStatus;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.order.bean.ReceivingCalendarBean;
import com.jy.t11.order.bean.RedPacketBean;
import com.jy.t11.order.bean.SureReceiveBean;
import com.jy.t11.order.contract.OrderContract;
import com.jy.t11.order.model.OrderModel;

import java.util.Map;

public class OrderPresenter extends BasePresenter<OrderContract.View> implements OrderContract.Presenter {

    /**
     * Created in the constructor and used by every request; onStart calls its cancel().
     */
    public OrderModel model;

    public OrderPresenter() {
        model =new OrderModel();
    }

    /**
     * Calls cancel() on the model each time the presenter is started; what that cancels is decided
     * by OrderModel.
     */
    @Override
    public void onStart() {
       model.cancel();
    }

    public void queryConfirmSkuInfos(String orderId) {
        if(!isAttached()) {
            return;
        }
        view.showLoading("s11-oms/IOrderQueryRpcService/showAvailableConfirmSkuInfos");
        // On success the SureReceiveBean is handed to the view before the loading key is cleared,
        // so the list arrives while the indicator is still shown.
        model.showAvailableConfirmSkus(orderId,new OkHttpRequestCallback<ObjBean<SureReceiveBean>>(){
            @Override
            public void success(ObjBean<SureReceiveBean> result) {
                view.onGetGoodsList(result.getData());
                view.hideLoading("s11-oms/IOrderQueryRpcService/showAvailableConfirmSkuInfos");
            }

            @Override
            public void failure(ApiBean apiBean) {
                view.onFailure(apiBean);
                view.hideLoading("s11-oms/IOrderQueryRpcService/showAvailableConfirmSkuInfos");
            }
        });
    }

    public void getWxProgramCode(String appId, String params) {
        if(!isAttached()) {
            return;
        }
        view.showLoading("market-rpc/IWxRpcService/getSpCode");
        model.getSpCode(appId, params, new OkHttpRequestCallback<ObjBean<String>>() {
            @Override
            public void success(ObjBean<String> result) {
                view.onGetWxProgramCodeSuccess(result.getData());
                view.hideLoading("market-rpc/IWxRpcService/getSpCode");
            }

            @Override
            public void failure(ApiBean apiBean) {
                view.onFailure(apiBean);
                view.hideLoading("market-rpc/IWxRpcService/getSpCode");
            }
        });
    }

    public void copyOrder(Map<String,Object> params) {
        if(!isAttached()){
            return;
        }
        // The callback is built with the full ObjBean<String> type, captured through an anonymous
        // fastjson TypeReference. The whole ObjBean, not just its data, goes to onCopySuccess.
        model.copyOrder(params, new OkHttpRequestCallback<ObjBean<String>>(new TypeReference<ObjBean<String>>(){}.getType()) {

            @Override
            public void success(ObjBean<String> result) {
                view.onCopySuccess(result);
            }

            @Override
            public void failure(ApiBean apiBean) {
                view.onFailure(apiBean);
            }
        });
    }

    public void deleteOrder(Map<String,Object> params) {
        if(!isAttached()){
            return;
        }
        // Follows the same pattern as copyOrder: an explicit response type, no loading indicator,
        // and the whole ObjBean passed to onDeleteSuccess.
        model.deleteOrder(params, new OkHttpRequestCallback<ObjBean<String>>(new TypeReference<ObjBean<String>>(){}.getType()) {

            @Override
            public void success(ObjBean<String> result) {
                view.onDeleteSuccess(result);
            }

            @Override
            public void failure(ApiBean apiBean) {
                view.onFailure(apiBean);
            }
        });
    }

    public void queryCycleDeliveryState(String orderId) {
        if(!isAttached()) {
            return;
        }
        view.showLoading("s11-oms/IOrderQueryRpcService/queryOrderCycleDeliveryState");
        model.queryOrderCycleDeliveryState(orderId, new OkHttpRequestCallback<ObjBean<ReceivingCalendarBean>>() {
            @Override
            public void success(ObjBean<ReceivingCalendarBean> result) {
                view.onQueryOrderCycleDeliveryState(result.getData());
                view.hideLoading("s11-oms/IOrderQueryRpcService/queryOrderCycleDeliveryState");
            }

            @Override
            public void failure(ApiBean apiBean) {
                view.onFailure(apiBean);
                view.hideLoading("s11-oms/IOrderQueryRpcService/queryOrderCycleDeliveryState");
            }
        });
    }

    public void queryRedPacket(String ruleLabel) {
        if(!isAttached()) {
            return;
        }
        view.showLoading("market-app/IAppPublishRpcService/getPublishByType");
        // Posts a ViewShimmerNetStatus with true through EventBusUtils.postSticky before the
        // request. Both callbacks post the same event with false, so the true state lasts only
        // while the request is in flight.
        EventBusUtils.postSticky(new ViewShimmerNetStatus(1,true,ViewShimmerNetStatus.MY_ODER));
        model.getPublishByType(ruleLabel,new OkHttpRequestCallback<ObjBean<RedPacketBean>>(new TypeReference<ObjBean<RedPacketBean>>(){}.getType()){
            @Override
            public void success(ObjBean<RedPacketBean> result) {
                // Unlike the other requests, this one clears the loading key before it hands the
                // data to the view.
                view.hideLoading("market-app/IAppPublishRpcService/getPublishByType");
                view.onQueryRedPacketSuccess(result.getData());
                EventBusUtils.postSticky(new ViewShimmerNetStatus(1,false,ViewShimmerNetStatus.MY_ODER));
            }

            @Override
            public void failure(ApiBean apiBean) {
                view.hideLoading("market-app/IAppPublishRpcService/getPublishByType");
                view.onFailure(apiBean);
                EventBusUtils.postSticky(new ViewShimmerNetStatus(1,false,ViewShimmerNetStatus.MY_ODER));

            }
        });
    }

    public void confirmReceiving(String orderId) {
        if(!isAttached()) {
            return;
        }
        view.showLoading("s11-oms/IOrderOperatorService/userConfirmReceiving");
        // The response is parsed as a bare ApiBean rather than an ObjBean, because only its status
        // is used.
        model.userConfirmReceiving(orderId,new OkHttpRequestCallback<ApiBean>(){

            @Override
            public void failure(ApiBean apiBean) {
                view.onFailure(apiBean);
                view.hideLoading("s11-oms/IOrderOperatorService/userConfirmReceiving");

            }

            @Override
            public void success(ApiBean result) {
                // A rtnStatus of "0" is reported as true. Any other value, including null, gives
                // false, because equals is called on the literal.
                view.onSureReceiveSuccess("0".equals(result.getRtnStatus()));
                view.hideLoading("s11-oms/IOrderOperatorService/userConfirmReceiving");

            }
        });
    }
}
