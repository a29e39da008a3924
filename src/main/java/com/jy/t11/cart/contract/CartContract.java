/*
 * Defines the cart screen's model and view roles. The model mixes two styles: most operations
 * report through an OkHttpRequestCallback wrapping ObjBean or ArrBean, while the cart result and
 * recommendation pages come back as RxJava Observables that a caller must subscribe to. The view
 * receives the first cart result and recommendations together, later recommendation pages, and
 * deletion results; Presenter declares nothing.
 */
package com.jy.t11.cart.contract;

import com.jy.t11.cart.bean.PromotionBean;
import com.jy.t11.cart.bean.TMartDetailBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.bean.T11DetailBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface CartContract {
    interface Model {
        /**
         * The add methods below share the ObjBean<CartBean> callback and differ in their parameter
         * lists; this one is the widest, taking cart type, batch flag, property bean and quantity
         * together.
         */
        void addSkuToCart(int buyCartType,long skuId, String buyerId,boolean isBatch, SkuAddCartPropsBean baseSkuBean,double skuNumber, OkHttpRequestCallback<ObjBean<CartBean>> callback);
        void addSkuBasic(int buyCartType,long skuId, String buyerId,boolean isBatch, OkHttpRequestCallback<ObjBean<CartBean>> callback);
        void addSkuToBuyCart(long skuId, String buyerId, int buyCartType, OkHttpRequestCallback<ObjBean<CartBean>> callback);
        void addSkuToUserCart(long skuId, String buyerId, SkuAddCartPropsBean baseSkuBean,double skuNumber, OkHttpRequestCallback<ObjBean<CartBean>> callback);
        void addSkuSimple(long skuId, String buyerId, OkHttpRequestCallback<ObjBean<CartBean>> callback);
        void removeCartItems(List<String> itemIds, OkHttpRequestCallback<ObjBean<Boolean>> callback);
        void modifyUserCart(Map<String, Object> params, OkHttpRequestCallback<ObjBean<CartBean>> callback);
        void quickAddGoods(Map<String, Object> params, OkHttpRequestCallback<ObjBean<Boolean>> callback);
        void countCartSkuAmount(OkHttpRequestCallback<ObjBean<Integer>> callback);
        /**
         * Returns an Observable rather than taking a callback, so the caller decides how to
         * subscribe to it and combine it; observeRecommend below works the same way, keyed by a
         * page number.
         */
        Observable<ObjBean<CartResult>> observeCartResult();
        void loadMtSkuDetail(long skuId, OkHttpRequestCallback<ObjBean<TMartDetailBean>> callback);
        Observable<ArrBean<RecommendBean>> observeRecommend(int pageNo);
        void queryReserveSkuDetail(long skuId, OkHttpRequestCallback<ObjBean<ReserveListBean>> callback);
        void loadSkuDetail(String storeId, long skuId, OkHttpRequestCallback<ObjBean<T11DetailBean>> callback);
        void optGoods(Map<String, Object> paramObj, OkHttpRequestCallback<ObjBean<Boolean>> callback);
        void queryOtherMultiPromotion(long promtId, long skuId, String storeId, OkHttpRequestCallback<ArrBean<PromotionBean>> callback);
    }

    interface View extends BaseView {
        /**
         * Takes the cart result and a recommendation list in one call, so the caller needs both
         * values before invoking it.
         */
        void onFirstRequestSuccess(CartResult cartResult,List<RecommendBean> recommendBeans);
        void onSuccessRecommendList(List<RecommendBean> list);
        void onDelSuccess(ObjBean<Boolean> resData);
    }

    interface Presenter {

    }

}
