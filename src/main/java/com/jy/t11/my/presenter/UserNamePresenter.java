/*
 * Sends a new member name through UserNameModel and tells the attached view whether the update
 * succeeded, with a loading indicator shown while the request runs.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.contract.UserNameContract;
import com.jy.t11.my.model.UserNameModel;

public class UserNamePresenter extends BasePresenter<UserNameContract.View> implements UserNameContract.Presenter {
    public UserNameModel model;

    public UserNamePresenter() {
        model = new UserNameModel();
    }

    @Override
    public void onStart() {
        model.cancel();
    }

    public void updateUserName(String name) {
        if (!isAttached()) {
            return;
        }
        // Both callbacks hide the indicator with this same key before notifying the view, so it
        // closes on either result.
        view.showLoading("market-vip/IMemberInfoRpcService/updateName");
        // The callback is typed on plain ApiBean because success carries no data to pass on; only
        // onUpdateSuccess() is signalled.
        model.updateName(name, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void failure(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/updateName");
                view.onFailure(response);
            }

            @Override
            public void success(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/updateName");
                view.onUpdateSuccess();
            }
        });
    }

}
