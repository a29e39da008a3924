/*
 * Presenter for the map view; its onStart does nothing, and it adds no requests.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.contract.AMapContract;

public class AMapPresenter extends BasePresenter<AMapContract.View> implements AMapContract.Presenter {
    @Override
    public void onStart() {
    }
}
