package com.jy.t11.my.contract;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.AfterSaleParentBean;

import java.util.List;

public interface AftermarketContract {

    interface Presenter {

    }

    interface View extends BaseView {
        /**
         * Gets the whole ApiBean, so the view picks the failure text to show.
         */
        void onToastFailCallBack(ApiBean baseBean);

        // 售后订单列表
        void onSuccessList(List<AfterSaleParentBean> sourceList);

        /**
         * The delete, revoke and save callbacks carry no payload, so the view receives no result
         * data.
         */
        void onDeleteSaleAfterOrder();

        void onRevokeApplication();

        void onSaveLogistic();
    }

    interface Model {

    }
}
