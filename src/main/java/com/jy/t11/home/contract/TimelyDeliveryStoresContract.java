/*
 * Declares the timely delivery store page contract. Every model method returns an RxJava
 * Observable instead of taking a callback, so callers subscribe and can combine the notice, store
 * status, category and config streams. The view receives each result, plus hot words.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.home.StoreTimelyArrivalConfigBean;
import com.jy.t11.core.bean.home.TimelyArrivalCategoryBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.home.bean.HomeNoticeBean;
import com.jy.t11.home.bean.TimelyStoreStatusBean;

import io.reactivex.Observable;

import java.util.List;

public interface TimelyDeliveryStoresContract {
    interface View extends BaseView {
        void onNoticeSuccess(List<HomeNoticeBean> data);

        void onGetCategorySuccess(List<TimelyArrivalCategoryBean> data);

        /**
         * The error path still delivers a category list to the view.
         */
        void onGetCategoryError(List<TimelyArrivalCategoryBean> data);

        void onGetConfigSuccess(StoreTimelyArrivalConfigBean data);

        void onStoreStatusSuccess(TimelyStoreStatusBean data);

        void getSearchHotWordsSuccess(List<HotWordBean> data);
    }

    interface Model {

        Observable<ArrBean<HomeNoticeBean>> observeHomeNotice();

        Observable<ObjBean<TimelyStoreStatusBean>> observeServiceFacility(String id);

        Observable<ArrBean<TimelyArrivalCategoryBean>> observeTimelyArrivalCategory();

        Observable<ObjBean<StoreTimelyArrivalConfigBean>> observeStoreTimelyArrival(String storeId);

    }

    interface Presenter {

    }
}
