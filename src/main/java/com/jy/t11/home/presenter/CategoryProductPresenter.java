/*
 * Backs a category product screen. Most load methods check that a view is attached, mark a loading
 * key named after their endpoint, call one model query, and route the reply to a matching view
 * callback or to onFailure. The requests cover hot-sale categories, the category tree, paged sku
 * lists, the category home header for the selected store location, paged feed cards and a paged
 * second-level detail. onStart calls the model's cancel method.
 */
package com.jy.t11.home.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.bean.hotsale.HotSaleCateBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.CategorySkuBean;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;
import com.jy.t11.home.bean.NewTypeTwoLevelTypeBean;
import com.jy.t11.home.bean.TopCategoryBean;
import com.jy.t11.home.contract.CategoryProductContract;
import com.jy.t11.home.model.CategoryProductModel;

import java.util.Map;

public class CategoryProductPresenter extends BasePresenter<CategoryProductContract.View> implements CategoryProductContract.Presenter{

    /**
     * Public field created with the presenter; onStart calls cancel on this instance, and every
     * request below goes through it.
     */
    public CategoryProductModel model = new CategoryProductModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    /**
     * No loading key or shimmer is used here, so the hot-sale reply only fills the list or reports
     * the error.
     */
    public void loadHotSaleCategories(long treeId) {
        if (!isAttached()) return;

        // Built without a TypeReference, unlike the other queries in this presenter.
        OkHttpRequestCallback<ArrBean<HotSaleCateBean>> callback = new OkHttpRequestCallback<ArrBean<HotSaleCateBean>>(true ) {
            @Override
            public void success(ArrBean<HotSaleCateBean> arrObj) {
                view.onCategoryHotSaleList(arrObj.getData());
            }

            @Override
            public void failure(ApiBean apiBean) {
                view.onFailure(apiBean);
            }
        };
        model.getCategorySaleList(treeId, callback);
    }

    public void loadCategories() {
        if (!isAttached()) return;
        String method = "market-app/IAppCategoryRpcService/getCategoryList";
        view.showLoading(method);
        // Passes white to showShimmer and color_f6f6f6 to hideShimmer on both replies.
        view.showShimmer(R.color.white);
        model.getCategoryList(new OkHttpRequestCallback<ArrBean<TopCategoryBean>>(true,
                new TypeReference<ArrBean<TopCategoryBean>>(){}.getType()) {
            @Override
            public void success(ArrBean<TopCategoryBean> arrObj) {
                view.hideLoading(method);
                view.onCategorySuccuss(arrObj.getData());
                view.hideShimmer(R.color.color_f6f6f6);
            }

            @Override
            public void failure(ApiBean apiBean) {
                view.hideLoading(method);
                view.onFailure(apiBean);
                view.hideShimmer(R.color.color_f6f6f6);
            }
        });
    }

    public void loadSkuList(long skuTypeId, int pageNo, Map<String, Integer> filterMaps) {
        if (!isAttached()) return;
        String method = "market-app/IAppCategoryRpcService/getCategorySkuList";
        // Only page 1 shows the loading indicator, so page 2 onward loads without it, yet
        // hideLoading still runs on every reply.
        if (pageNo == 1) view.showLoading(method);

        OkHttpRequestCallback<ArrBean<CategorySkuBean>> callback = new OkHttpRequestCallback<ArrBean<CategorySkuBean>>(true ,
                new TypeReference<ArrBean<CategorySkuBean>>(){}.getType()) {
            @Override
            public void success(ArrBean<CategorySkuBean> arrBean) {
                view.hideLoading(method);
                view.onCategorySkuSuccess(arrBean.getData());
            }

            @Override
            public void failure(ApiBean apiBean) {
                view.hideLoading(method);
                view.onFailure(apiBean);
            }
        };
        // filterMaps goes to the model as given; its keys and values are not checked here.
        model.getCategorySkuList(skuTypeId, pageNo, filterMaps, callback);
    }

    public void loadCategoryHomeHeader() {
        if (!isAttached()) return;
        String method = "market-app/IAppAdPlaceRpcService/queryCategoryHomeHeader";
        view.showLoading(method);
        // Reads the currently selected store location at call time; getLocationId is called on it
        // without a null check, so a location must already be selected.
        LocationListBean locationListBean = StoreOptionManager.getInstance().getSelectedLocation();
        OkHttpRequestCallback<ArrBean<NewTypeOneLevelTypeBean>> callback = new OkHttpRequestCallback<ArrBean<NewTypeOneLevelTypeBean>>(true, new TypeReference<ArrBean<NewTypeOneLevelTypeBean>>() {
        }.getType()) {
            @Override
            public void success(ArrBean<NewTypeOneLevelTypeBean> arrBean) {
                view.hideLoading(method);
                view.onNewCategoryOneLevelSuccess(arrBean.getData());
            }

            @Override
            public void failure(ApiBean apiBean) {
                view.hideLoading(method);
                view.onFailure(apiBean);
            }
        };
        model.getCategoryHomeHeader(locationListBean.getLocationId(), callback);
    }

    /**
     * Unlike the other loaders, it takes the locationId from the caller instead of
     * StoreOptionManager and shows loading on every page.
     */
    public void loadFeedShops(String locationId, int pageNo) {
        String method = "market-app/IAppHomePageRpcService/querySaleSkuOfPage";
        view.showLoading(method);
        // Passes false as the first callback argument, where every other request in this presenter
        // passes true.
        model.getCategoryHomeCards(locationId, pageNo, new OkHttpRequestCallback<ArrBean<CardBean>>(false, new TypeReference<ArrBean<CardBean>>() {
        }.getType()) {
            @Override
            public void success(ArrBean<CardBean> arrBean) {
                view.hideLoading(method);
                view.onNewCategoryFeedShopSuccess(arrBean.getData());
            }

            @Override
            public void failure(ApiBean partApiBean) {
                view.hideLoading(method);
                view.onFailure(partApiBean);
            }
        });
    }

    /**
     * Shows shimmer before loading and clears both on either reply; hideShimmer takes no color
     * here, unlike in loadCategories.
     */
    public void loadSecondLevelDetail(String categoryId, int pageNo) {
        if (!isAttached()) return;
        String method = "market-app/IAppAdPlaceRpcService/queryCategoryHomeDetailNew";
        view.showShimmer();
        view.showLoading(method);
        model.getCategoryHomeDetail(categoryId, pageNo, new OkHttpRequestCallback<ObjBean<NewTypeTwoLevelTypeBean>>(true,
                new TypeReference<ObjBean<NewTypeTwoLevelTypeBean>>(){}.getType()
        ) {
            @Override
            public void success(ObjBean<NewTypeTwoLevelTypeBean> response) {
                view.hideLoading(method);
                // ObjBean carries a single detail object rather than a list, matching the ObjBean
                // TypeReference passed above.
                view.onNewCategorySecondDetailSuccess(response.getData());
                view.hideShimmer();
            }

            @Override
            public void failure(ApiBean apiBean) {
                view.hideLoading(method);
                view.onFailure(apiBean);

                view.hideShimmer();
            }
        });
    }

}
