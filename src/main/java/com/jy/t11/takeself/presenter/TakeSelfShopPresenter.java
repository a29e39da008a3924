/*
 * Loads the list of self-pickup shops for a TakeSelfShopContract.View. loadShops checks that a
 * view is attached, shows a loading key, calls TakeSelfShopModel.findShops, then passes a copied
 * list or null to onTakeSelfShopListSuccess before hiding the same key.
 */
package com.jy.t11.takeself.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.takeself.contract.TakeSelfShopContract;
import com.jy.t11.takeself.model.TakeSelfShopModel;

import java.util.ArrayList;

public class TakeSelfShopPresenter extends BasePresenter<TakeSelfShopContract.View<Bean>> implements TakeSelfShopContract.Presenter {

    public TakeSelfShopModel model;

    public TakeSelfShopPresenter() {
        model = new TakeSelfShopModel();
    }

    @Override
    public void onStart() {
        // Forwards the onStart lifecycle hook to model.cancel().
        model.cancel();
    }


    public void loadShops() {
        if(!isAttached()) {
            return;
        }
        view.showLoading("jy-shop/IShopRpcService/findShopsByCondition");
        model.findShops(new OkHttpRequestCallback<ArrBean<StoreBean>>(true) {
            @Override
            public void success(ArrBean<StoreBean> bean) {
                if (bean != null && bean.getData() != null) {
                    // A missing body, a missing list and a failure all surface as null, so the
                    // view cannot tell them apart from this call.
                    view.onTakeSelfShopListSuccess(new ArrayList<>(bean.getData()));
                } else {
                    view.onTakeSelfShopListSuccess(null);
                }
                view.hideLoading("jy-shop/IShopRpcService/findShopsByCondition");
            }

            @Override
            public void failure(ApiBean bean) {
                view.onTakeSelfShopListSuccess(null);
                view.hideLoading("jy-shop/IShopRpcService/findShopsByCondition");
            }
        });
    }
}
