package com.jy.t11.home.contract;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.view.ShimmerBaseView;
import com.jy.t11.home.bean.SearchAssociatedWrapBean;
import com.jy.t11.home.bean.SearchRecommendBean;
import com.jy.t11.home.bean.SearchWrapBean;

import java.util.List;

public interface SearchContract {
    interface View extends ShimmerBaseView {
        void onHotWordsSuccess(List<HotWordBean> list);

        /**
         * This takes the nested SearchAssociatedBean items, not the wrapper bean.
         */
        void onAssociatedWordsSuccess(List<SearchAssociatedWrapBean.SearchAssociatedBean> data);

        void onGetRecommendDataSuccess(SearchRecommendBean resultBean);

        void onSearchSuccess(SearchWrapBean resultBean);

        /**
         * This is the cart result for a take-self add made from the search page.
         */
        void onTakeSelfCartSuccess(CartBean cartBean);
    }

    interface Model {

    }

    interface Presenter {

    }
}
