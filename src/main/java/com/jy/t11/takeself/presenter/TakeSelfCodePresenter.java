/*
 * Loads a self-pickup order's detail by order id, and the pickup info for a code, through
 * TakeSelfCodeModel, then forwards the data to the attached view. Both requests return early when
 * no view is attached and show no loading indicator.
 */
package com.jy.t11.takeself.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.takeself.bean.TakeSelfCodeBean;
import com.jy.t11.takeself.bean.TakeSelfOrderDetailBean;
import com.jy.t11.takeself.contract.TakeSelfCodeContract;
import com.jy.t11.takeself.model.TakeSelfCodeModel;

public class TakeSelfCodePresenter extends BasePresenter<TakeSelfCodeContract.View>
        implements TakeSelfCodeContract.Presenter {

    public TakeSelfCodeModel model = new TakeSelfCodeModel();

    @Override
    public void onStart() {
        //清空当前页面订阅事件
        model.cancel();
    }

    public void loadOrderDetail(String orderId) {
        if (!isAttached()) {
            return;
        }
        model.loadOrderDetail(orderId, new OkHttpRequestCallback<ObjBean<TakeSelfOrderDetailBean>>() {
            @Override
            public void success(ObjBean<TakeSelfOrderDetailBean> bean) {
                view.onDetailSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                // A failed detail load is reported as onDetailSuccess(null), so the view must
                // handle null; the error bean is discarded.
                view.onDetailSuccess(null);
            }
        });
    }

    public void loadPickUpInfo(String code) {
        if (!isAttached()) {
            return;
        }
        model.loadPickUpInfo(code, new OkHttpRequestCallback<ObjBean<TakeSelfCodeBean>>() {
            @Override
            public void success(ObjBean<TakeSelfCodeBean> bean) {
                view.onPickUpInfoSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                // Unlike loadOrderDetail, a failed pickup-info lookup passes the error bean to
                // onFailure.
                view.onFailure(bean);
            }
        });
    }
}
