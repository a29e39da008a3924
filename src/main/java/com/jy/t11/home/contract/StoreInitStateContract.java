/*
 * Declares a model that loads the store location list through an OkHttp callback, and a
 * shimmer-capable view that receives the unwrapped list.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.ShimmerBaseView;

import java.util.List;

public interface StoreInitStateContract {
    interface View extends ShimmerBaseView {
        void onQueryStoreSuccess(List<LocationListBean> data);
    }

    interface Model {
        void queryLocationList(OkHttpRequestCallback<ArrBean<LocationListBean>> callback);
    }

    interface Presenter {
    }
}
