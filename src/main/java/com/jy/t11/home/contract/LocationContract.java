/*
 * Declares a model that fetches an address list as an ArrBean through an OkHttp callback, and a
 * view that takes the unwrapped address list.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface LocationContract {
    interface View extends BaseView {
        void onAddrQuerySuccess(List<AddressBean> data);
    }

    interface Model {
        void getAddressList(OkHttpRequestCallback<ArrBean<AddressBean>> callback);
    }

    interface Presenter {
    }
}
