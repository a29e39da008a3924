/*
 * Presenter with an empty onStart; it makes no requests and holds no state.
 */
package com.jy.t11.active.presenter;

import com.jy.t11.active.contract.GroupContract;
import com.jy.t11.core.presenter.BasePresenter;

public class GroupPresenter extends BasePresenter implements GroupContract.Presenter {
    @Override
    public void onStart() {
    }
}
