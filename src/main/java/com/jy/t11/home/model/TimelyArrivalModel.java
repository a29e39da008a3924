/*
 * Exposes four backend queries for the timely delivery stores screen as RxJava Observables: home
 * notices, a shop's service facility status, the timely arrival categories, and a store's timely
 * arrival config. Each public observe method wraps a private query method in Observable.create, so
 * nothing is posted until subscription and every subscriber triggers its own post. The private
 * methods pass the emitter into an OkHttpRequestRxBaseBeanCallback, which is how responses reach
 * the stream. Any exception thrown while posting becomes an error on that stream.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.home.StoreTimelyArrivalConfigBean;
import com.jy.t11.core.bean.home.TimelyArrivalCategoryBean;
import com.jy.t11.core.http.OkHttpRequestRxBaseBeanCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.bean.HomeNoticeBean;
import com.jy.t11.home.bean.TimelyStoreStatusBean;
import com.jy.t11.home.contract.TimelyDeliveryStoresContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

public class TimelyArrivalModel extends BaseModel implements TimelyDeliveryStoresContract.Model {
    private void queryHomeNotice(ObservableEmitter emitter) throws Exception {
        Map<String, Object> params = new HashMap<>();
        // attributeType is sent as the string "3", not an int, and is the only parameter.
        params.put("attributeType", "3");
        requestManager.post("market-app/IAppHomePageRpcService/queryHomeNotice", params,
                new OkHttpRequestRxBaseBeanCallback<ArrBean<HomeNoticeBean>>(emitter, true) {
                });
    }

    private void queryServiceFacility(Map params, ObservableEmitter emitter) throws Exception {
        requestManager.post("jy-shop/IShopRpcService/serviceFacility", params,
                new OkHttpRequestRxBaseBeanCallback<ObjBean<TimelyStoreStatusBean>>(emitter, true) {
                });
    }

    /**
     * Posts without a params map, as the category query takes no input.
     */
    private void queryTimelyArrivalCategory( ObservableEmitter emitter) throws Exception {
        requestManager.post("market-app/IAppTimelyArrivalRpcService/getTimelyArrivalCategory",
                new OkHttpRequestRxBaseBeanCallback<ArrBean<TimelyArrivalCategoryBean>>(emitter, true) {
                });
    }

    private void queryStoreTimelyArrival(Map map,ObservableEmitter emitter) throws Exception {
        requestManager.post("market-app/IAppTimelyArrivalRpcService/getStoreTimelyArrival",map,
                new OkHttpRequestRxBaseBeanCallback<ObjBean<StoreTimelyArrivalConfigBean>>(emitter, true) {
                });
    }

    @Override
    public Observable<ArrBean<HomeNoticeBean>> observeHomeNotice() {
      return Observable.create(emitter -> queryHomeNotice(emitter));
    }

    @Override
    public Observable<ObjBean<TimelyStoreStatusBean>> observeServiceFacility(String id) {
        // The map is built once, when observeServiceFacility is called and outside the lambda, so
        // every subscription to the returned Observable posts this same map with the same id.
        Map params = new HashMap();
        params.put("id", id);
        return Observable.create(emitter -> queryServiceFacility(params, emitter));
    }

    @Override
    public Observable<ArrBean<TimelyArrivalCategoryBean>> observeTimelyArrivalCategory() {
        return  Observable.create(emitter -> queryTimelyArrivalCategory( emitter));
    }

    @Override
    public Observable<ObjBean<StoreTimelyArrivalConfigBean>> observeStoreTimelyArrival(String storeId) {
        // Built eagerly like the service-facility map, so all subscriptions share it; versionType
        // is fixed at 2.
        Map map = new HashMap();
        map.put("userId", storeId);
        map.put("versionType",2);
        return Observable.create(emitter -> queryStoreTimelyArrival(map, emitter));
    }


}
