/*
 * Presenter for the city view, with an empty onStart and no requests of its own.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.home.contract.CityContract;

public class CityPresenter extends BasePresenter<CityContract.View> implements CityContract.Presenter{

    @Override
    public void onStart() {
    }
}
