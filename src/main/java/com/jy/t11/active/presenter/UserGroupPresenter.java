/*
 * Presenter whose onStart does nothing; it has no model, fields or requests.
 */
package com.jy.t11.active.presenter;

import com.jy.t11.active.contract.UserGroupContract;
import com.jy.t11.core.presenter.BasePresenter;

public class UserGroupPresenter extends BasePresenter implements UserGroupContract.Presenter {
    @Override
    public void onStart() {
    }
}
