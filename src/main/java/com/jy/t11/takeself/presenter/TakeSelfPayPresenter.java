/*
 * Drives the self-pickup checkout screen. Each public request method checks that a view is
 * attached, may show a loading indicator keyed by an RPC path string, and asks TakeSelfPayModel to
 * run one request. The callback result is then routed to a TakeSelfPayContract.View method, with
 * failures sent to onFailure or reported as null data. A single model, created in the constructor,
 * is shared by all requests. ModifyCartCallback is a standalone cart callback that reaches the
 * view through the static getView helper.
 */
package com.jy.t11.takeself.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CouponTypeValue;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.confimrorder.NeedTablewareBean;
import com.jy.t11.core.bean.confimrorder.TotalAndExtraFeeBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.takeself.params.BuyerItemDto;
import com.jy.t11.takeself.bean.SubmitOrderBean;
import com.jy.t11.takeself.contract.TakeSelfPayContract;
import com.jy.t11.takeself.model.TakeSelfPayModel;

import java.util.List;
import java.util.Map;

/**
 *@feature: 自提订单支付presenter
 */
public class TakeSelfPayPresenter extends BasePresenter<TakeSelfPayContract.View> implements TakeSelfPayContract.Presenter {
    /**
     * Created once in the constructor and used by every request method; being public, code outside
     * the class can also reach or replace it.
     */
    public TakeSelfPayModel model;

    public TakeSelfPayPresenter(){
        model=new TakeSelfPayModel();
    }

    /**
     * 供 {@link ModifyCartCallback} 访问当前视图。
     */
    public static BaseView getView(TakeSelfPayPresenter presenter) {
        // A static nested class has no enclosing instance, so ModifyCartCallback reads the view
        // field through this accessor instead of directly.
        return presenter.view;
    }

    /**
     *@feature:加载购物车信息
     */
    public void loadCart(String addressId) {
        // Every request method starts with this guard: with no attached view, no request is sent
        // and no view method is called from this call.
        if(!isAttached()){
            return;
        }
        // The key is the RPC path, and the same literal goes to hideLoading in both callbacks so
        // the view can pair the hide with this show.
        view.showLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
        model.loadCartForPay(addressId,new OkHttpRequestCallback<ObjBean<CartBean>>(){
            @Override
            public void success(ObjBean<CartBean> bean) {
                view.hideLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
                view.onCartSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
                // Failure is reported as a null cart rather than through onFailure, so
                // onCartSuccess must accept null.
                view.onCartSuccess(null);
            }
        });
    }

    /**
     *@feature:更新购物车数量
     */

    public void updateCartItem(String skuId, double weight) {
        if(!isAttached()){
            return;
        }
        // Sends the sku and weight through model.payOrder; both callbacks are empty, so neither
        // the result nor an error reaches the view, and no loading indicator is shown.
        model.payOrder(skuId, weight, new OkHttpRequestCallback<ApiBean>(
                new TypeReference<ApiBean>() {
                }.getType()) {
            @Override
            public void failure(ApiBean bean) {
            }

            @Override
            public void success(ApiBean bean) {
            }
        });
    }

    /**
     *@feature:加载结算费用信息
     */

    public void loadExtraPrice(String shopId,double userRed,String couponId,List<CouponTypeValue> activityTypeValueList,
                               List<BuyerItemDto> items, boolean isTakeSelf){
        if(!isAttached()){
            return;
        }
        model.createSettleView(shopId,userRed,couponId,activityTypeValueList, items, isTakeSelf,new OkHttpRequestCallback<ObjBean<TotalAndExtraFeeBean>>() {
            @Override
            public void success(ObjBean<TotalAndExtraFeeBean> bean) {
                // Only a non-null payload is forwarded; a success with a null body or null data
                // updates nothing and calls no failure handler either.
                if(bean!=null && bean.getData()!=null){
                    view.onGetExtraPriceSucess(bean.getData());
                }
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }
        });
    }

    /**
     *@feature:提交订单
     */
    public void submitOrder(Map<String,Object> params){
        if(!isAttached()){
            return;
        }
        view.showLoading("s11-oms/IOrderRpcService/submitOrder");
        // The anonymous TypeReference subclass captures the full nested generic type
        // ObjBean<SubmitOrderBean>, which erasure would otherwise drop, and hands it to the
        // callback.
        model.submitOrder(params,new OkHttpRequestCallback<ObjBean<SubmitOrderBean>>(
                new TypeReference<ObjBean<SubmitOrderBean>>() {
                }.getType()) {

            @Override
            public void success(ObjBean<SubmitOrderBean> bean) {
                view.hideLoading("s11-oms/IOrderRpcService/submitOrder");
                view.onSubmitSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                // Loading is hidden before the error reaches the view, in the same order as the
                // success path.
                view.hideLoading("s11-oms/IOrderRpcService/submitOrder");
                view.onFailure(bean);
            }
        });
    }

