/*
 * Connects the order-confirmation and payment screen to OrderModel. Each public method returns
 * early when no view is attached; otherwise it passes its arguments to the matching model request
 * and sends the callback result to a view method. Some requests show a loading indicator keyed by
 * a service-path string, and some show a shimmer placeholder; both are hidden in each of that
 * request's callbacks. Several requests report failure as a success call with null, so the view
 * handles a single entry point instead of onFailure. All requests share the one model, and onStart
 * calls its cancel().
 */
package com.jy.t11.cart.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.DeliveryDto;
import com.jy.t11.cart.bean.DeliveryResBean;
import com.jy.t11.cart.bean.ExchangeWrapBean;
import com.jy.t11.cart.bean.SubmitOrderBean;
import com.jy.t11.cart.contract.OrderContract;
import com.jy.t11.cart.model.OrderModel;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.address.AddressWrapBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CardNameNumberAuthBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.OrderRemarkResDto;
import com.jy.t11.core.bean.SettlementQueryRpcDto;
import com.jy.t11.core.bean.SettlementResultRpcDto;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.bean.confimrorder.NeedTablewareBean;
import com.jy.t11.core.bean.sku.SkuBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @action 支付
 */
public class OrderPresenter extends BasePresenter<OrderContract.View> implements OrderContract.Presenter {

    /**
     * The single OrderModel that every request in this presenter goes through; it is public, so
     * code outside the presenter can also reach it.
     */
    public OrderModel model;

    public OrderPresenter() {
        // The model is created eagerly, so every method can use it without a null check.
        this.model = new OrderModel();
    }

    @Override
    public void onStart() {

        // Runs model.cancel() each time the presenter starts, before any request made by the
        // methods below.
        model.cancel();
    }

