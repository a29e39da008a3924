/*
 * Loads the user's address list for the cart container and hands it to the view on success. The
 * address model is created in the constructor, and its pending requests are cancelled in onStart.
 */
package com.jy.t11.cart.presenter;

import com.jy.t11.cart.contract.CartWrapContract;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.AddressModel;
import com.jy.t11.core.presenter.BasePresenter;

/**
 * 购物车容器Presenter
 */
public class CartWrapPresenter extends BasePresenter<CartWrapContract.View>
        implements  CartWrapContract.Presenter{

    public AddressModel addressModel = null;

    public CartWrapPresenter(){
        this.addressModel = new AddressModel();
    }

    public void loadAddresses() {
        if(!isAttached()){
            return;
        }
        addressModel.getAddressList(new OkHttpRequestCallback<ArrBean<AddressBean>>() {
            @Override
            public void success(ArrBean<AddressBean> bean) {
                view.onGetAddressSuccess(bean);
            }

            // Failure is ignored, so the view gets no callback and keeps whatever addresses it
            // already had.
            @Override
            public void failure(ApiBean bean) {
            }
        });
    }

    @Override
    public void onStart() {
        // Cancels any address request still pending from this model.
        addressModel.cancel();
    }
}
