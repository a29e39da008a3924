/*
 * Presenter for a store detail view; it issues no requests and its onStart does nothing.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.home.contract.StoreDetailContract;

/**
 * 店铺详情
 */
public class StoreDetailPresenter extends BasePresenter<StoreDetailContract.View> implements StoreDetailContract.Presenter {
    @Override
    public void onStart() {

    }

}
