/*
 * Fetches the Alipay auth string, and then the Alipay user for an auth code, through AlipayModel,
 * and passes each result to the attached view. Both requests check the network first. With no
 * network and an activity on top, a toast is shown on that activity and nothing is sent. Otherwise
 * the request goes out only while a view is attached. Responses reach the view through
 * onGetAlipayAuthInfoStringSuccess, onGetAlipayUserInfoSuccess or onFailure, and no loading state
 * is shown.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.APP;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.my.R;
import com.jy.t11.my.contract.AlipayContract;
import com.jy.t11.my.model.AlipayModel;

public class AlipayPresenter extends BasePresenter<AlipayContract.View> implements AlipayContract.Presenter {

    public AlipayModel model = new AlipayModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void getAlipayAuthInfo() {
        // When the network is down but no activity is on top, this condition is false, so the
        // method goes on to the attach check and sends the request.
        if(!NetWorkUtil.isNetworkAvailable(APP.getApp()) && ActivityManager.getInstance().getTopActivity() != null){
            ToastUtils.showTopToast(ActivityManager.getInstance().getTopActivity(),
                    ActivityManager.getInstance().getTopActivity().getResources().getString(R.string.network_error_reload_next_time));
            return;
        }

        if (!isAttached()) return;

        model.getAlipayAuthInfo(new OkHttpRequestCallback<ObjBean<String>>() {
            @Override
            public void success(ObjBean<String> result) {
                // Only the data inside the ObjBean is handed on, while a failure goes to onFailure
                // unchanged.
                view.onGetAlipayAuthInfoStringSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean data) {
                view.onFailure(data);
            }
        });
    }

    /**
     * This uses the same network and attach gating as getAlipayAuthInfo, and authCode is passed to
     * the model unchanged.
     */
    public void getAlipayUserInfo(String authCode) {
        if(!NetWorkUtil.isNetworkAvailable(APP.getApp()) && ActivityManager.getInstance().getTopActivity() != null){
            ToastUtils.showTopToast(ActivityManager.getInstance().getTopActivity(),
                    ActivityManager.getInstance().getTopActivity().getResources().getString(R.string.network_error_reload_next_time));
            return;
        }

        if (!isAttached()) return;

        model.getAlipayUserInfo(authCode, new OkHttpRequestCallback<ObjBean<UserBean>>() {
            @Override
            public void success(ObjBean<UserBean> result) {
                view.onGetAlipayUserInfoSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean data) {
                view.onFailure(data);
            }
        });
    }
}
