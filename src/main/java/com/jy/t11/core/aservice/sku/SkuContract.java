/*
 * Declares the model-layer contract for SKU operations. One call requests promotion pricing for a
 * list of SKU requests; the other registers a stock notice for one SKU at a store. Both report
 * results through an OkHttp callback.
 */
package com.jy.t11.core.aservice.sku;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrayListBean;
import com.jy.t11.core.bean.QuerySkuPromotionInfoBean;
import com.jy.t11.core.bean.sku.QuerySkuPromotionInfoRequestListBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

import java.util.List;

public interface SkuContract {

    interface Model {
        void skuPromotionInfo(List<QuerySkuPromotionInfoRequestListBean.QuerySkuPromotionInfoRequestBean> params, OkHttpRequestCallback<ArrayListBean<QuerySkuPromotionInfoBean>> callback);

        /**
         * The skuId is a primitive long, so it can't be null, while storeId and nickname are
         * passed through as given.
         */
        void skuRemind(String storeId, long skuId, String nickname, OkHttpRequestCallback<ApiBean> callback);
    }
}
