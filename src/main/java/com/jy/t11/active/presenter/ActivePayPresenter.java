/*
 * Presenter for a group order payment flow. Each public request method first returns if
 * isAttached() is false, then makes one ActivePayModel call and passes the callback's result to
 * the ActivePayContract.View. Requests that show a loading indicator hide it under the same key on
 * both success and failure. The address, balance and delivery-date lookups report failure as a
 * success call with null data. The other requests send failures to view.onFailure. The nested
 * SelfPickCutOffCallback reaches the view through the two static accessors.
 */
package com.jy.t11.active.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.active.bean.DeliveryDateBean;
import com.jy.t11.active.bean.GroupPayInfoBean;
import com.jy.t11.active.bean.PickupDaysBean;
import com.jy.t11.active.contract.ActivePayContract;
import com.jy.t11.active.model.ActivePayModel;
import com.jy.t11.core.aservice.address.AddressWrapBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.OrderRemarkResDto;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.bean.confimrorder.NeedTablewareBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.view.BaseView;

import java.util.ArrayList;
import java.util.Map;

public class ActivePayPresenter extends BasePresenter<ActivePayContract.View> implements ActivePayContract.Presenter {
    /**
     * One model per presenter: every request method goes through it, and onStart calls its
     * cancel().
     */
    public ActivePayModel model = new ActivePayModel();

    //供自提截止回调成功时获取视图
    public static BaseView selfPickSuccessView(ActivePayPresenter presenter) {
        // Reads presenter.view directly, so the presenter argument must be non-null;
        // SelfPickCutOffCallback.success is the caller.
        return presenter.view;
    }

    //供自提截止回调失败时获取视图
    public static BaseView selfPickFailureView(ActivePayPresenter presenter) {
        // Same direct read of presenter.view as the success accessor, used by
        // SelfPickCutOffCallback.failure; a null presenter throws NullPointerException.
        return presenter.view;
    }

    @Override
    public void onStart() {
        // Only calls the model's cancel() on start; no request is issued here.
        model.cancel();
    }

