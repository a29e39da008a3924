/*
 * Drives the order-detail screen by sending requests through two models and passing each result or
 * failure to the attached view. Most methods return at once when no view is attached, show a
 * loading indicator keyed by a request-path string, and hide it with the same key on both success
 * and failure. The main detail display waits for two requests. loadOrderDetail starts the detail
 * query and, for T-plus users only, the growth query. Each callback stores its result and sets a
 * loaded flag, and notifyOrderDetailIfReady hands both results to the view once both flags are
 * true.
 */
package com.jy.t11.order.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.GrowthBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.WeartherBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.order.R;
import com.jy.t11.order.bean.RePayBean;
import com.jy.t11.order.bean.ReceivingCalendarBean;
import com.jy.t11.order.bean.RedPacketBean;
import com.jy.t11.order.bean.SameBatchBean;
import com.jy.t11.order.bean.StaffPositionBean;
import com.jy.t11.order.bean.SureReceiveBean;
import com.jy.t11.order.contract.OrderDetailContract;
import com.jy.t11.order.model.OrderDetailModel;
import com.jy.t11.order.model.OrderModel;

import java.util.Map;

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {

    /**
     * Result of the latest detail query, set to null when that query fails; it is read only when
     * both loaded flags are true.
     */
    public OrderDetailBean orderDetail;

    /**
     * Completion gates for the combined detail display: each is cleared before its request starts
     * and set in both the success and failure callbacks, so a failed request still counts as
     * finished.
     */
    public boolean detailLoaded = false;
    public boolean growthLoaded = false;

    /**
     * Growth result from the latest growth request, or null after a failed one; loadOrderDetail
     * does not clear it when growth is skipped.
     */
    public GrowthBean growth;

    public OrderDetailModel detailModel;

    public OrderModel orderModel;

    /**
     * One instance of each model serves every query here, so onStart's cancel calls reach every
     * request this presenter has sent.
     */
    public OrderDetailPresenter() {
        detailModel = new OrderDetailModel();
        orderModel = new OrderModel();
    }

    @Override
    public void onStart() {
        // Cancels through both models before the screen starts; these are the same model objects
        // the queries below use.
        detailModel.cancel();
        orderModel.cancel();
    }

    // Shows the order detail once both the detail and the growth requests have finished.
    public final void notifyOrderDetailIfReady() {
        // With T-plus, if detail finishes first, detailLoaded is true and growthLoaded false, so
        // nothing happens until the growth callback calls back in. Without T-plus, growthLoaded is
        // already true, so the detail callback alone triggers delivery with the growth field as it
        // stands.
        if (detailLoaded && growthLoaded) {
            // Uses the same key that loadOrderDetail passed to showLoading, so the indicator
            // opened for the combined load is closed only here.
            view.hideLoading("s11-oms/IOrderQueryRpcService/getOrderDetail");
            view.onOrderDetailInfoSuccess(orderDetail, growth);
            view.hideShimmer(R.color.transparent);
        }
    }

    public void queryBalance() {
        if (!isAttached()) {
            return;
        }
        // The failure branch reports null through the success method, so the view gets one
        // callback either way and must treat null as an unavailable balance.
        detailModel.queryUserPayBalance(new OkHttpRequestCallback<ObjBean<GiftRechargeBean>>() {
            @Override
            public void success(ObjBean<GiftRechargeBean> bean) {
                view.onBalanceSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.onBalanceSuccess(null);
            }
        });
    }

    public void queryOrderDetail(Map<String, Object> map) {
        if (!isAttached()) {
            return;
        }
        view.showShimmer(R.color.color_f4f4f4);
        // Cleared before the request so a growth callback arriving in the meantime cannot deliver
        // an older orderDetail as if it were current.
        detailLoaded = false;
        // The fastjson TypeReference anonymous subclass keeps the full generic type
        // ObjBean<OrderDetailBean> at runtime, which the callback receives for parsing the nested
        // data.
        detailModel.getOrderDetail(map, new OkHttpRequestCallback<ObjBean<OrderDetailBean>>(new TypeReference<ObjBean<OrderDetailBean>>(){}.getType()) {
            @Override
            public void success(ObjBean<OrderDetailBean> bean) {
                detailLoaded = true;
                orderDetail = bean.getData();
                notifyOrderDetailIfReady();
            }

            @Override
            public void failure(ApiBean bean) {
                // Marked finished with a null detail so the combined delivery still happens and
                // the view can show the failure state.
                detailLoaded = true;
                orderDetail = null;
                notifyOrderDetailIfReady();
            }
        });
    }

    public void loadOrderDetail(Map<String, Object> params, String orderCode) {
        if (!isAttached()) {
            return;
        }
        // This loading key is hidden only in notifyOrderDetailIfReady, so it stays visible until
        // both detail and growth are settled.
        view.showLoading("s11-oms/IOrderQueryRpcService/getOrderDetail");
        view.showShimmer(R.color.color_f4f4f4);
        queryOrderDetail(params);
        // The T-plus flag decides whether growth is fetched at all; otherwise the growth gate is
        // opened here so the detail request alone completes the display.
        if (UserManager.getInstance().isTplusFlag()) {
            growthLoaded = false;
            queryGrowth(orderCode);
        } else {
            growthLoaded = true;
        }
    }

    public void queryConfirmSkuInfos(String code) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("s11-oms/IOrderQueryRpcService/showAvailableConfirmSkuInfos");
        detailModel.showAvailableConfirmSkus(code, new OkHttpRequestCallback<ObjBean<SureReceiveBean>>() {
            @Override
            public void success(ObjBean<SureReceiveBean> bean) {
                view.onGetGoodsList(bean.getData());
                view.hideLoading("s11-oms/IOrderQueryRpcService/showAvailableConfirmSkuInfos");
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
                view.hideLoading("s11-oms/IOrderQueryRpcService/showAvailableConfirmSkuInfos");
            }
        });
    }

    /**
     * Has no attachment check and clears its own flag, so it can be called directly to refresh
     * growth and then re-trigger the combined delivery with the stored detail.
     */
    public void queryGrowth(String code) {
        growthLoaded = false;
        detailModel.calculateOrderGrowth(code, new OkHttpRequestCallback<ObjBean<GrowthBean>>() {
            @Override
            public void success(ObjBean<GrowthBean> bean) {
                growthLoaded = true;
                growth = bean.getData();
                notifyOrderDetailIfReady();
            }

            @Override
            public void failure(ApiBean bean) {
                growthLoaded = true;
                growth = null;
                notifyOrderDetailIfReady();
            }
        });
    }

    /**
     * Fetches the order by id for the payment status only; it neither shows loading nor updates
     * orderDetail or the loaded flags.
     */
    public void queryPaymentStatus(String orderId) {
        if (!isAttached()) {
            return;
        }
        detailModel.getOrderDetailById(orderId, new OkHttpRequestCallback<ObjBean<OrderDetailBean>>() {
            @Override
            public void success(ObjBean<OrderDetailBean> bean) {
                view.onPaymentStatusSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }
        });
    }

    /**
     * The order id and line product ids are passed through unchanged, and the string in the
     * response data goes straight to the view.
     */
    public void getWxProgramCode(String orderId, String lineProductIds) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-rpc/IWxRpcService/getSpCode");
        detailModel.getSpCode(orderId, lineProductIds, new OkHttpRequestCallback<ObjBean<String>>() {
            @Override
            public void success(ObjBean<String> bean) {
                view.onGetWxProgramCodeSuccess(bean.getData());
                view.hideLoading("market-rpc/IWxRpcService/getSpCode");
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
                view.hideLoading("market-rpc/IWxRpcService/getSpCode");
            }
        });
    }

    /**
     * Reports payment for the given amount without showing loading; success carries no data, only
     * the view notification.
     */
    public void payCallback(String orderId, double amount) {
        if (!isAttached()) {
            return;
        }
        detailModel.payOrder(orderId, amount, new OkHttpRequestCallback<ApiBean>(new TypeReference<ApiBean>(){}.getType()) {
            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }

            @Override
            public void success(ApiBean bean) {
                view.onPayCallbackSuccess();
            }
        });
    }

    public void queryOrderCycleDeliveryState(String orderId) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("s11-oms/IOrderQueryRpcService/queryOrderCycleDeliveryState");
        // Loading is hidden after the view callback on both paths, matching the key shown just
        // above.
        detailModel.queryOrderCycleDeliveryState(orderId, new OkHttpRequestCallback<ObjBean<ReceivingCalendarBean>>() {
            @Override
            public void success(ObjBean<ReceivingCalendarBean> bean) {
                view.onQueryOrderCycleSuccess(bean.getData());
                view.hideLoading("s11-oms/IOrderQueryRpcService/queryOrderCycleDeliveryState");
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
                view.hideLoading("s11-oms/IOrderQueryRpcService/queryOrderCycleDeliveryState");
            }
        });
    }

    public void queryRedPacket(String codes) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-app/IAppPublishRpcService/getPublishByType");
        // Here loading is hidden before the view is notified, the reverse of the order used by the
        // delivery-state and confirm-SKU queries.
        orderModel.getPublishByType(codes, new OkHttpRequestCallback<ObjBean<RedPacketBean>>(new TypeReference<ObjBean<RedPacketBean>>(){}.getType()) {
            @Override
            public void success(ObjBean<RedPacketBean> bean) {
                view.hideLoading("market-app/IAppPublishRpcService/getPublishByType");
                view.onQueryRedPacketSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-app/IAppPublishRpcService/getPublishByType");
                view.onFailure(bean);
            }
        });
    }

    public void queryStaffPosition(String staffCode) {
        if (!isAttached()) {
            return;
        }
        // Runs silently with no loading indicator, since the position query only feeds the view's
        // staff-position display.
        detailModel.queryStaffPosition(staffCode, new OkHttpRequestCallback<ObjBean<StaffPositionBean>>() {
            @Override
            public void success(ObjBean<StaffPositionBean> bean) {
                view.onQueryStaffPosition(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }
        });
    }

    /**
     * Unlike the other queries it does not check isAttached, and the callback is built with true;
     * a null response is skipped instead of dereferenced.
     */
    public void queryWeather(String cityCode) {
        detailModel.queryWeather(cityCode, new OkHttpRequestCallback<ObjBean<WeartherBean>>(true) {
            @Override
            public void success(ObjBean<WeartherBean> bean) {
                if (bean != null) {
                    view.onQueryWeatherSuccess(bean.getData());
                }
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }
        });
    }

    public void rePay(Map<String, Object> map) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("s11-oms/IOrderCombineRpcService/rePay");
        // The full generic type is captured so the response data parses as RePayBean before
        // reaching onRepaySuccess.
        detailModel.rePay(map, new OkHttpRequestCallback<ObjBean<RePayBean>>(new TypeReference<ObjBean<RePayBean>>(){}.getType()) {
            @Override
            public void success(ObjBean<RePayBean> bean) {
                view.hideLoading("s11-oms/IOrderCombineRpcService/rePay");
                view.onRepaySuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("s11-oms/IOrderCombineRpcService/rePay");
                view.onFailure(bean);
            }
        });
    }

    public void querySameBatchOrders(Map<String, Object> map) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("s11-oms/IOrderCombineRpcService/getSameBatchOrders");
        // Request parameters come from the caller's map as is; this method adds no keys.
        detailModel.getSameBatchOrders(map, new OkHttpRequestCallback<ObjBean<SameBatchBean>>(new TypeReference<ObjBean<SameBatchBean>>(){}.getType()) {
            @Override
            public void success(ObjBean<SameBatchBean> bean) {
                view.hideLoading("s11-oms/IOrderCombineRpcService/getSameBatchOrders");
                view.onSameBatchSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("s11-oms/IOrderCombineRpcService/getSameBatchOrders");
                view.onFailure(bean);
            }
        });
    }

    public void sureReceive(String orderCode) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("s11-oms/IOrderOperatorService/userConfirmReceiving");
        detailModel.userConfirmReceiving(orderCode, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
                view.hideLoading("s11-oms/IOrderOperatorService/userConfirmReceiving");
            }

            @Override
            public void success(ApiBean bean) {
                // A return status of "0" gives true; any other value, including null, gives false,
                // because "0".equals(null) is false.
                view.onSureReceiveSuccess("0".equals(bean.getRtnStatus()));
                view.hideLoading("s11-oms/IOrderOperatorService/userConfirmReceiving");
            }
        });
    }

    public void cancelOrder(Map<String, Object> map) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("s11-oms/IOrderCombineRpcService/cancelOrder");
        detailModel.cancelOrder(map, new OkHttpRequestCallback<ObjBean<String>>(new TypeReference<ObjBean<String>>(){}.getType()) {
            @Override
            public void success(ObjBean<String> bean) {
                view.hideLoading("s11-oms/IOrderCombineRpcService/cancelOrder");
                // Passes the whole ObjBean rather than its data, so the view can read both the
                // status and the returned string.
                view.onCancelSuccess(bean);
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("s11-oms/IOrderCombineRpcService/cancelOrder");
                view.onFailure(bean);
            }
        });
    }
}
