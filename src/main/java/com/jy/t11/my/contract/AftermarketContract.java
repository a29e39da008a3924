/*
 * Defines the after-sale order screen's MVP roles. Presenter actions page the list, delete an
 * order, revoke an application and save return logistics. Each has a Model counterpart that takes
 * an OkHttpRequestCallback and a View callback of its own, and View also has a failure hook that
 * receives the ApiBean.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.AfterSaleParentBean;

import java.util.List;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface AftermarketContract {

    interface Presenter {

        /**
         * The Presenter takes only a page index, while Model.queryAfterSaleList also needs a page
         * size, so the presenter must supply one.
         */
        void queryAfterSaleList(int pageIndex);

        void deleteAfterSaleOrder(String id);

        void revokeApplication(String id);

        void saveLogistic(String afterSaleOrderId,String expressInfo, String expressNo);

    }

    interface View extends BaseView {
        void onToastFailCallBack(ApiBean baseBean);

        // 售后订单列表
        void onSuccessList(List<AfterSaleParentBean> sourceList);

        void onDeleteSaleAfterOrder();

        void onRevokeApplication();

        void onSaveLogistic();
    }

    interface Model {

        void queryAfterSaleList(int pageNo, int pageSize, OkHttpRequestCallback<ArrBean<AfterSaleParentBean>> okHttpRequestCallback);

        void deleteAfterSale(String afterSaleCode, OkHttpRequestCallback<ObjBean<ApiBean>> okHttpRequestCallback);

        void revokeAfterSale(String afterSaleCode, OkHttpRequestCallback<ObjBean<ApiBean>> okHttpRequestCallback);

        void saveLogisticInfo(String afterSaleCode, String logName, String logNum, OkHttpRequestCallback<ObjBean<ApiBean>> okHttpRequestCallback);

    }
}
