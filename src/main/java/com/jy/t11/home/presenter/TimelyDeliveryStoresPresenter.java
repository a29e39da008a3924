/*
 * Loads the timely-delivery store page: categories, store configuration, notices, search hot words
 * and store status. Each is an Rx stream subscribed on the io scheduler and observed on the
 * Android main thread, and its result goes to TimelyDeliveryStoresContract.View. userId and
 * storeId are read once, in the constructor, and reused by the config and status loads. Hot words
 * are also cached in AppConfigManager. onStart cancels timelyArrivalModel requests.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.home.StoreTimelyArrivalConfigBean;
import com.jy.t11.core.bean.home.TimelyArrivalCategoryBean;
import com.jy.t11.core.http.T11RxDisposableObserver;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.home.bean.HomeNoticeBean;
import com.jy.t11.home.bean.TimelyStoreStatusBean;
import com.jy.t11.home.contract.TimelyDeliveryStoresContract;
import com.jy.t11.home.model.SearchModel;
import com.jy.t11.home.model.TimelyArrivalModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 限时达门店
 */

public class TimelyDeliveryStoresPresenter extends BasePresenter<TimelyDeliveryStoresContract.View>
        implements TimelyDeliveryStoresContract.Presenter{
    /**
     * The constructor overwrites this literal with the selected location id, so only that value
     * reaches loadStoreStatus.
     */
    public String storeId="99925";
    //用户ID
    public String userId="0";

    public TimelyArrivalModel timelyArrivalModel;
    public SearchModel searchModel;

    public TimelyDeliveryStoresPresenter() {
        this.timelyArrivalModel = new TimelyArrivalModel();
        // A snapshot taken at construction: a later change of user or selected store is not seen
        // by this instance.
        this.userId = UserManager.getInstance().getUserId();
        searchModel = new SearchModel();
        storeId = StoreOptionManager.getInstance().getSelectedLocationId();

    }

    /**
     * 供回调类访问视图
     */
    public static BaseView getConfigSuccessView(TimelyDeliveryStoresPresenter presenter) {
        // Returns whatever view the presenter holds when called; the loaders in this class use the
        // view field directly.
        return presenter.view;
    }

    public static BaseView getConfigFailureView(TimelyDeliveryStoresPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getCategorySuccessView(TimelyDeliveryStoresPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getCategoryErrorView(TimelyDeliveryStoresPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getCategoryFailureView(TimelyDeliveryStoresPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getHotWordsSuccessView(TimelyDeliveryStoresPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getNoticeSuccessView(TimelyDeliveryStoresPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getNoticeErrorView(TimelyDeliveryStoresPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getNoticeFailureView(TimelyDeliveryStoresPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getStoreStatusSuccessView(TimelyDeliveryStoresPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void onStart() {
        // Only timelyArrivalModel is cancelled here; searchModel requests are not touched.
        this.timelyArrivalModel.cancel();
    }

    /**
     * 加载分类
     */
    public void loadTimelyCategories() {
        timelyArrivalModel.observeTimelyArrivalCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new T11RxDisposableObserver<ArrBean<TimelyArrivalCategoryBean>>(){
                    @Override
                    public void onSuccessCallBack(ArrBean<TimelyArrivalCategoryBean> response) {
                        view.onGetCategorySuccess(response.getData());
                    }

                    @Override
                    public void onErrorCallBack(ApiBean result) {
                        // The view first gets onGetCategoryError with null, then the generic
                        // failure with the ApiBean.
                        view.onGetCategoryError(null);
                        view.onFailure(result);
                    }
                });
    }

    /**
     * 加载配置
     */
    public void loadTimelyConfig() {

        // Uses the userId captured in the constructor.
        timelyArrivalModel.observeStoreTimelyArrival(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new T11RxDisposableObserver<ObjBean<StoreTimelyArrivalConfigBean>>(){
                    @Override
                    public void onSuccessCallBack(ObjBean<StoreTimelyArrivalConfigBean> response) {
                        view.onGetConfigSuccess(response.getData());
                    }
                    @Override
                    public void onErrorCallBack(ApiBean result) {
                        view.onFailure(result);
                    }
                });
    }

    /**
     * 加载提示信息
     */
    public void loadHomeNotices() {
        timelyArrivalModel.observeHomeNotice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new T11RxDisposableObserver<ArrBean<HomeNoticeBean>>(){
                    @Override
                    public void onSuccessCallBack(ArrBean<HomeNoticeBean> response) {
                        view.onNoticeSuccess(response.getData());
                    }

                    @Override
                    public void onErrorCallBack(ApiBean result) {
                        // On error the view first receives onNoticeSuccess(null) through the
                        // success path, then onFailure with the ApiBean.
                        view.onNoticeSuccess(null);
                        view.onFailure(result);
                    }
                });
    }

    /**
     * 获取搜索热词
     */
    public void loadSearchHotWords() {
        searchModel.observeHotSearchWords(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new T11RxDisposableObserver<ArrBean<HotWordBean>>(){

                    @Override
                    public void onSuccessCallBack(ArrBean<HotWordBean> response) {
                        // The hot words are cached before the view is notified. On error the cache
                        // is set to null and the view receives no call.
                        AppConfigManager.getInstance().setHotWords(response.getData());
                        view.getSearchHotWordsSuccess(response.getData());
                    }

                    @Override
                    public void onErrorCallBack(ApiBean result) {
                        AppConfigManager.getInstance().setHotWords(null);
                    }
                });
    }

    /**
     * 获取门店状态，失败时不处理
     */
    public void loadStoreStatus() {
        // Queries with the storeId captured in the constructor.
        timelyArrivalModel.observeServiceFacility(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new T11RxDisposableObserver<ObjBean<TimelyStoreStatusBean>>(){
                    @Override
                    public void onSuccessCallBack(ObjBean<TimelyStoreStatusBean> response) {
                        view.onStoreStatusSuccess(response.getData());
                    }
                    @Override
                    public void onErrorCallBack(ApiBean result) {
                    }
                });
    }
}
