package com.jy.t11.home.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.home.contract.StoreContract;

/**
 * 获取门店列表回调
 */
public class StorePresenter$8 extends OkHttpRequestCallback<ArrBean<StoreBean>> {
    /**
     * Must be assigned before any callback runs; the accessors dereference it.
     */
    public StorePresenter presenter;

    /**
     * getData() is forwarded as is and may be null, unlike the location callback, which always
     * sends a list.
     */
    @Override
    public void success(ArrBean<StoreBean> obj) {
        ((StoreContract.View) StorePresenter.getStoreListLoadedView(presenter)).hideLoading("jy-shop/IShopRpcService/findShopListToApp");
        ((StoreContract.View) StorePresenter.getStoreListSuccessView(presenter)).onGetStoreSuccess(obj.getData());
    }

    @Override
    public void failure(ApiBean failReslut) {
        ((StoreContract.View) StorePresenter.getStoreListFailedView(presenter)).hideLoading("jy-shop/IShopRpcService/findShopListToApp");
        ((StoreContract.View) StorePresenter.getStoreListFailureView(presenter)).onFailure(failReslut);
    }
}
