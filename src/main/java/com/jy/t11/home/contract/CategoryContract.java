/*
 * Defines how a category screen's model and view talk. The model fetches the top-level category
 * list asynchronously. The view, which also supports shimmer placeholders, receives category, SKU,
 * hot-sale and top-banner results through separate callbacks.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.hotsale.HotSaleCateBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.ShimmerBaseView;
import com.jy.t11.home.bean.CateTopBannerBean;
import com.jy.t11.home.bean.CategorySkuBean;
import com.jy.t11.home.bean.TopCategoryBean;

import java.util.List;

public interface CategoryContract {
    interface View extends ShimmerBaseView {
        void onCategorySkuSuccess(List<CategorySkuBean> data);
        void onCategorySuccuss(List<TopCategoryBean> data);
        void onCategoryHotSaleList(List<HotSaleCateBean> data);
        void onCateTopBannerSuccess(List<CateTopBannerBean> data);
    }

    interface Model {
        void getCategoryList(OkHttpRequestCallback<ArrBean<TopCategoryBean>> callback);
    }

    interface Presenter {
    }
}
