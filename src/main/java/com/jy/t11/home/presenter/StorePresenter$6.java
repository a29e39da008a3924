package com.jy.t11.home.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.home.contract.StoreContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取周边门店回调
 */
public class StorePresenter$6 extends OkHttpRequestCallback<ArrBean<LocationListBean>> {
    /**
     * Must be assigned before any callback runs; every accessor call dereferences it.
     */
    public StorePresenter presenter;

    @Override
    public void success(ArrBean<LocationListBean> obj) {
        ((StoreContract.View) StorePresenter.getLocationListLoadedView(presenter)).hideLoading("jy-shop/ILocationRpcService/queryLocationList");
        // The result is never null: a null or empty response, or locations with no shops, give an
        // empty list. Shops of all locations are joined in response order.
        List<StoreBean> storeBeans = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(obj.getData())) {
            for (LocationListBean locationListBean : obj.getData()) {
                if (CollectionUtils.isNotEmpty(locationListBean.getShops())) {
                    storeBeans.addAll(locationListBean.getShops());
                }
            }
        }
        ((StoreContract.View) StorePresenter.getLocationListSuccessView(presenter)).onGetStoreSuccess(storeBeans);
    }

    @Override
    public void failure(ApiBean failReslut) {
        ((StoreContract.View) StorePresenter.getLocationListFailedView(presenter)).hideLoading("jy-shop/ILocationRpcService/queryLocationList");
        ((StoreContract.View) StorePresenter.getLocationListFailureView(presenter)).onFailure(failReslut);
    }
}
