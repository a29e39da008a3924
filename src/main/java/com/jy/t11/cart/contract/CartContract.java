package com.jy.t11.cart.contract;

import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface CartContract {
    interface Model {

    }

    interface View extends BaseView {
        /**
         * The first cart result and its recommendations arrive in one call, so the view gets both
         * together.
         */
        void onFirstRequestSuccess(CartResult cartResult,List<RecommendBean> recommendBeans);
        void onSuccessRecommendList(List<RecommendBean> list);
        /**
         * Receives the whole ObjBean wrapper with its Boolean result.
         */
        void onDelSuccess(ObjBean<Boolean> resData);
    }

    interface Presenter {

    }

}
