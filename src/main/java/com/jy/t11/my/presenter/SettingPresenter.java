/*
 * Asks SettingModel for the latest app update info and hands it to the attached view, or forwards
 * the failure response; no loading indicator is shown for this request.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.UpdateInfoBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.contract.SettingContract;
import com.jy.t11.my.model.SettingModel;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {
    public SettingModel model;

    public SettingPresenter() {
        model = new SettingModel();
    }

    @Override
    public void onStart() {
        model.cancel();
    }

    public void checkUpdate() {
        // Without an attached view the check is skipped entirely, since both callbacks call
        // methods on view.
        if (!isAttached()) {
            return;
        }
        model.getNewApp(new OkHttpRequestCallback<ObjBean<UpdateInfoBean>>() {
            @Override
            public void success(ObjBean<UpdateInfoBean> response) {
                view.onCheckSuccess(response.getData());
            }

            @Override
            public void failure(ApiBean response) {
                view.onFailure(response);
            }
        });
    }
}
