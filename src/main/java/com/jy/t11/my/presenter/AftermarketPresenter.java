/*
 * Handles the after-sale list screen: it pages through after-sale orders and deletes, revokes or
 * saves logistics for one order by id. Each call returns at once if no view is attached. The three
 * actions close the shared NGLoadingBar on both outcomes but never open it here, and they report
 * errors through onToastFailCallBack, while the list query uses onFailure.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.my.bean.AfterSaleParentBean;
import com.jy.t11.my.contract.AftermarketContract;
import com.jy.t11.my.model.AfterMarketModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后列表
 */


public class AftermarketPresenter extends BasePresenter<AftermarketContract.View> implements AftermarketContract.Presenter {

    /**
     * Final and built in the constructor, so every request and the cancel in onStart use this one
     * model.
     */
    public final AfterMarketModel model;

    public AftermarketPresenter() {
        super();
        model = new AfterMarketModel();
    }

    @Override
    public void onStart() {
        model.cancel();
    }

    @Override
    public void queryAfterSaleList(int pageIndex) {
        if (!isAttached()) {
            return;
        }
        // Page size is fixed at 10, and pageIndex is sent as given with no check against the last
        // page.
        model.queryAfterSaleList(pageIndex, 10, new OkHttpRequestCallback<ArrBean<AfterSaleParentBean>>() {

            @Override
            public void success(ArrBean<AfterSaleParentBean> bean) {
                List<AfterSaleParentBean> list;
                // A null response becomes an empty ArrayList; otherwise the view gets getData()
                // unchanged.
                if (null == bean){
                    list = new ArrayList<>();
                }else {
                    list = bean.getData();
                }
                view.onSuccessList(list);
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }

        });
    }

    @Override
    public void deleteAfterSaleOrder(String id) {
        if (!isAttached()) {
            return;
        }
        model.deleteAfterSale(id, new OkHttpRequestCallback<ObjBean<ApiBean>>() {

            @Override
            public void success(ObjBean<ApiBean> bean) {
                // Dismisses the global loading bar before telling the view, so the view's handler
                // runs with the bar already gone.
                NGLoadingBar.dismiss();
                view.onDeleteSaleAfterOrder();
            }

            @Override
            public void failure(ApiBean bean) {
                NGLoadingBar.dismiss();
                view.onToastFailCallBack(bean);
            }

        });
    }

    @Override
    public void revokeApplication(String id) {
        if (!isAttached()) {
            return;
        }
        model.revokeAfterSale(id, new OkHttpRequestCallback<ObjBean<ApiBean>>() {

            @Override
            public void success(ObjBean<ApiBean> bean) {
                NGLoadingBar.dismiss();
                view.onRevokeApplication();
            }

            @Override
            public void failure(ApiBean bean) {
                NGLoadingBar.dismiss();
                view.onToastFailCallBack(bean);
            }

        });
    }

    @Override
    public void saveLogistic(String afterSaleOrderId,String expressInfo, String expressNo) {
        if (!isAttached()) {
            return;
        }
        // The order id, expressInfo and expressNo are forwarded in that order, and nothing here
        // checks for blank values.
        model.saveLogisticInfo(afterSaleOrderId,expressInfo, expressNo, new OkHttpRequestCallback<ObjBean<ApiBean>>() {

            @Override
            public void success(ObjBean<ApiBean> bean) {
                NGLoadingBar.dismiss();
                view.onSaveLogistic();
            }

            @Override
            public void failure(ApiBean bean) {
                NGLoadingBar.dismiss();
                view.onToastFailCallBack(bean);

            }
        });

    }
}
