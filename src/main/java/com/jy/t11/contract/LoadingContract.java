/*
 * Contract between the start screen's parts: the presenter's loadData starts the work, the model
 * holds three asynchronous requests that each answer through their own callback, and the view
 * receives the results in a single call.
 */
package com.jy.t11.contract;

import com.jy.t11.core.bean.AdBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ConfigBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;

import java.util.List;

/**
 * Start screen: the model fetches the start ads, the home props and the grey-theme switch; the
 * view gets ads and props once all three have answered.
 */
public interface LoadingContract {

    interface Model {
        void fetchGreyThemeSwitch(OkHttpRequestCallback<ArrBean<ConfigBean>> callback);

        void queryPagePropsByCodes(OkHttpRequestCallback<ObjBean<HomePropBean>> callback);

        void queryAppStartInfo(OkHttpRequestCallback<ArrBean<AdBean>> callback);
    }

    interface View extends BaseView {
        /**
         * The ad list and the home props arrive together in one call rather than one call per
         * request.
         */
        void onStartInfoSuccess(List<AdBean> adList, HomePropBean homeProp);
    }

    interface Presenter {
        /**
         * The two flags are passed on to the presenter implementation, which decides what they
         * change.
         */
        void loadData(boolean needLoadAd, boolean needLoadProp);
    }
}
