package com.jy.t11.cart.contract;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.view.BaseView;

public interface ExchangeSkuContract {
    interface Model {

    }

    interface View  extends BaseView {
        void onGetCartInfoSuccess(CartBean cartBean);
        /**
         * Unlike the other cart callbacks here, this one takes a CartResult rather than a
         * CartBean.
         */
        void onGetSingleCartInfoSuccess(CartResult cartBean);
        void onRemoveCartInfoSuccess(CartBean cartBean);
        void onAddCartInfoSuccess(CartBean cartBean);

        /**
         * Receives the union SKU result still inside its ObjWrapBean.
         */
        void onQueryOtherUnionSkuInfoSuccess(ObjWrapBean<FullReduceBean> listArrBean);

    }

    interface Presenter {

    }

}
