/*
 * Drives the change-phone flow through ModifyPhoneModel with four separate requests: checking a
 * mobile number, sending a verification SMS, checking a code, and updating the number with a code.
 * Each method returns early when isAttached() is false and shows a loading indicator keyed by its
 * endpoint string. Both callbacks hide it with the same key, then report success through the
 * method's own view callback or failure through onFailure. The presenter holds no state between
 * steps, so the order of calls is left to the view.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.contract.ModifyPhoneContract;
import com.jy.t11.my.model.ModifyPhoneModel;

/**
 * @description mvp presenter
 */
public class ModifyPhonePresenter extends BasePresenter<ModifyPhoneContract.View> implements ModifyPhoneContract.Presenter {

    public ModifyPhoneModel model = new ModifyPhoneModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void checkMobile(String phone) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-vip/IMemberInfoRpcService/checkMobile");
        model.checkMobile(phone,new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/checkMobile");
                view.onCheckPhoneSuccess();
            }

            @Override
            public void failure(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/checkMobile");
                view.onFailure(response);
            }
        });
    }

    public void sendSms(String phone) {
        if (!isAttached()) {
            return;
        }
        // The key names sendVerifyCode although the method is sendSms; it must still match the
        // hideLoading keys in both callbacks.
        view.showLoading("market-vip/IMemberInfoRpcService/sendVerifyCode");
        model.sendVerifyCode(phone, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/sendVerifyCode");
                view.onSmsSuccess();
            }

            @Override
            public void failure(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/sendVerifyCode");
                view.onFailure(response);
            }
        });
    }

    public void checkVerifyCode(String phone, String verifyCode) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-vip/IMemberInfoRpcService/checkVerifyCode");
        // The phone is sent again with the code; nothing from sendSms is kept here, so the caller
        // supplies the number each time.
        model.checkVerifyCode(phone, verifyCode, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/checkVerifyCode");
                view.onCheckSuccess();
            }

            @Override
            public void failure(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/checkVerifyCode");
                view.onFailure(response);
            }
        });
    }

    public void modifyPhone(String phone, String verifyCode) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-vip/IMemberInfoRpcService/updateMobile");
        // modifyPhone sends the phone and code together, so nothing in this class requires
        // checkVerifyCode to have run first.
        model.updateMobile(phone, verifyCode, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/updateMobile");
                view.onModifySuccess();
            }

            @Override
            public void failure(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/updateMobile");
                view.onFailure(response);
            }
        });
    }

}
