/*
 * Drives the cart page. loadCart fetches the cart and the first recommendation page together with
 * RxJava zip, so the view receives either both in one onFirstRequestSuccess call or a single
 * onFailure. Around that request it posts shimmer status events (true before, false after) and
 * dismisses the loading bar. loadRecommendList fetches later recommendation pages, and
 * removeCartItems deletes cart items by id; each wraps its request in showLoading and hideLoading
 * with the same key string.
 */
package com.jy.t11.cart.presenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.TypeReference;
import com.jy.t11.cart.bean.CartPageCollectBean;
import com.jy.t11.cart.contract.CartContract;
import com.jy.t11.cart.model.CartModel;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.event.ViewShimmerNetStatus;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.T11RxDisposableObserver;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.widget.NGLoadingBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 购物车
 */
public class CartPresenter extends BasePresenter<CartContract.View> implements   CartContract.Presenter{

    public CartModel model = new CartModel();


    /**
     * 获取购物车列表
     */
    public void loadCart(){
        if(!isAttached()){
            return;
        }

        // Turns the cart shimmer on; the matching false event is posted in both the success and
        // the error callback.
        EventBusUtils.postSticky(new ViewShimmerNetStatus(
                1,
                true,ViewShimmerNetStatus.CART));

        // zip emits only after both sources have emitted; if either one errors, the combined
        // stream errors and onErrorCallBack runs instead. The work is subscribed on the io
        // scheduler and results are delivered on the Android main thread.
        Observable.zip(model.observeCartResult(), model.observeRecommend(1),
                (cartResponse, recommendResponse) -> {
                    return new CartPageCollectBean(cartResponse.getData(), recommendResponse.getData());
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new T11RxDisposableObserver<CartPageCollectBean>(){

                        @Override
                        public void onSuccessCallBack(CartPageCollectBean bean) {
                            CartResult cartResult = bean.mCartResult;

                            // Broadcasts the fresh cart result before the view is updated, so
                            // other subscribers see the same data.
                            EventBusUtils.post(new CartEvent(cartResult,false, "CartPresenter.getCartInfo"));

                            // The cart service is looked up by router path, and getCartCount is
                            // called with a null argument to refresh the count.
                            ICartService service = (ICartService) ARouter.getInstance()
                                    .build("/cart/service/addCart")
                                    .navigation();

                            service.getCartCount(null);

                            List<RecommendBean> recommendList = bean.mRecommendList;

                            view.onFirstRequestSuccess(cartResult, recommendList);

                            EventBusUtils.postSticky(new ViewShimmerNetStatus(
                                    1,
                                    false,ViewShimmerNetStatus.CART));

                            NGLoadingBar.dismiss();

                        }

                @Override
                        public void onErrorCallBack(ApiBean bean) {
                    view.onFailure(bean);

                    EventBusUtils.postSticky(new ViewShimmerNetStatus(
                            1,
                            false,ViewShimmerNetStatus.CART));

                    NGLoadingBar.dismiss();

                }
            });
    }

    /**
     * 加载购物车推荐列表
     * @param page 页数
     */
    public void loadRecommendList(int page){
        if(!isAttached()){
            return;
        }
        //先显示加载框
        view.showLoading("market-rpc/IUserRpcService/getCartSkuRecommend");
        model.observeRecommend(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new T11RxDisposableObserver<ArrBean<RecommendBean>>(){

                    @Override
                    public void onSuccessCallBack(ArrBean<RecommendBean> bean) {
                        view.hideLoading("market-rpc/IUserRpcService/getCartSkuRecommend");

                        List<RecommendBean> recommendList = null;
                        // A null response is passed on as a null list rather than being treated as
                        // an error.
                        if(null != bean){
                            recommendList = bean.getData();
                        }
                        view.onSuccessRecommendList(recommendList);
                    }

                    @Override
                    public void onErrorCallBack(ApiBean bean) {
                        view.hideLoading("market-rpc/IUserRpcService/getCartSkuRecommend");
                        view.onFailure(bean);
                    }
                });
    }

    public void removeCartItems(List<String> ids) {
        if(!isAttached()){
            return;
        }
        view.showLoading("s11-oms/IShoppingCartRpcService/removeBuyCartItems");
        // The TypeReference captures the full generic type ObjBean<Boolean> so the callback can
        // parse the response into it.
        model.removeCartItems(ids, new OkHttpRequestCallback<ObjBean<Boolean>>(
                new TypeReference<ObjBean<Boolean>>() {}.getType()) {
            @Override
            public void success(ObjBean<Boolean> bean) {
                view.hideLoading("s11-oms/IShoppingCartRpcService/removeBuyCartItems");
                view.onDelSuccess(bean);
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("s11-oms/IShoppingCartRpcService/removeBuyCartItems");
                view.onFailure(bean);
            }
        });
    }

    @Override
    public void onStart() {
        // Cancels this model's callback-based requests when the presenter starts.
        model.cancel();
    }
}
