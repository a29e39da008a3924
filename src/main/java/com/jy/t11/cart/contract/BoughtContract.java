/*
 * Groups the model and view roles for the frequently bought list: the model fetches purchase
 * history and paged recommendations through OkHttpRequestCallback callbacks, the view takes a
 * BoughtBean list with an isBounce flag, and Presenter declares nothing.
 */
package com.jy.t11.cart.contract;

import com.jy.t11.cart.bean.BoughtBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.BoughtItemBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface BoughtContract {
    interface Model {
        void loadFrequentPurchases(OkHttpRequestCallback<ArrBean<BoughtItemBean>> callback);
        void loadCartRecommend(int pageNo, OkHttpRequestCallback<ArrBean<RecommendBean>> callback);
    }

    interface View  extends BaseView {
        void showBoughtList(List<BoughtBean> arr,boolean isBounce);
    }

    interface Presenter {
    }

}
