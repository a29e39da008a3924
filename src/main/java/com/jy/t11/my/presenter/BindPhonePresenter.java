/*
 * Sends an SMS code to a phone and then verifies the phone and code together through
 * BindPhoneModel, reporting to the attached view. Each call needs an attached view and wraps its
 * request in showLoading and hideLoading under its service path. Each ends in onGetCodeSuccess,
 * onSubmitSuccess or onFailure. The callbacks are built with a fastjson TypeReference so the
 * response is parsed as ApiBean.
 */
package com.jy.t11.my.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.contract.BindPhoneContract;
import com.jy.t11.my.model.BindPhoneModel;

public class BindPhonePresenter extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {

    public BindPhoneModel model = new BindPhoneModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void verifySmsCode(String phone, String code) {
        if (!isAttached()) return;

        view.showLoading("market-app/IAppWxRpcService/verifySmsCode");
        // The anonymous TypeReference subclass keeps its generic argument at runtime, and getType
        // reads it to give the callback its target type.
        model.verifySmsCode(phone, code, new OkHttpRequestCallback<ApiBean>(new TypeReference<ApiBean>(){}.getType()) {

            @Override
            public void success(ApiBean result) {
                view.hideLoading("market-app/IAppWxRpcService/verifySmsCode");
                view.onSubmitSuccess();

            }

            @Override
            public void failure(ApiBean data) {
                view.hideLoading("market-app/IAppWxRpcService/verifySmsCode");
                // A failure hides the loading state first, then hands the server's ApiBean to the
                // view unchanged.
                view.onFailure(data);
            }
        });
    }

    public void sendSmsVerifyCode(String phone) {
        if (!isAttached()) return;

        // The two calls use different service paths as loading keys, so each hides only its own
        // indicator.
        view.showLoading("market-app/IAppRpcService/sendSmsVerifyCode");
        model.sendSmsVerifyCode(phone, new OkHttpRequestCallback<ApiBean>(new TypeReference<ApiBean>(){}.getType()) {

            @Override
            public void success(ApiBean result) {
                view.hideLoading("market-app/IAppRpcService/sendSmsVerifyCode");
                view.onGetCodeSuccess();

            }

            @Override
            public void failure(ApiBean data) {
                view.hideLoading("market-app/IAppRpcService/sendSmsVerifyCode");
                view.onFailure(data);
            }
        });
    }
}
