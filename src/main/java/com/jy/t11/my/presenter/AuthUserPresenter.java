/*
 * Sends an SMS verification code and checks it through AuthUserModel for the attached view. Each
 * call returns at once if no view is attached and shows a loading state keyed by its service path.
 * It hides that same key on both success and failure before notifying the view with onSmsSuccess,
 * onCheckCodeSuccess or onFailure.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.contract.AuthUserContract;
import com.jy.t11.my.model.AuthUserModel;

public class AuthUserPresenter extends BasePresenter<AuthUserContract.View> implements AuthUserContract.Presenter {

    public AuthUserModel model = new AuthUserModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    /**
     * Only the phone goes to the model, and a success reaches the view with no data from the
     * response.
     */
    public void checkVerifyCode(String phone) {
        if (!isAttached()) return;

        // The same string is passed to hideLoading in both callbacks, so every show is matched by
        // a hide.
        view.showLoading("market-vip/IMemberInfoRpcService/checkVerifyCode");
        model.checkVerifyCode(phone, new OkHttpRequestCallback<ApiBean>() {

            @Override
            public void failure(ApiBean data) {
                view.hideLoading("market-vip/IMemberInfoRpcService/checkVerifyCode");
                view.onFailure(data);
            }

            @Override
            public void success(ApiBean entity) {
                view.hideLoading("market-vip/IMemberInfoRpcService/checkVerifyCode");
                view.onCheckCodeSuccess();
            }
        });
    }

    public void sendVerifyCode() {
        if (!isAttached()) return;

        // This key differs from checkVerifyCode's, so each request hides only its own indicator.
        view.showLoading("market-vip/IMemberInfoRpcService/sendVerifyCode");
        model.sendVerifyCode(new OkHttpRequestCallback<ApiBean>() {

            @Override
            public void failure(ApiBean data) {
                view.hideLoading("market-vip/IMemberInfoRpcService/sendVerifyCode");
                view.onFailure(data);
            }

            @Override
            public void success(ApiBean entity) {
                view.hideLoading("market-vip/IMemberInfoRpcService/sendVerifyCode");
                view.onSmsSuccess();
            }
        });
    }
}
