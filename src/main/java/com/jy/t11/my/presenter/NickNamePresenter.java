/*
 * Sends a new nickname through nickNameModel and reports the outcome to the view. It wraps the
 * request in a loading state, using the same key string to show and hide it. onStart cancels
 * nickNameModel's requests.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.contract.NickNameContract;
import com.jy.t11.my.model.NickNameModel;

public class NickNamePresenter extends BasePresenter<NickNameContract.View> implements NickNameContract.Presenter{
    public NickNameModel nickNameModel;

    public NickNamePresenter(){
        nickNameModel = new NickNameModel();
    }
    @Override
    public void onStart() {
        nickNameModel.cancel();
    }

    public void updateNickName(String nickname) {
        // With no view attached the method returns before any loading is shown or request is sent.
        if (!isAttached()) {
            return;
        }
        final String key = "market-vip/IMemberInfoRpcService/updateNickname";
        view.showLoading(key);
        OkHttpRequestCallback<ApiBean> callback = new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean apiBean) {
                view.hideLoading(key);
                // The view is only told that the update worked; the new nickname is not echoed
                // back.
                view.onUpdateSuccess();
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
            }
        };
        nickNameModel.updateNickname(nickname, callback);
    }
}
