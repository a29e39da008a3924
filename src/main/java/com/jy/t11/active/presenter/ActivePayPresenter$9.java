package com.jy.t11.active.presenter;

import com.jy.t11.active.bean.PickupDaysBean;
import com.jy.t11.active.contract.ActivePayContract;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

/**
 * Reply handler for the self-pick cut-off query. The presenter field must be set before a reply
 * arrives, since both paths read its view.
 */
public class ActivePayPresenter$9 extends OkHttpRequestCallback<ObjBean<PickupDaysBean>> {
    public ActivePayPresenter presenter;

    @Override
    public void failure(final ApiBean bean) {
        ((ActivePayContract.View) ActivePayPresenter.selfPickFailureView(this.presenter)).onFailure(bean);
    }

    @Override
    public void success(final ObjBean<PickupDaysBean> objBean) {
        ((ActivePayContract.View) ActivePayPresenter.selfPickSuccessView(this.presenter)).onSelfPickCutOffSuccess(objBean.getData());
    }
}
