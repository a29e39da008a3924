/*
 * Loads the top-level category list for a category screen and pushes it to the view, wrapping the
 * call in a loading key and a shimmer placeholder. Three static nested callback classes handle
 * sku-list, hot-sale and top-banner replies. Having no enclosing instance, each reaches the
 * presenter's view through a public static accessor and its own presenter field, which must be set
 * before a reply arrives or the accessor dereferences null. onStart calls the model's cancel
 * method.
 */
package com.jy.t11.home.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.hotsale.HotSaleCateBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.home.bean.CateTopBannerBean;
import com.jy.t11.home.bean.CategorySkuBean;
import com.jy.t11.home.bean.TopCategoryBean;
import com.jy.t11.home.contract.CategoryContract;
import com.jy.t11.home.model.CategoryModel;

public class CategoryPresenter extends BasePresenter<CategoryContract.View> implements CategoryContract.Presenter{

    public CategoryModel model = new CategoryModel();

    // Accessors that let the separate callback classes reach the protected view
    public static BaseView getViewForHotSaleSuccess(CategoryPresenter presenter) {
        // All eight accessors return the same view field; the separate names only tie each one to
        // a callback branch, and a null presenter argument throws NullPointerException.
        return presenter.view;
    }

    public static BaseView getViewForHotSaleFailure(CategoryPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForTopBannerSuccess(CategoryPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForTopBannerFailure(CategoryPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForSkuHideLoading(CategoryPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForSkuSuccess(CategoryPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForSkuFailureHideLoading(CategoryPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForSkuFailure(CategoryPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void onStart() {
        model.cancel();
    }

    /**
     * Loading and shimmer are both started before the request and both cleared on success and on
     * failure; the anonymous TypeReference keeps the full generic type ArrBean<TopCategoryBean>,
     * which erasure would otherwise drop.
     */
    public void loadCategories() {
        if (!isAttached()) return;
        String method = "market-app/IAppCategoryRpcService/getCategoryList";
        view.showLoading(method);
        view.showShimmer();
        model.getCategoryList(new OkHttpRequestCallback<ArrBean<TopCategoryBean>>(true,
                new TypeReference<ArrBean<TopCategoryBean>>(){}.getType()) {
            @Override
            public void success(ArrBean<TopCategoryBean> arrObj) {
                view.hideLoading(method);
                view.onCategorySuccuss(arrObj.getData());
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

    /**
     * 没有用到
     */
    public static class CategorySkuListCallback extends OkHttpRequestCallback<ArrBean<CategorySkuBean>> {
        /**
         * Must be assigned before the request completes, because success and failure read the view
         * through it.
         */
        public CategoryPresenter presenter;

        /**
         * Hides loading under the sku-list endpoint path before passing the list on; failure does
         * the same before calling onFailure.
         */
        @Override
        public void success(ArrBean<CategorySkuBean> arrObj) {
            ((CategoryContract.View) CategoryPresenter.getViewForSkuHideLoading(presenter))
                    .hideLoading("market-app/IAppCategoryRpcService/getCategorySkuList");
            ((CategoryContract.View) CategoryPresenter.getViewForSkuSuccess(presenter)).onCategorySkuSuccess(arrObj.getData());
        }

        @Override
        public void failure(ApiBean apiBean) {
            ((CategoryContract.View) CategoryPresenter.getViewForSkuFailureHideLoading(presenter))
                    .hideLoading("market-app/IAppCategoryRpcService/getCategorySkuList");
            ((CategoryContract.View) CategoryPresenter.getViewForSkuFailure(presenter)).onFailure(apiBean);
        }
    }

    /**
     * Captures ArrBean<CategorySkuBean> as a reusable named type for fastjson.
     */
    public static class CategorySkuListType extends TypeReference<ArrBean<CategorySkuBean>> {
    }

    /**
     * Unlike the sku callback it touches no loading state, so it only forwards the hot-sale list
     * or the error.
     */
    public static class HotSaleCategoryCallback extends OkHttpRequestCallback<ArrBean<HotSaleCateBean>> {
        public CategoryPresenter presenter;

        @Override
        public void success(ArrBean<HotSaleCateBean> arrObj) {
            ((CategoryContract.View) CategoryPresenter.getViewForHotSaleSuccess(presenter)).onCategoryHotSaleList(arrObj.getData());
        }

        @Override
        public void failure(ApiBean apiBean) {
            ((CategoryContract.View) CategoryPresenter.getViewForHotSaleFailure(presenter)).onFailure(apiBean);
        }
    }

    public static class CateTopBannerCallback extends OkHttpRequestCallback<ArrBean<CateTopBannerBean>> {
        public CategoryPresenter presenter;

        @Override
        public void success(ArrBean<CateTopBannerBean> arrObj) {
            ((CategoryContract.View) CategoryPresenter.getViewForTopBannerSuccess(presenter)).onCateTopBannerSuccess(arrObj.getData());
        }

        /**
         * A failed banner request is reported to the view as a success with a null list, not
         * through onFailure, so the view's handler must accept null.
         */
        @Override
        public void failure(ApiBean apiBean) {
            ((CategoryContract.View) CategoryPresenter.getViewForTopBannerFailure(presenter)).onCateTopBannerSuccess(null);
        }
    }
}
