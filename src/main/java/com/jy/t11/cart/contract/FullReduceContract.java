/*
 * Defines the model and view roles for a promotion's product listing: the model loads carts, the
 * promotion's first-level categories and a filtered, paged SKU list, subscribes the user to a SKU
 * notice, and adds SKUs under an activity. Each model call reports through an
 * OkHttpRequestCallback, and the view exposes a matching success method for each payload type.
 */
package com.jy.t11.cart.contract;

import com.jy.t11.cart.bean.PromtFirstCategoryBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface FullReduceContract {
    interface Model {
        void batchLoadCarts(String buyerId, OkHttpRequestCallback<ObjBean<CartResult>> callback);
        void queryFirstCategory(long promtId, String buyerId, OkHttpRequestCallback<ArrBean<PromtFirstCategoryBean>> callback);
        /**
         * Sorting, scene item, category filter and paging are all separate primitive parameters,
         * so a caller must supply every one of them on each call.
         */
        void queryUnionSkuInfo(String buyerId, long activityId, int orderByPrice, int orderBySales, long seckillSceneItemId, long firstCateId, int pageNo, int pageSize, OkHttpRequestCallback<ObjBean<ObjWrapBean<FullReduceBean>>> callback);
        void subscribeSkuNotice(String buyerId, String userPin, long skuId, OkHttpRequestCallback<ApiBean> callback);
        /**
         * Takes quantity and property bean like the cart add methods, plus activeType and
         * activityId.
         */
        void addActivitySku(long skuId, String buyerId, SkuAddCartPropsBean baseSkuBean, double skuNumber, int activeType, long activityId, OkHttpRequestCallback<ObjBean<CartBean>> callback);
        void loadBuyerCart(String storeId, OkHttpRequestCallback<ObjBean<CartBean>> callback);
    }

    interface View extends BaseView {
        void onCartInfoSuccess(CartBean cartBean);
        void onCartInfoNewSuccess(CartResult cartBean);
        void onQueryOtherUnionSkuInfoSuccess(ObjWrapBean<FullReduceBean> listArrBean);
        void onGetFirstCategoryByPromtSuccess(List<PromtFirstCategoryBean> list);
        void onNoticeSuccess(ApiBean data);
    }

    interface Presenter {

    }

}
