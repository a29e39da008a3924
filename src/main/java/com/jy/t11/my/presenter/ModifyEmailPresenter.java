/*
 * Sends an email change through ModifyEmailModel. It returns early if isAttached() is false and
 * shows a loading indicator keyed by the endpoint string while the call runs. It then reports
 * either onUpdateSuccess or onFailure to the view.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.contract.ModifyEmailContract;
import com.jy.t11.my.model.ModifyEmailModel;

/**
 * @description mvp presenter
 */
public class ModifyEmailPresenter extends BasePresenter<ModifyEmailContract.View> implements ModifyEmailContract.Presenter {

    public ModifyEmailModel model = new ModifyEmailModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void updateEmail(String email) {
        if (!isAttached()) {
            return;
        }
        // Both callbacks hide this same key, so the indicator is closed on success and on failure
        // alike.
        view.showLoading("market-vip/IMemberInfoRpcService/updateEmail");
        model.updateEmail(email, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/updateEmail");
                view.onUpdateSuccess();
            }

            @Override
            public void failure(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/updateEmail");
                view.onFailure(response);
            }
        });
    }
}
