/*
 * Loads the list of store locations through StoreInitStateModel and reports it to a
 * StoreInitStateContract view with onQueryStoreSuccess. No loading indicator is shown.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.home.contract.StoreInitStateContract;
import com.jy.t11.home.model.StoreInitStateModel;

import java.util.ArrayList;
import java.util.List;

public class StoreInitStatePresenter extends BasePresenter<StoreInitStateContract.View> implements StoreInitStateContract.Presenter {
    public StoreInitStateModel model = new StoreInitStateModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void queryStores() {
        model.queryLocationList(new OkHttpRequestCallback<ArrBean<LocationListBean>>(true) {
            @Override
            public void success(ArrBean<LocationListBean> bean) {
                // The data is copied into a fresh list, so a null or empty response gives the view
                // an empty list, while a failed request gives it null; the view can tell the two
                // apart.
                List<LocationListBean> tmp = new ArrayList<>();
                if(CollectionUtils.isNotEmpty(bean.getData())){
                    tmp.addAll(bean.getData());
                }
                view.onQueryStoreSuccess(tmp);
            }

            @Override
            public void failure(ApiBean bean) {
                view.onQueryStoreSuccess(null);
            }
        });
    }
}
