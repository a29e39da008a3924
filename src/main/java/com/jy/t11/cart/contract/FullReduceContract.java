package com.jy.t11.cart.contract;

import com.jy.t11.cart.bean.PromtFirstCategoryBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface FullReduceContract {
    interface Model {

    }

    interface View extends BaseView {
        /**
         * Two cart callbacks exist, one taking a CartBean and one a CartResult, and every view
         * must implement both.
         */
        void onCartInfoSuccess(CartBean cartBean);
        void onCartInfoNewSuccess(CartResult cartBean);
        void onQueryOtherUnionSkuInfoSuccess(ObjWrapBean<FullReduceBean> listArrBean);
        void onGetFirstCategoryByPromtSuccess(List<PromtFirstCategoryBean> list);
        /**
         * Receives the raw ApiBean.
         */
        void onNoticeSuccess(ApiBean data);
    }

    interface Presenter {

    }

}
