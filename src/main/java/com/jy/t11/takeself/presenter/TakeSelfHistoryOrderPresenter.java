/*
 * Sends order requests for the history-order screen through TakeSelfHistoryOrderModel. rePay shows
 * a loading indicator keyed by its request path and hides that key in both outcomes. It then
 * passes either the repayment data or the error to the view. requestOrderAction sends payOrder for
 * a store and order id.
 */
package com.jy.t11.takeself.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.takeself.bean.RePayBean;
import com.jy.t11.takeself.contract.TakeSelfHistoryOrderContract;
import com.jy.t11.takeself.model.TakeSelfHistoryOrderModel;

import java.util.Map;

public class TakeSelfHistoryOrderPresenter extends BasePresenter<TakeSelfHistoryOrderContract.View>
        implements TakeSelfHistoryOrderContract.Presenter {

    public TakeSelfHistoryOrderModel model = new TakeSelfHistoryOrderModel();

    @Override
    public void onStart() {
        //清空当前页面订阅
        model.cancel();
    }

    /**
     * 请求订单操作
     *
     * @param storeId 门店id
     * @param orderId 订单id
     */
    public void requestOrderAction(String storeId, String orderId) {
        if (!isAttached()) {
            return;
        }
        // The anonymous TypeReference subclass keeps the runtime Type ApiBean and hands it to the
        // callback constructor.
        model.payOrder(storeId, orderId, new OkHttpRequestCallback<ApiBean>(new TypeReference<ApiBean>() {
        }.getType()) {
            @Override
            public void success(ApiBean bean) {

            }

            @Override
            public void failure(ApiBean bean) {

            }
        });
    }

    /**
     * 重新支付
     *
     * @param params 请求参数
     */
    public void rePay(Map<String, Object> params) {
        // params is forwarded to the model as given; the presenter adds no keys and does not copy
        // the map.
        if (!isAttached()) {
            return;
        }
        view.showLoading("s11-oms/IOrderRpcService/rePay");
        // The anonymous TypeReference subclass keeps the full generic type ObjBean<RePayBean>,
        // which erasure would otherwise lose, and gives it to the callback.
        model.rePay(params, new OkHttpRequestCallback<ObjBean<RePayBean>>(new TypeReference<ObjBean<RePayBean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<RePayBean> bean) {
                view.hideLoading("s11-oms/IOrderRpcService/rePay");
                view.onRePaySuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                // The indicator is hidden before onFailure so that it is not left showing when the
                // view reacts to the error.
                view.hideLoading("s11-oms/IOrderRpcService/rePay");
                view.onFailure(bean);
            }
        });
    }
}