    //加载地址
    public void loadUserAddresses(){
        if(!isAttached()) return;
        // This key string must match the one passed to hideLoading in both handlers below, so the
        // indicator is cleared whether the query succeeds or fails.
        view.showLoading("market-app/IAppUserAddressRpcService/queryUserAddressList");
        model.queryAddressList(new OkHttpRequestCallback<ObjBean<AddressWrapBean>>() {
            @Override
            public void success(ObjBean<AddressWrapBean> bean) {

                view.hideLoading("market-app/IAppUserAddressRpcService/queryUserAddressList");
                AddressWrapBean wrapBean = bean.getData();
                // A response without data is reported the same way as a failure, with all three
                // lists null through onStoreAddrQuerySuccess, so the view must handle nulls rather
                // than expect onFailure.
                if(wrapBean != null){
                    view.onStoreAddrQuerySuccess(wrapBean.getCanUsedAddressList(),
                            wrapBean.getNotSupportDeliveryList(), wrapBean.getSomeSkuNotSupportedList());
                }else{
                    view.onStoreAddrQuerySuccess(null, null,null);
                }
            }

            @Override
            public void failure(ApiBean bean) {

                view.hideLoading("market-app/IAppUserAddressRpcService/queryUserAddressList");
                view.onStoreAddrQuerySuccess(null, null,null);
            }
        });
    }
    //加载账户余额
    public void loadBalance(){
        if(!isAttached()) return;
        // No loading indicator for this request; on failure the view receives
        // onBalanceSuccess(null) instead of an error.
        model.queryPayBalance(new OkHttpRequestCallback<ObjBean<GiftRechargeBean>>() {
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
    //加载送货日期
    public void loadDeliveryDates(long skuId, int qty){
        if(!isAttached()) return;
        // skuId and qty go to the model unchanged; a failed query is delivered as
        // onDeliveryTimeSuccess(null).
        model.queryDeliveryTime(skuId,qty, new OkHttpRequestCallback<ArrBean<DeliveryDateBean>>() {
            @Override
            public void success(ArrBean<DeliveryDateBean> bean) {
                view.onDeliveryTimeSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.onDeliveryTimeSuccess(null);
            }
        });
    }
    //加载订单备注
    public void loadOrderRemark(){
        if(!isAttached()) return;
        // Unlike the lookups above, a failure here is passed to view.onFailure together with the
        // ApiBean.
        model.queryOrderRemark(new OkHttpRequestCallback<ObjBean<OrderRemarkResDto>>() {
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
    //加载支付状态
    public void loadPaymentStatus(String orderNo){
        if(!isAttached()) return;
        // Fetches the detail for orderNo and hands its data to onPaymentStatusSuccess without
        // inspecting it.
        model.queryOrderDetail(orderNo, new OkHttpRequestCallback<ObjBean<OrderDetailBean>>() {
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
    //加载门店
    public void loadSelfPickShops(){
        if(!isAttached()) return;
        view.showLoading("jy-shop/IShopRpcService/findShopsByCondition");
        model.queryStores(new OkHttpRequestCallback<ArrBean<StoreBean>>(true) {
            @Override
            public void success(ArrBean<StoreBean> bean) {
                // Copies the returned list into a new ArrayList before handing it over, and gives
                // null when the bean or its data is null; in both branches the indicator is hidden
                // only after the view has been notified.
                if(bean != null && bean.getData() != null){
                    view.onTakeSelfShopListSuccess(new ArrayList<>(bean.getData()));
                }else{
                    view.onTakeSelfShopListSuccess(null);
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
    //提交
    public void submitGroupOrder(Map<String, Object> map){
        if(!isAttached()){
            return;
        }
        view.showLoading("s11-oms/IGroupOrderFrontRpcService/submitGroupOrder");
        // The fastjson TypeReference anonymous subclass captures the full generic type
        // ObjBean<GroupPayInfoBean> for the callback's constructor; a plain class literal could
        // not carry the GroupPayInfoBean parameter.
        model.submitGroupOrder(map, new OkHttpRequestCallback<ObjBean<GroupPayInfoBean>>(
                new TypeReference<ObjBean<GroupPayInfoBean>>(){}.getType()) {
            @Override
            public void success(ObjBean<GroupPayInfoBean> bean) {
                view.hideLoading("s11-oms/IGroupOrderFrontRpcService/submitGroupOrder");
                // The data is forwarded to onSubmitSuccess without a null check.
                view.onSubmitSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("s11-oms/IGroupOrderFrontRpcService/submitGroupOrder");
                view.onFailure(bean);
            }
        });

    }
    //验证是否需要餐具
    public void checkTableware(long[] selectSkuId) {
        if(!isAttached()) return;
        model.checkTableware(selectSkuId, new OkHttpRequestCallback<ObjBean<NeedTablewareBean>>() {
            @Override
            public void success(ObjBean<NeedTablewareBean> bean) {
                // If the bean or its data is null, nothing reaches the view, so this response
                // produces no tableware decision and no error.
                if(bean != null && bean.getData() != null)
                    view.onTablewareCheckSucess(bean.getData().isNeed());
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }
        });
    }
    //支付订单
    public void payOrder(String groupId,double surPayment){
        if(!isAttached()) return;
        view.showLoading("s11-oms/IOrderRpcService/payOrder");
        // groupId and surPayment are passed unchanged; the whole ApiBean, not a data field, goes
        // to onUpdatePayTypeSuccess.
        model.payOrder(groupId, surPayment,
                new OkHttpRequestCallback<ApiBean>(new TypeReference<ApiBean>(){}.getType()) {
                    @Override
                    public void success(ApiBean bean) {
                        view.hideLoading("s11-oms/IOrderRpcService/payOrder");
                        view.onUpdatePayTypeSuccess(bean);
                    }

                    @Override
                    public void failure(ApiBean bean) {
                        view.hideLoading("s11-oms/IOrderRpcService/payOrder");
                        view.onFailure(bean);
                    }
                });
    }
    //更新订单
    public void updateStatus(int orderId, int status){
        if(!isAttached()) return;
        // Runs without a loading indicator; success reports no data to the view.
        model.updatePayMode(orderId, status, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean bean) {
                view.onUpdateSuccess();
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }
        });
    }

    /**
     * The static nested callback keeps its presenter in a public field that must be assigned
     * before the request completes. Both handlers dereference it through the static accessors and
     * cast the returned BaseView to ActivePayContract.View.
     */
    public static class SelfPickCutOffCallback extends OkHttpRequestCallback<ObjBean<PickupDaysBean>> {
        public ActivePayPresenter presenter;

        @Override
        public void failure(final ApiBean bean) {
            ((ActivePayContract.View) ActivePayPresenter.selfPickFailureView(this.presenter)).onFailure(bean);
        }

        @Override
        public void success(final ObjBean<PickupDaysBean> objBean) {
            ((ActivePayContract.View) ActivePayPresenter.selfPickSuccessView(this.presenter)).onSelfPickCutOffSuccess(objBean.getData());
        }
    }
}
