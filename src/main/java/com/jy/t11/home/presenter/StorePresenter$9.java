package com.jy.t11.home.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.home.bean.StoreCityBean;
import com.jy.t11.home.contract.StoreContract;

/**
 * 获取用户所在城市
 */
public class StorePresenter$9 extends OkHttpRequestCallback<ObjBean<StoreCityBean>> {
    public StorePresenter presenter;

    @Override
    public void success(ObjBean<StoreCityBean> obj) {
        // Null data is sent as onCitySuccess(null). No loading tag is shown or hidden by this
        // callback.
        if(obj.getData()!=null) {
            ((StoreContract.View) StorePresenter.getCitySuccessView(presenter)).onCitySuccess(obj.getData().getShopCity());
        }else{
            ((StoreContract.View) StorePresenter.getCityNullView(presenter)).onCitySuccess(null);
        }
    }
    
    @Override
    public void failure(ApiBean failReslut) {
        ((StoreContract.View) StorePresenter.getCityFailureView(presenter)).onFailure(failReslut);
    }
}
