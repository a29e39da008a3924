/*
 * Loads the configuration of the reserve list page. loadConfig posts an empty parameter map to
 * ReverseApi.RESERVE_CONFIG and shows loading under that path. On success, the data object goes to
 * showConfig, and on failure the ApiBean goes to onFailure; the loading key is hidden in both
 * cases.
 */
package com.jy.t11.reserve.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.reserve.api.ReverseApi;
import com.jy.t11.reserve.bean.ReserveConfigurationBean;
import com.jy.t11.reserve.contract.ReserveEconomicalListContract;

import java.util.HashMap;

/**
 * 预定列表页 Presenter：加载页面配置
 */
public class ReserveEconomicalListPresenter extends BasePresenter<ReserveEconomicalListContract.View>
        implements ReserveEconomicalListContract.Presenter {

    public BaseModel model = new BaseModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void loadConfig() {
        // With no view attached, it returns quietly, so no request is made.
        if (!isAttached()) {
            return;
        }
        view.showLoading(ReverseApi.RESERVE_CONFIG);
        // The config request takes no input, so a new empty HashMap is sent as its body
        // parameters.
        model.requestManager.post(ReverseApi.RESERVE_CONFIG, new HashMap<>(), new OkHttpRequestCallback<ObjBean<ReserveConfigurationBean>>() {
            @Override
            public void success(ObjBean<ReserveConfigurationBean> bean) {
                view.hideLoading(ReverseApi.RESERVE_CONFIG);
                view.showConfig(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading(ReverseApi.RESERVE_CONFIG);
                view.onFailure(bean);
            }
        });
    }
}
