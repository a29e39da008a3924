/*
 * Presenter for the invite record screen; it adds nothing beyond BasePresenter, and its onStart
 * does nothing.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.home.contract.InviteRecordContract;

public class InviteRecordPresenter extends BasePresenter implements InviteRecordContract.Presenter {
    @Override
    public void onStart() {

    }
}
