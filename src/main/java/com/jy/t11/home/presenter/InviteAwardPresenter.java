/*
 * Presenter for the invite award screen; it adds nothing beyond BasePresenter, and its onStart
 * does nothing.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.home.contract.InviteAwardContract;

public class InviteAwardPresenter extends BasePresenter implements InviteAwardContract.Presenter {
    @Override
    public void onStart() {

    }
}
