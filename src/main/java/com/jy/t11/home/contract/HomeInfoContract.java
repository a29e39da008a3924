/*
 * Declares how the home container gets its data. The model queries the bottom-tab configuration,
 * the gift-card configuration and merchants by location, each through an OkHttp callback. The view
 * exposes one callback that takes the tab list.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.home.MerchantByLocationBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.ShimmerBaseView;
import com.jy.t11.home.bean.HomeBottomTabBean;
import com.jy.t11.home.bean.HomeBottomTabParentBean;
import com.jy.t11.my.bean.HomeGiftCardInfoBean;

import java.util.List;

public interface HomeInfoContract {
    interface View extends ShimmerBaseView {
        void onGetHomeBottomTabSuccess(List<HomeBottomTabBean> data);
    }

    interface Model {
        /**
         * Yields a parent bean, while the view takes a plain tab list, so the list must be
         * extracted before the view is notified.
         */
        void queryHomeTab(OkHttpRequestCallback<ObjBean<HomeBottomTabParentBean>> callback);
        void queryGiftCardConfig(OkHttpRequestCallback<ObjBean<HomeGiftCardInfoBean>> callback);
        void queryMerchantByLocations(OkHttpRequestCallback<ArrBean<MerchantByLocationBean>> callback);
    }

    interface Presenter {
    }
}