    /**
     * Forwards the params map to the model unchanged; on success only the CartBean inside the
     * response reaches the view, and no loading indicator is shown.
     */
    public void addSkusToCart(Map<String, Object> params) {

        // Without an attached view the method returns before any request is made, so no callback
        // will run for this call.
        if (!isAttached())
            return;

        model.addSkusToCart(params, new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> bean) {

                view.onAddExchangeSkusSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {

                view.onFailure(bean);
            }
        });
    }

    public void authenticateReceiverIdCard(final String receiver, final String idCardName, final String idCardNo) {

        if (!isAttached())
            return;

        // The loading key is the service-path string; the same literal is passed to hideLoading in
        // both callbacks, so changing one copy without the others leaves the indicator showing.
        view.showLoading("s11-oms/IUserIdCardAuthRpcService/receiverIdCardAuth");

        model.authenticateReceiverIdCard(UserManager.getInstance().getUserId(), receiver, idCardName, idCardNo,
                new OkHttpRequestCallback<ObjBean<ApiBean>>() {
                    @Override
                    public void success(ObjBean<ApiBean> bean) {

                        // The stored auth info is built from the method's own final arguments plus
                        // the current user id, not from the response, whose body is ignored.
                        CardNameNumberAuthBean cardAuthBean = new CardNameNumberAuthBean();
                        cardAuthBean.setIdCardNo(idCardNo);
                        cardAuthBean.setIdCardName(idCardName);
                        cardAuthBean.setUserId(UserManager.getInstance().getUserId());
                        cardAuthBean.setReceiver(receiver);
                        UserManager.getInstance().setCardAuthInfo(cardAuthBean);

                        // Hiding happens after the auth info is saved to UserManager, so the
                        // view's checkCardAuthSuccess already sees the stored card info.
                        view.hideLoading("s11-oms/IUserIdCardAuthRpcService/receiverIdCardAuth");

                        view.checkCardAuthSuccess();
                    }

                    @Override
                    public void failure(ApiBean bean) {

                        // On failure the error is reported before the loading indicator is hidden,
                        // the reverse of the success order.
                        view.onFailure(bean);

                        view.hideLoading("s11-oms/IUserIdCardAuthRpcService/receiverIdCardAuth");
                    }
                });
    }

    public void queryUserPayBalance() {

        if (!isAttached())
            return;

        model.queryUserPayBalance(new OkHttpRequestCallback<ObjBean<GiftRechargeBean>>() {
            @Override
            public void success(ObjBean<GiftRechargeBean> bean) {

                view.onBalanceSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {

                // Failure is reported as a success with null, so the view must treat a null
                // balance as unavailable rather than expect onFailure.
                view.onBalanceSuccess(null);
            }
        });
    }

    public void batchGetDeliveryTime(DeliveryDto dto) {

        if (!isAttached())
            return;

        // The anonymous fastjson TypeReference keeps the full generic type
        // ObjBean<DeliveryResBean>, which is passed to the callback so the nested data type is
        // known when the response is parsed.
        model.batchGetDeliveryTime(dto, new OkHttpRequestCallback<ObjBean<DeliveryResBean>>(new TypeReference<ObjBean<DeliveryResBean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<DeliveryResBean> bean) {

                view.onDeliveryInfo(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {

                view.onFailure(bean);
            }
        });
    }

    public void getPromtExchangeTooltip(String sku) {

        if (!isAttached())
            return;

        model.getPromtExchangeTooltip(sku, new OkHttpRequestCallback<ObjBean<ExchangeWrapBean>>() {

            @Override
            public void success(ObjBean<ExchangeWrapBean> bean) {

                view.onGetExchangeSkuSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {

                // A failed tooltip lookup reaches the view as onGetExchangeSkuSuccess(null), the
                // same call used for success.
                view.onGetExchangeSkuSuccess(null);
            }
        });
    }

    public void getSettlementInfo(List<SettlementQueryRpcDto> list, String cartType, String storeId) {

        if (!isAttached())
            return;

        model.getSettlementInfo(list, cartType, storeId, new OkHttpRequestCallback<ObjBean<SettlementResultRpcDto>>() {
            @Override
            public void success(ObjBean<SettlementResultRpcDto> bean) {

                // A missing response or missing data ends the callback silently: the view receives
                // neither a result nor onFailure.
                if (bean == null || bean.getData() == null)
                    return;

                view.onGetExtraPriceV2Success(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {

                view.onFailure(bean);
            }
        });
    }

    public void getPickUpLeadTime(AddressBean address) {

        if (!isAttached())
            return;

        // The lead time arrives as a plain String inside ObjBean; failure passes null to the same
        // view method.
        model.getPickUpLeadTime(address, new OkHttpRequestCallback<ObjBean<String>>() {
            @Override
            public void success(ObjBean<String> bean) {

                view.onLeadSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {

                view.onLeadSuccess(null);
            }
        });
    }

    public void queryShopOrderLimit(List<String> skuIds) {

        if (!isAttached())
            return;

        model.queryShopOrderLimit(skuIds, new OkHttpRequestCallback<ObjBean<ApiBean>>() {
            @Override
            public void success(ObjBean<ApiBean> bean) {

                // The whole response object is handed over, not just its data, and the failure
                // path calls the same method, so the view must inspect the bean itself to tell the
                // two apart.
                view.onLimitStatusSuccess(bean);
            }

            @Override
            public void failure(ApiBean bean) {

                view.onLimitStatusSuccess(bean);
            }
        });
    }

    public void getOrderRemark() {

        if (!isAttached())
            return;

        // The remark data goes to onOrderRemarkSuccess; failures take the shared onFailure path.
        model.getOrderRemark(new OkHttpRequestCallback<ObjBean<OrderRemarkResDto>>() {

            @Override
            public void success(ObjBean<OrderRemarkResDto> bean) {

                view.onOrderRemarkSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {

                view.onFailure(bean);
            }
        });

    }

    public void loadSettlementInfo(String settlementId) {

        if (!isAttached())
            return;

        // The shimmer is shown with white and hidden with content_bg in both callbacks, so the
        // background colour changes once loading ends either way.
        view.showShimmer(R.color.white);

        // As in batchGetDeliveryTime, the explicit TypeReference supplies the nested CartResult
        // type for parsing.
        model.loadSettlementInfo(settlementId, new OkHttpRequestCallback<ObjBean<CartResult>>(new TypeReference<ObjBean<CartResult>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<CartResult> bean) {

                view.onPaymentSuccess(bean.getData());

                view.hideShimmer(R.color.content_bg);
            }

            @Override
            public void failure(ApiBean bean) {

                view.onFailure(bean);

                view.hideShimmer(R.color.content_bg);
            }
        });
    }

    public void getOrderDetail(String orderId) {

        if (!isAttached())
            return;

        model.getOrderDetail(orderId, new OkHttpRequestCallback<ObjBean<OrderDetailBean>>() {
            @Override
            public void success(ObjBean<OrderDetailBean> bean) {

                // The order detail is delivered through onPaymentStatusSuccess, which the view
                // uses to read payment status.
                view.onPaymentStatusSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {

                view.onFailure(bean);
            }
        });
    }

    public void queryUserAddressList(int addressType, String userId) {

        if (!isAttached())
            return;

        // This request uses both a keyed loading indicator and a shimmer; each callback clears
        // both, though in a different order.
        view.showLoading("market-app/IAppUserAddressRpcService/queryUserAddressList");
        view.showShimmer(R.color.white);

        model.queryUserAddressList(addressType, userId, new OkHttpRequestCallback<ObjBean<AddressWrapBean>>() {
            @Override
            public void success(ObjBean<AddressWrapBean> bean) {

                view.hideLoading("market-app/IAppUserAddressRpcService/queryUserAddressList");

                // Missing data produces three null lists, the same call the failure path makes, so
                // the view cannot tell an empty reply from an error.
                AddressWrapBean data = bean.getData();
                if (data != null) {
                    // The three lists are addresses usable for delivery, addresses outside
                    // delivery, and addresses where some SKUs are unsupported, passed in that
                    // order.
                    view.onStoreAddrQuerySuccess(data.getCanUsedAddressList(), data.getNotSupportDeliveryList(), data.getSomeSkuNotSupportedList());
                } else {
                    view.onStoreAddrQuerySuccess(null, null, null);
                }

                view.hideShimmer(R.color.content_bg);
            }

            @Override
            public void failure(ApiBean bean) {

                view.hideShimmer(R.color.content_bg);

                view.hideLoading("market-app/IAppUserAddressRpcService/queryUserAddressList");

                view.onStoreAddrQuerySuccess(null, null, null);
            }
        });
    }

    public void getStoreSkuLapsedTooltip(String storeId, String skuId) {

        if (!isAttached())
            return;

        // This request returns an ArrBean, a list of SkuBean, rather than a single object; failure
        // passes null.
        model.getStoreSkuLapsedTooltip(storeId, skuId, new OkHttpRequestCallback<ArrBean<SkuBean>>() {
            @Override
            public void success(ArrBean<SkuBean> bean) {

                view.onGetExpiredDialogSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {

                view.onGetExpiredDialogSuccess(null);
            }
        });
    }

    public void updateCheckFlag(Map<String, Object> params) {

        if (!isAttached())
            return;

        model.updateCheckFlag(params, new OkHttpRequestCallback<ObjBean<Boolean>>() {
            @Override
            public void success(ObjBean<Boolean> bean) {

                // The Boolean returned by the server is passed straight to onInputCurrAddress and
                // may be null if the response carries none.
                view.onInputCurrAddress(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {

                view.onFailure(bean);
            }
        });
    }

    public void payOrder(String orderNo, double totalFee) {

        if (!isAttached())
            return;

        // Neither callback notifies the view or hides anything, so callers get no result of this
        // request through the presenter.
        model.payOrder(orderNo, totalFee, new OkHttpRequestCallback<ApiBean>(new TypeReference<ApiBean>() {
        }.getType()) {
            @Override
            public void success(ApiBean bean) {

            }

            @Override
            public void failure(ApiBean bean) {

            }
        });
    }

    public void findShopsByCondition() {

        if (!isAttached())
            return;

        // The loading key here is the shop-search service path and is cleared in both callbacks
        // after the list is delivered.
        view.showLoading("jy-shop/IShopRpcService/findShopsByCondition");

        model.findShopsByCondition(new OkHttpRequestCallback<ArrBean<StoreBean>>(true) {
            @Override
            public void success(ArrBean<StoreBean> bean) {

                // A null response or null data is reported as a null list, matching the failure
                // path.
                if (bean == null || bean.getData() == null) {
                    view.onTakeSelfShopListSuccess(null);
                } else {
                    // The data is copied into a new ArrayList, so the view holds a list separate
                    // from the one inside the response bean.
                    view.onTakeSelfShopListSuccess(new ArrayList<>(bean.getData()));
                }

                view.hideLoading("jy-shop/IShopRpcService/findShopsByCondition");
            }

            @Override
            public void failure(ApiBean bean) {

                view.onTakeSelfShopListSuccess(null);

                view.hideLoading("jy-shop/IShopRpcService/findShopsByCondition");
            }
        });
    }

    public void submitOrder(Map<String, Object> params) {

        if (!isAttached())
            return;

        // Submission is guarded by a loading indicator keyed to the submit service path.
        view.showLoading("s11-oms/IOrderCombineRpcService/submitOrder");

        model.submitOrder(params, new OkHttpRequestCallback<ObjBean<SubmitOrderBean>>(new TypeReference<ObjBean<SubmitOrderBean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<SubmitOrderBean> bean) {

                // Loading is hidden before onSubmitSuccess, so the view can move on, for example
                // to payment, with the indicator already cleared.
                view.hideLoading("s11-oms/IOrderCombineRpcService/submitOrder");

                view.onSubmitSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {

                view.hideLoading("s11-oms/IOrderCombineRpcService/submitOrder");

                view.onFailure(bean);
            }
        });
    }

    public void checkTablewareNeeded(Long[] ids) {

        if (!isAttached())
            return;

        model.checkTablewareNeeded(ids, new OkHttpRequestCallback<ObjBean<NeedTablewareBean>>() {
            @Override
            public void success(ObjBean<NeedTablewareBean> bean) {

                // As in getSettlementInfo, an empty response ends the callback with no view call
                // at all.
                if (bean == null || bean.getData() == null)
                    return;

                // Only the isNeed flag from the response reaches the view, unwrapped to a plain
                // boolean.
                view.onTablewareCheckSuccess(bean.getData().isNeed());
            }

            @Override
            public void failure(ApiBean bean) {

                view.onFailure(bean);
            }
        });
    }

    public void updatePayMode(int payMode, int channel) {

        if (!isAttached())
            return;

        // The callback overrides failure before success; order of declaration has no effect, and
        // success carries no data, so the view only learns that the update went through.
        model.updatePayMode(payMode, channel, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void failure(ApiBean bean) {

                view.onFailure(bean);
            }

            @Override
            public void success(ApiBean bean) {

                view.onUpdateSuccess();
            }
        });
    }
}
