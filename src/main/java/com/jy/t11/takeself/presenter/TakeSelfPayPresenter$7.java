package com.jy.t11.takeself.presenter;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.takeself.contract.TakeSelfPayContract;

/**
 * Cart callback for the modifyUserCart request. It reaches the view only through getView on the
 * presenter it holds.
 */
public class TakeSelfPayPresenter$7 extends OkHttpRequestCallback<ObjBean<CartBean>> {
    /**
     * Must be assigned before either callback runs, because both dereference it.
     */
    public TakeSelfPayPresenter presenter;

    /**
     * 请求成功。
     */
    @Override
    public void success(ObjBean<CartBean> bean) {
        ((TakeSelfPayContract.View) TakeSelfPayPresenter.getView(presenter)).onCartSuccess(bean.getData());
        ((TakeSelfPayContract.View) TakeSelfPayPresenter.getView(presenter))
                .hideLoading("s11-oms/IBuyCartV2RpcService/modifyUserCart");
    }

    /**
     * 请求失败。
     */
    @Override
    public void failure(ApiBean bean) {
        ((TakeSelfPayContract.View) TakeSelfPayPresenter.getView(presenter)).onFailure(bean);
        ((TakeSelfPayContract.View) TakeSelfPayPresenter.getView(presenter))
                .hideLoading("s11-oms/IBuyCartV2RpcService/modifyUserCart");
    }
}
