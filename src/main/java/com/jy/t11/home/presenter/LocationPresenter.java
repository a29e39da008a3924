/*
 * Loads the user's address list for a LocationContract view through LocationModel. queryAddresses
 * returns early when no view is attached and otherwise shows a loading indicator. On either
 * outcome it hides the indicator before passing the address list to onAddrQuerySuccess or the
 * error bean to onFailure.
 */
package com.jy.t11.home.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.home.contract.LocationContract;
import com.jy.t11.home.model.LocationModel;

public class LocationPresenter extends BasePresenter<LocationContract.View> implements LocationContract.Presenter {
    public LocationModel model = new LocationModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void queryAddresses() {
        if(!isAttached()){return;}

        // The key passed here is repeated in both hideLoading calls below, so all three copies
        // must stay identical.
        view.showLoading("market-app/IAppUserAddressRpcService/getList");
        // The anonymous TypeReference subclass keeps the full generic type ArrBean<AddressBean> at
        // runtime and hands it to the callback's constructor instead of the erased class.
        model.getAddressList(new OkHttpRequestCallback<ArrBean<AddressBean>>(new TypeReference<ArrBean<AddressBean>>() {
        }.getType()) {
            @Override
            public void success(ArrBean<AddressBean> bean) {
                view.hideLoading("market-app/IAppUserAddressRpcService/getList");
                view.onAddrQuerySuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-app/IAppUserAddressRpcService/getList");
                view.onFailure(bean);
            }
        });
    }
}
