/*
 * Loads one category's products through the model and passes the list to the view, with a loading
 * indicator around the call. Every outcome clears that indicator and calls onProductListSuccess,
 * passing null when no list exists.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.home.bean.ProductWrapBean;
import com.jy.t11.home.contract.HomeProductPageContract;
import com.jy.t11.home.model.HomeProductPageModel;

public class HomeProductPagePresenter extends BasePresenter<HomeProductPageContract.View> implements HomeProductPageContract.Presenter {

    public HomeProductPageModel model = new HomeProductPageModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void loadProductsByCategory(String categoryId) {
        // The same key goes to hideLoading in both callbacks, so the strings must match.
        view.showLoading("market-app/IAppHomePageRpcService/queryItemByCategoryId");
        model.queryItemByCategoryId(categoryId, new OkHttpRequestCallback<ObjBean<ProductWrapBean>>(true) {
            @Override
            public void success(ObjBean<ProductWrapBean> data) {
                view.hideLoading("market-app/IAppHomePageRpcService/queryItemByCategoryId");
                // A missing body or data gives null, not an empty list.
                if (data != null && data.getData() != null) {
                    view.onProductListSuccess(data.getData().getCategoryItemList());
                }else{
                    view.onProductListSuccess(null);
                }
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading("market-app/IAppHomePageRpcService/queryItemByCategoryId");
                // Failures reach the view the same way as an empty response.
                view.onProductListSuccess(null);
            }
        });
    }

}
