/*
 * Backs the self-pickup cart page: loading, modifying, removing and clearing cart items, fetching
 * the pickup-time data and listing pickup shops. Each of these runs one TakeSelfModel request
 * whose callback updates the TakeSelfContract.View. Every cart-changing call reports the resulting
 * CartBean through onCartSuccess, so the view redraws from the server's whole cart after each
 * change. Most methods return early when no view is attached and bracket their request with
 * showLoading and hideLoading, using the RPC path as key.
 */
package com.jy.t11.takeself.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.APP;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.takeself.bean.TakeSelfTimeBean;
import com.jy.t11.takeself.contract.TakeSelfContract;
import com.jy.t11.takeself.model.TakeSelfModel;
import com.jy.t11.takeself.params.SkuDto;

import java.util.ArrayList;
import java.util.List;

/**
 *@feature: 自提Presenter
 */
public class TakeSelfPresenter extends BasePresenter<TakeSelfContract.View> implements TakeSelfContract.Presenter {
    /**
     * Created in the constructor and shared by every request below; it is public, so other code
     * can reach it.
     */
    public TakeSelfModel model;

    public TakeSelfPresenter() {
        this.model = new TakeSelfModel();
    }

    /**
     *@feature:加载购物车信息
     */
    public void loadCart(String addressId) {
        if(!isAttached()){
            return;
        }
        view.showLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
        model.loadCart(addressId,new OkHttpRequestCallback<ObjBean<CartBean>>(){

            @Override
            public void success(ObjBean<CartBean> bean) {
                view.onCartSuccess(bean.getData());
                view.hideLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
            }

            @Override
            public void failure(ApiBean bean) {
                // A failed load is reported as a null cart, not an error, so onCartSuccess must
                // handle null.
                view.onCartSuccess(null);
                view.hideLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
            }
        });
    }

    /**
     *@feature:加载自提时间
     */
    public void loadTimeDialog() {
        if(!isAttached()){
            return;
        }
        model.confirmPickUp(new OkHttpRequestCallback<ObjBean<TakeSelfTimeBean>>() {

            @Override
            public void success(ObjBean<TakeSelfTimeBean> bean) {
                view.onTimeDialogSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                // Failure is reported as null time data, so onTimeDialogSuccess must handle null
                // instead of relying on onFailure.
                view.onTimeDialogSuccess(null);
            }
        });
    }

    /**
     *@feature:修改购物车中一个商品的数量
     */
    public void modifyCartItem(String skuId, long amount, boolean isTakeSelf) {
        if(!isAttached()){
            return;
        }
        // skuId, amount and isTakeSelf pass through unchanged, and on success the view receives
        // the whole updated cart, not just this item.
        view.showLoading("s11-oms/IBuyCartV2RpcService/modifyUserCart");
        model.updateCartAmount(skuId, amount, isTakeSelf, new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> bean) {
                view.onCartSuccess(bean.getData());
                view.hideLoading("s11-oms/IBuyCartV2RpcService/modifyUserCart");
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
                view.hideLoading("s11-oms/IBuyCartV2RpcService/modifyUserCart");
            }
        });
    }

    /**
     * @feature:从购物车中删除多个商品
     */

    public void  removeCartItems(String addressId,List<SkuDto> skuIds){
        // Runs without an isAttached check and never calls showLoading itself; both callbacks hide
        // the removeUserCart key and also dismiss the global NGLoadingBar.
        model.removeCartSkus(addressId,skuIds, new OkHttpRequestCallback<ObjBean<CartBean>>(
                new TypeReference<ObjBean<CartBean>>() {
                }.getType()) {
            @Override
            public void success(ObjBean<CartBean> bean) {
                view.hideLoading("s11-oms/IBuyCartRpcService/removeUserCart");
                view.onCartSuccess(bean.getData());
                NGLoadingBar.dismiss();
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("s11-oms/IBuyCartRpcService/removeUserCart");
                NGLoadingBar.dismiss();
                // Failure shows a top toast with the server's rtnMsg, using the application
                // context from APP.getApp() rather than calling view.onFailure.
                ToastUtils.showTopToast(APP.getApp(),bean.getRtnMsg());
            }
        });
    }
    /**
     *@feature:清空自提购物车
     */
    public void clearCart(String addressId) {
        if(!isAttached()){
            return;
        }
        view.showLoading("s11-oms/IBuyCartV2RpcService/clearUserCart");
        model.clearCart(addressId,new OkHttpRequestCallback<ObjBean<CartBean>>(){

            @Override
            public void success(ObjBean<CartBean> bean) {
                view.onCartSuccess(bean.getData());
                view.hideLoading("s11-oms/IBuyCartV2RpcService/clearUserCart");
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
                view.hideLoading("s11-oms/IBuyCartV2RpcService/clearUserCart");
            }
        });
    }

    @Override
    public void onStart() {
        // The onStart lifecycle hook only forwards to model.cancel().
        model.cancel();
    }

    /***
     * @feature:加载自提门店
     */
    public void loadShops() {
        if(!isAttached()){
            return;
        }
        view.showLoading("jy-shop/IShopRpcService/findShopsByCondition");
        model.loadSelfPickShops(new OkHttpRequestCallback<ArrBean<StoreBean>>(true) {
            @Override
            public void success(ArrBean<StoreBean> bean) {
                if (bean != null && bean.getData() != null) {
                    // The data is copied into a new ArrayList before it reaches the view; a
                    // missing body or list is reported as null, the same as a failure.
                    view.onTakeSelfShopListSuccess(new ArrayList<>(bean.getData()));
                } else {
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

}
