/*
 * Drives the self-pickup category screen. Through TakeSelfCategoryModel it loads the category
 * list, loads one page of a category's SKUs and adds an item to the cart, then reports results to
 * the attached view. Each call returns silently when no view is attached and shows a loading
 * indicator keyed by its request path. The same key is hidden in both success and failure.
 * Category and SKU failures reach the view as success callbacks with null data, while an
 * add-to-cart failure goes to onFailure with the error.
 */
package com.jy.t11.takeself.presenter;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.takeself.bean.TakeSelfCateBean;
import com.jy.t11.takeself.bean.TakeSelfProductBean;
import com.jy.t11.takeself.contract.TakeSelfCategoryContract;
import com.jy.t11.takeself.model.TakeSelfCategoryModel;

public class TakeSelfCategoryPresenter extends BasePresenter<TakeSelfCategoryContract.View>
        implements TakeSelfCategoryContract.Presenter {

    public TakeSelfCategoryModel model = new TakeSelfCategoryModel();

    @Override
    public void onStart() {
        //清空当前页面所有订阅
        model.cancel();
    }

    /**
     * stkNum is a double and is passed to the model unchanged along with skuProps; the presenter
     * does no quantity check.
     */
    public void addToCart(long skuId, String storeId, SkuAddCartPropsBean skuProps, double stkNum) {
        if (!isAttached())
            return;
        // The key must match the hideLoading calls in both callbacks exactly, or this path's
        // indicator is never hidden.
        view.showLoading("s11-oms/IBuyCartV2RpcService/addUserCart");
        model.addCartItem(skuId, storeId, skuProps, stkNum, new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> bean) {
                view.hideLoading("s11-oms/IBuyCartV2RpcService/addUserCart");
                // Only the CartBean payload is handed on; the ObjBean wrapper stays here.
                view.onCartSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("s11-oms/IBuyCartV2RpcService/addUserCart");
                view.onFailure(bean);
            }
        });
    }

    public void loadCategories() {
        if (!isAttached())
            return;
        view.showLoading("market-app/IAppCategoryRpcService/getCategoryList");
        // Unlike addToCart, this callback is built with the flag true; what the flag does is
        // defined in OkHttpRequestCallback.
        model.loadCategoryList(new OkHttpRequestCallback<ArrBean<TakeSelfCateBean>>(true) {
            @Override
            public void success(ArrBean<TakeSelfCateBean> bean) {
                view.hideLoading("market-app/IAppCategoryRpcService/getCategoryList");
                view.onCategoryListSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-app/IAppCategoryRpcService/getCategoryList");
                // Failure is reported as a null list through the success callback, so the view
                // must handle null, and the ApiBean error is dropped.
                view.onCategoryListSuccess(null);
            }
        });
    }

    /**
     * page is forwarded to the model unchanged; this presenter keeps no paging state, so the
     * caller tracks the next page number.
     */
    public void loadCategorySkus(long sysCategoryId, int page) {
        if (!isAttached())
            return;
        view.showLoading("market-app/IAppCategoryRpcService/getCategorySkuList");
        model.loadCategoryProducts(sysCategoryId, page, new OkHttpRequestCallback<ArrBean<TakeSelfProductBean>>(true) {
            @Override
            public void success(ArrBean<TakeSelfProductBean> bean) {
                view.hideLoading("market-app/IAppCategoryRpcService/getCategorySkuList");
                view.onCategorySkuSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-app/IAppCategoryRpcService/getCategorySkuList");
                // As with categories, a failed SKU page arrives at the view as
                // onCategorySkuSuccess(null), with no error details.
                view.onCategorySkuSuccess(null);
            }
        });
    }
}
