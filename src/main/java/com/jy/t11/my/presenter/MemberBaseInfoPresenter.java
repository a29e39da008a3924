/*
 * Connects the member basic-info screen to MemberBaseInfoModel. It loads the member's profile and
 * sends single-field updates for gender, marital status, education and birthday. Every method
 * except onStart first checks isAttached() and returns without a request if it is false. Otherwise
 * it makes one model call with an anonymous callback that forwards the result to the view. The
 * four update methods wrap their request in a showLoading/hideLoading pair keyed by one endpoint
 * string, and all four report success through view.onUpdateMaritalSuccess().
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.contract.MemberBaseInfoContract;
import com.jy.t11.my.model.MemberBaseInfoModel;

/**
 * @description mvp presenter
 */
public class MemberBaseInfoPresenter extends BasePresenter<MemberBaseInfoContract.View> implements MemberBaseInfoContract.Presenter {

    /**
     * One model instance serves every request from this presenter, and onStart calls its cancel().
     */
    public MemberBaseInfoModel model = new MemberBaseInfoModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void loadMemberInfo() {
        if (!isAttached()) {
            return;
        }
        model.findMemberBasicInfo(new OkHttpRequestCallback<ObjBean<MemberInfoBean>>() {
            @Override
            public void success(ObjBean<MemberInfoBean> response) {
                view.onMemberInfoSuccess(response.getData());
            }

            @Override
            public void failure(ApiBean response) {
                // A failed load still calls the success callback, passing null instead of data, so
                // the view must treat null as having no profile; no loading indicator is shown for
                // this request.
                view.onMemberInfoSuccess(null);
            }
        });
    }

    public void updateGender(int gender) {
        if (!isAttached()) {
            return;
        }
        // The same key string is passed to hideLoading in both callbacks, so success and failure
        // each close the indicator opened here; keep the three strings identical when editing.
        view.showLoading("market-vip/IMemberInfoRpcService/updateGender");
        model.updateGender(gender ,new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/updateGender");
                // Gender updates report success through the marital-status callback, the same one
                // used by the other three update methods.
                view.onUpdateMaritalSuccess();
            }

            @Override
            public void failure(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/updateGender");
                // The failure bean is handed to view.onFailure unchanged; the presenter adds no
                // handling of its own.
                view.onFailure(response);
            }
        });
    }

    public void updateMaritalStatus(int maritalStatus) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-vip/IMemberInfoRpcService/updateMaritalStatus");
        model.updateMaritalStatus(maritalStatus,new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/updateMaritalStatus");
                view.onUpdateMaritalSuccess();
            }

            @Override
            public void failure(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/updateMaritalStatus");
                view.onFailure(response);
            }
        });
    }

    public void updateEducation(int education) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-vip/IMemberInfoRpcService/updateEducation");
        model.updateEducation(education,new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/updateEducation");
                view.onUpdateMaritalSuccess();
            }

            @Override
            public void failure(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/updateEducation");
                view.onFailure(response);
            }
        });
    }

    /**
     * The birthday is forwarded as the given string with no parsing or format check here, while
     * the other updates take an int code.
     */
    public void updateBirthday(String birthday) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-vip/IMemberInfoRpcService/updateBirthday");
        model.updateBirthday(birthday,new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/updateBirthday");
                view.onUpdateMaritalSuccess();
            }

            @Override
            public void failure(ApiBean response) {
                view.hideLoading("market-vip/IMemberInfoRpcService/updateBirthday");
                view.onFailure(response);
            }
        });
    }

}
