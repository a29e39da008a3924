/*
 * Pairs a category product screen's model with a shimmer-capable view. The model issues
 * asynchronous requests for categories, hot-sale lists, paged SKU lists, and category home
 * headers, details and cards. The view receives each result through its own callback. Every model
 * method delivers to an OkHttp callback, with lists wrapped in ArrBean and single objects in
 * ObjBean.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.bean.hotsale.HotSaleCateBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.ShimmerBaseView;
import com.jy.t11.home.bean.CategorySkuBean;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;
import com.jy.t11.home.bean.NewTypeTwoLevelTypeBean;
import com.jy.t11.home.bean.TopCategoryBean;

import java.util.List;
import java.util.Map;

public interface CategoryProductContract {
    interface View extends ShimmerBaseView {
        void onCategorySkuSuccess(List<CategorySkuBean> data);

        void onCategorySuccuss(List<TopCategoryBean> data);

        void onCategoryHotSaleList(List<HotSaleCateBean> data);

        void onNewCategoryOneLevelSuccess(List<NewTypeOneLevelTypeBean> data);

        void onNewCategorySecondDetailSuccess(NewTypeTwoLevelTypeBean data);

        void onNewCategoryFeedShopSuccess(List<CardBean> cardBeans);
    }

    interface Model {
        void getCategorySaleList(long categoryId, OkHttpRequestCallback<ArrBean<HotSaleCateBean>> callback);

        void getCategoryList(OkHttpRequestCallback<ArrBean<TopCategoryBean>> callback);

        /**
         * Takes a numeric category id plus a map of integer parameters, unlike the header, detail
         * and card calls below, which take the id as a String.
         */
        void getCategorySkuList(long categoryId, int pageNo, Map<String, Integer> priceParam, OkHttpRequestCallback<ArrBean<CategorySkuBean>> callback);

        void getCategoryHomeCards(String categoryId, int pageNo, OkHttpRequestCallback<ArrBean<CardBean>> callback);

        void getCategoryHomeHeader(String categoryId, OkHttpRequestCallback<ArrBean<NewTypeOneLevelTypeBean>> callback);

        /**
         * Yields a single ObjBean where the header call yields a list, matching the view's
         * single-bean onNewCategorySecondDetailSuccess.
         */
        void getCategoryHomeDetail(String categoryId, int pageNo, OkHttpRequestCallback<ObjBean<NewTypeTwoLevelTypeBean>> callback);
    }

    interface Presenter {
    }
}
