/*
 * Declares the View callbacks for the self-pickup entry screen: the store list, the cart snapshot
 * and the pickup-time data shown in a time dialog. Presenter and Model declare no methods, so
 * callers depend only on View.
 */
package com.jy.t11.takeself.contract;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.takeself.bean.TakeSelfTimeBean;

import java.util.List;

public interface TakeSelfContract {

    interface View extends BaseView {
        /**
         * 门店列表
         *
         * @param data
         */
        void onTakeSelfShopListSuccess(List<StoreBean> data);

        /**
         * 购物车
         *
         * @param data
         */
        void onCartSuccess(CartBean data);

        /**
         * 展示自提时间
         *
         * @param data
         */
        void onTimeDialogSuccess(TakeSelfTimeBean data);

    }

    interface Presenter {

    }

    interface Model {


    }

}
