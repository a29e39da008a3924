/*
 * Manages the browsing-footprint screens: a paged product list of ProductGroupBean items requested
 * with a query Date, a plain list of strings, and batch deletion by id. Each method returns when
 * no view is attached and sends one request through productListModel. The paged list and the
 * deletion wrap their requests in a loading state, using the same key string to show and hide it.
 * loadFootprintList shows no loading state. onStart cancels productListModel's requests.
 */
package com.jy.t11.my.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.bean.ProductGroupBean;
import com.jy.t11.my.contract.ProductListContract;
import com.jy.t11.my.model.ProductListModel;

import java.util.Date;
import java.util.List;

public class ProductListPresenter extends BasePresenter<ProductListContract.View> implements ProductListContract.Presenter {
    public ProductListModel productListModel;

    public ProductListPresenter(){
        productListModel = new ProductListModel();
    }

    @Override
    public void onStart() {
        productListModel.cancel();
    }

    /**
     * ids is final because the success callback hands the same list back to onDeleteMyFootprint,
     * so the view learns which ids were deleted; on failure the list is not passed on.
     */
    public void deleteFootprints(final List<Long> ids) {
        if (!isAttached()) {
            return;
        }
        final String key = "market-app/IAppHomePageRpcService/batchDeleteMyFootprint";
        view.showLoading(key);
        OkHttpRequestCallback<ApiBean> callback = new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean apiBean) {
                view.hideLoading(key);
                view.onDeleteMyFootprint(ids);
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
            }
        };
        productListModel.batchDeleteFootprint(ids, callback);
    }

    public void loadFootprintSkuList(Date queryTime,int pageNum, int pageSize) {
        if (!isAttached()) {
            return;
        }
        final String key = "market-app/IAppHomePageRpcService/myFootprintSkuList";
        view.showLoading(key);
        // The explicit Type from an anonymous TypeReference passes the full generic type
        // ArrBean<ProductGroupBean>, which erasure would otherwise hide at runtime, to the
        // callback.
        OkHttpRequestCallback<ArrBean<ProductGroupBean>> callback = new OkHttpRequestCallback<ArrBean<ProductGroupBean>>(new TypeReference<ArrBean<ProductGroupBean>>() {}.getType()) {
            @Override
            public void success(ArrBean<ProductGroupBean> bean) {
                view.hideLoading(key);
                view.onFootprintSkuListSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
            }
        };
        // queryTime, pageNum and pageSize pass to the model unchanged; no paging bounds are
        // checked here, so keeping them in range is up to the caller.
        productListModel.queryFootprintSkuList(queryTime,pageNum, pageSize, callback);
    }

    public void loadFootprintList() {
        if(!isAttached()){
            return;
        }
        // This request shows no loading indicator, so its failure path only calls onFailure and
        // has nothing to hide.
        OkHttpRequestCallback<ObjBean<List<String>>> callback = new OkHttpRequestCallback<ObjBean<List<String>>>(){

            @Override
            public void success(ObjBean<List<String>> listObjBean) {
                view.onQueryMyFootprintSuccuss(listObjBean.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.onFailure(error);
            }
        };
        productListModel.queryFootprint(callback);
    }
}
