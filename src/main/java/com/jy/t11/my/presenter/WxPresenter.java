/*
 * Requests WeChat credentials and user data for the view. getAccessToken sends a code and receives
 * a WxTokenBean, and getWxUserInfo sends a token, openId and unionId and receives a UserWrapBean.
 * Both methods first test connectivity, then whether a view is attached, and report either the
 * data or the error to the view. Each one passes an explicit fastjson Type to its callback so that
 * the nested generic response can be parsed.
 */
package com.jy.t11.my.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.APP;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.UserWrapBean;
import com.jy.t11.my.bean.WxTokenBean;
import com.jy.t11.my.contract.WxContract;
import com.jy.t11.my.model.WxModel;

public class WxPresenter extends BasePresenter<WxContract.View> implements WxContract.Presenter {
    public WxModel wxModel = new WxModel();

    // Gives the callbacks of this package access to the protected view.
    static WxContract.View viewOf(WxPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void onStart() {
        wxModel.cancel();
    }

    public void getAccessToken(String code) {
        // The offline toast needs a top activity as its context. When the device is offline and no
        // activity is on top, this check falls through and the request is still sent.
        if (!NetWorkUtil.isConnected(APP.getApp()) && ActivityManager.getInstance().getTopActivity() !=null) {
            ToastUtils.showTopToast(ActivityManager.getInstance().getTopActivity(),ActivityManager.getInstance().getTopActivity().getResources().getString(R.string.network_error_reload_next_time));
            return;
        }
        if (!isAttached()) return;
        // The anonymous TypeReference subclass keeps the full ObjBean<WxTokenBean> type, which
        // erasure would otherwise lose at runtime.
        wxModel.getWxAccessToken(code,new OkHttpRequestCallback<ObjBean<WxTokenBean>>(
                new TypeReference<ObjBean<WxTokenBean>>(){
                }.getType()){
            @Override
            public void success(ObjBean<WxTokenBean> result) {
                view.onAccessTokenSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean result) {
                view.onFailure(result);
            }
        });
    }

    public void getWxUserInfo(String openId, String accessToken,String unionId) {
        if (!NetWorkUtil.isConnected(APP.getApp()) && ActivityManager.getInstance().getTopActivity() !=null) {
            ToastUtils.showTopToast(ActivityManager.getInstance().getTopActivity(),ActivityManager.getInstance().getTopActivity().getResources().getString(R.string.network_error_reload_next_time));
            return;
        }
        if (!isAttached()) return;
        // The model takes accessToken before openId, which is the reverse of this method's
        // parameter order.
        wxModel.getWxUserInfo(accessToken,openId,unionId,new OkHttpRequestCallback<ObjBean<UserWrapBean>>(
                new TypeReference<ObjBean<UserWrapBean>>(){
                }.getType()){
            @Override
            public void success(ObjBean<UserWrapBean> result) {
                view.onWxUserInfoSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean result) {
                view.onFailure(result);
            }
        });
    }
}