    /**
     *@feature:加载自提时间
     */
    public void loadTakeTime(String shopId, double lng, double lat){
        if(!isAttached()){
            return;
        }
        view.showLoading("s11-oms/IDeliveryTimeRpcService/getPickUpTime");
        // The shop id and coordinates are passed through unchanged, and the single Long payload is
        // forwarded as-is to onTakeTimeSuccess.
        model.loadPickUpTime(shopId, lng, lat,new OkHttpRequestCallback<ObjBean<Long>>(){

            @Override
            public void success(ObjBean<Long> bean) {
                view.hideLoading("s11-oms/IDeliveryTimeRpcService/getPickUpTime");
                view.onTakeTimeSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("s11-oms/IDeliveryTimeRpcService/getPickUpTime");
                view.onFailure(bean);
            }
        });
    }

    /**
     *@feature:校验用户购物车中是否含有需要餐具的商品
     */
    public void  checkTableware(Long[] ids){
        if(!isAttached()){
            return;
        }
        model.checkTableware(ids,new OkHttpRequestCallback<ObjBean<NeedTablewareBean>>() {
            @Override
            public void success(ObjBean<NeedTablewareBean> bean) {
                // Only the boolean isNeed() reaches the view; a null bean or payload produces no
                // view callback at all.
                if (bean != null && bean.getData() != null) {
                    view.onTablewareCheckSucess(bean.getData().isNeed());
                }
            }
            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }
        });
    }
    /**
     *@feature:查看自提订单支付状态
     */
    public void loadPaymentStatus(String orderId) {
        if(!isAttached()){
            return;
        }
        model.loadOrderDetail(orderId, new OkHttpRequestCallback<ObjBean<OrderDetailBean>>() {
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
     *更新支付方式
     */
    public void updateOrderState(int paymentType, int weChatVersion) {
        if(!isAttached()){
            return;
        }
        // The response body is not read; success only signals the view through the argument-free
        // onUpdateSuccess.
        model.updatePayMode(paymentType, weChatVersion, new OkHttpRequestCallback<ApiBean>() {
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
     *@feature:查询余额信息
     */
    public void loadBalance() {
        if(!isAttached()){
            return;
        }
        model.loadPayBalance(new OkHttpRequestCallback<ObjBean<GiftRechargeBean>>() {
            @Override
            public void success(ObjBean<GiftRechargeBean> bean) {
                view.onBalanceSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                // A balance failure is shown as a null balance rather than through onFailure, so
                // the view handles both cases in onBalanceSuccess.
                view.onBalanceSuccess(null);
            }
        });
    }

    @Override
    public void onStart() {
        // The onStart lifecycle hook is handed to model.cancel(); no view state is touched here.
        model.cancel();
    }

    /**
     * Reusable callback for cart modifications that does no isAttached check; both paths first
     * notify the view and then hide the modifyUserCart key, the reverse of the order used in
     * loadCart above.
     */
    public static class ModifyCartCallback extends OkHttpRequestCallback<ObjBean<CartBean>> {
        /**
         * Read on each callback to fetch the view through getView, so it must be set before the
         * request completes, or either callback throws.
         */
        public TakeSelfPayPresenter presenter;

        /**
         * 请求成功。
         */
        @Override
        public void success(ObjBean<CartBean> bean) {
            ((TakeSelfPayContract.View) TakeSelfPayPresenter.getView(presenter)).onCartSuccess(bean.getData());
            ((TakeSelfPayContract.View) TakeSelfPayPresenter.getView(presenter))
                    .hideLoading("s11-oms/IBuyCartV2RpcService/modifyUserCart");
        }

        /**
         * 请求失败。
         */
        @Override
        public void failure(ApiBean bean) {
            ((TakeSelfPayContract.View) TakeSelfPayPresenter.getView(presenter)).onFailure(bean);
            ((TakeSelfPayContract.View) TakeSelfPayPresenter.getView(presenter))
                    .hideLoading("s11-oms/IBuyCartV2RpcService/modifyUserCart");
        }
    }
}
