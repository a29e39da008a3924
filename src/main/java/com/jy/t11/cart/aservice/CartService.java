/*
 * Routable cart service that sends add, edit and count requests through a fresh CartModel per call
 * and passes results to a caller's ICartCallback and to EventBus. Every successful add or edit
 * first hands the caller its immediate result, then calls getCartInfo to fetch the full cart. That
 * fetch posts a CartEvent and then calls getCartCount, which posts a second CartEvent with the
 * item count. Failures only reach the caller's callback when it is non-null, and post no event.
 */
package com.jy.t11.cart.aservice;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.TypeReference;
import com.jy.t11.cart.model.CartModel;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.aservice.cart.ICartCallback;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.T11RxDisposableObserver;
import com.jy.t11.core.util.EventBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Registered under this route path so other modules can look up the ICartService implementation
 * through ARouter without referring to this class directly.
 */
@Route(path = "/cart/service/addCart")
public class CartService implements ICartService {

    /**
     * Nothing needs setting up here: each request builds its own CartModel, so the service keeps
     * no state between calls.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Adds a sku via addSkuBasic. The anonymous TypeReference subclass keeps the generic type
     * ObjBean<CartBean> at runtime so the reply can be parsed into it. A null callback is allowed:
     * success still refetches the cart and posts events, while a failure then goes nowhere.
     */
    @Override
    public void addCartInfo(int type, long skuId, String storeId, boolean isLocal, ICartCallback iCartCallback) {
        new CartModel().addSkuBasic(type, skuId, storeId, isLocal, new OkHttpRequestCallback<ObjBean<CartBean>>(new TypeReference<ObjBean<CartBean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<CartBean> data) {
                updateCartInfo(data, iCartCallback, "CartService.addCartInfo");
            }

            @Override
            public void failure(ApiBean errorObj) {
                if(iCartCallback!=null){
                    iCartCallback.failure(errorObj);
                }
            }
        });
    }

    /**
     * Sends the chosen add-cart properties and an added price through addSkuToUserCart; success
     * and failure take the same path as the other overloads.
     */
    @Override
    public void addCartInfo(long skuId, String storeId, SkuAddCartPropsBean bean, double addPrice, ICartCallback iCartCallback) {
        new CartModel().addSkuToUserCart(skuId, storeId, bean, addPrice, new OkHttpRequestCallback<ObjBean<CartBean>>(new TypeReference<ObjBean<CartBean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<CartBean> data) {
                updateCartInfo(data, iCartCallback, "CartService.addCartInfo");
            }

            @Override
            public void failure(ApiBean errorObj) {
                if(iCartCallback!=null){
                    iCartCallback.failure(errorObj);
                }
            }
        });
    }

    /**
     * Passes type, local flag, properties and added price together to addSkuToCart, then follows
     * the shared success path through updateCartInfo.
     */
    @Override
    public void addCartInfo(int type, long skuId, String storeId, boolean isLocal, SkuAddCartPropsBean bean, double addPrice, ICartCallback iCartCallback) {
        new CartModel().addSkuToCart(type, skuId, storeId, isLocal, bean, addPrice, new OkHttpRequestCallback<ObjBean<CartBean>>(new TypeReference<ObjBean<CartBean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<CartBean> data) {
                updateCartInfo(data, iCartCallback, "CartService.addCartInfo");
            }

            @Override
            public void failure(ApiBean errorObj) {
                if(iCartCallback!=null){
                    iCartCallback.failure(errorObj);
                }
            }
        });
    }

    /**
     * Smallest overload, sending only sku and store to addSkuSimple.
     */
    @Override
    public void addCartInfo(long skuId, String storeId, ICartCallback iCartCallback) {
        new CartModel().addSkuSimple(skuId, storeId, new OkHttpRequestCallback<ObjBean<CartBean>>(new TypeReference<ObjBean<CartBean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<CartBean> data) {
                updateCartInfo(data, iCartCallback, "CartService.addCartInfo");
            }

            @Override
            public void failure(ApiBean errorObj) {
                if(iCartCallback!=null){
                    iCartCallback.failure(errorObj);
                }
            }
        });
    }

    /**
     * The caller-built map goes to modifyUserCart as it is, so its keys and values are whatever
     * the caller put in.
     */
    @Override
    public void editCartInfo(Map<String, Object> map, ICartCallback iCartCallback) {
        new CartModel().modifyUserCart(map, new OkHttpRequestCallback<ObjBean<CartBean>>(new TypeReference<ObjBean<CartBean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<CartBean> data) {
                updateCartInfo(data, iCartCallback, "CartService.editCartInfo");
            }

            @Override
            public void failure(ApiBean errorObj) {
                if(iCartCallback!=null){
                    iCartCallback.failure(errorObj);
                }
            }
        });
    }


    /**
     * quickAddGoods replies with only a Boolean, so there is no cart item to hand back: success
     * calls refreshCartInfo, which gives the callback null and then refetches the cart. The
     * Boolean's value is not read, so a false reply takes the same path as true.
     */
    @Override
    public void editCartInfoNew(Map<String, Object> map, ICartCallback iCartCallback) {
        new CartModel().quickAddGoods(map, new OkHttpRequestCallback<ObjBean<Boolean>>(new TypeReference<ObjBean<Boolean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<Boolean> data) {
                refreshCartInfo(iCartCallback, "CartService.editCartInfo");
            }

            @Override
            public void failure(ApiBean errorObj) {
                if(iCartCallback!=null){
                    iCartCallback.failure(errorObj);
                }
            }
        });
    }

    /**
     * The caller's callback, if any, is served before the CartEvent is posted, so it sees the
     * count first. The event carries false as its flag, where the full-cart event from getCartInfo
     * carries true.
     */
    @Override
    public void getCartCount(OkHttpRequestCallback<ObjBean<Integer>> callback) {
        new CartModel().countCartSkuAmount(new OkHttpRequestCallback<ObjBean<Integer>>(new TypeReference<ObjBean<Integer>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<Integer> data) {
                if(callback!=null){
                    callback.success(data);
                }
                // Posted on every successful count, including the automatic one that getCartInfo
                // starts with a null callback.
                EventBusUtils.post(new CartEvent(data.getData(),false,"CartService.getCartCount"));
            }

            @Override
            public void failure(ApiBean errorObj) {
                if(callback!=null){
                    callback.failure(errorObj);
                }
            }
        });
    }

    @Override
    public void getCartInfo(ICartCallback iCartCallback) {
        // The cart request runs on the io scheduler and its result arrives on the Android main
        // thread, so the handlers below run there.
        new CartModel().observeCartResult().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new T11RxDisposableObserver<ObjBean<CartResult>>() {
            @Override
            public void onSuccessCallBack(ObjBean<CartResult> data) {
                // The full-cart event goes out before the count request starts; the count then
                // arrives later as a separate CartEvent.
                EventBusUtils.post(new CartEvent(data.getData(), true, "CartService.getCartInfo"));
                getCartCount(null);
            }

            @Override
            public void onErrorCallBack(ApiBean errorObj) {
                // A caller that already got getCartInfo from an add or edit can still receive
                // failure here if this refetch fails, so one callback may see both calls.
                if(iCartCallback!=null){
                    iCartCallback.failure(errorObj);
                }
            }
        });
    }

    /**
     * Shared success path: the callback gets the request's own result at once, then getCartInfo
     * starts the asynchronous refetch, so the callback is told before any CartEvent from that
     * refetch is posted.
     */
    public final void updateCartInfo(ObjBean<CartBean> cartbean, ICartCallback iCartCallback, String desc){
        if(iCartCallback!=null){
            iCartCallback.getCartInfo(cartbean);
        }
        getCartInfo(iCartCallback);
    }

    /**
     * Same order as updateCartInfo but with null in place of a result, so a callback's getCartInfo
     * has to cope with null.
     */
    public final void refreshCartInfo(ICartCallback iCartCallback, String desc){
        if(iCartCallback!=null){
            iCartCallback.getCartInfo(null);
        }
        getCartInfo(iCartCallback);
    }
}
