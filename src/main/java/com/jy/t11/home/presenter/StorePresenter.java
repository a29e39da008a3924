/*
 * Drives the store-selection screens. It loads cities that have shops, then the districts of a
 * chosen city, then the shops in a district, always through storeModel, and reports each result to
 * the attached StoreContract.View. Every request is bracketed by showLoading and hideLoading calls
 * keyed by the same service path. The static nested callbacks reach the view only through the
 * public static accessors, so their presenter field has to be assigned before a response is
 * delivered. onStart cancels whatever storeModel still has pending.
 */
package com.jy.t11.home.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CityDistrictOfShopBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.home.bean.CityDistrictBean;
import com.jy.t11.home.bean.SomeCityBean;
import com.jy.t11.home.bean.StoreCityBean;
import com.jy.t11.home.contract.StoreContract;
import com.jy.t11.home.model.StoreModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class StorePresenter extends BasePresenter<StoreContract.View> implements StoreContract.Presenter {

    /**
     * All three load methods send their requests through this one model instance, and onStart
     * cancels its outstanding requests.
     */
    public StoreModel storeModel;
    public StorePresenter() {
        this.storeModel = new StoreModel();
    }

    /**
     * 供回调类访问视图
     */
    public static BaseView getDistrictsFailureView(StorePresenter presenter) {
        // Like every accessor below, it returns whatever view the presenter holds when the
        // callback runs, not one captured when the request started; the callers cast it to
        // StoreContract.View.
        return presenter.view;
    }

    public static BaseView getShopCitiesLoadedView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getDistrictShopsLoadedView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getDistrictShopsSuccessView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getShopCitiesSuccessView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getShopCitiesFailedView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getShopCitiesFailureView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getLocationListLoadedView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getLocationListSuccessView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getLocationListFailedView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getLocationListFailureView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getStoreListLoadedView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getStoreListSuccessView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getStoreListFailedView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getDistrictShopsEmptyView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getStoreListFailureView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getCitySuccessView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getCityNullView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getCityFailureView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getDistrictShopsFailedView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getDistrictShopsFailureView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getDistrictsLoadedView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getDistrictsSuccessView(StorePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getDistrictsFailedView(StorePresenter presenter) {
        return presenter.view;
    }

    /**
     * 获取有门店的城市列表
     */
    public void loadShopCities() {
        // With no attached view the request is skipped entirely, so no loading indicator is
        // started that a callback would later have to hide.
        if (!isAttached()) {
            return;
        }
        // This key must match the one passed to hideLoading in both callback branches, or the
        // indicator for this call is not cleared.
        view.showLoading("market-app/IAppHomePageRpcService/queryShopCityList");
        // The explicit TypeReference type is what lets the response be parsed into
        // ArrBean<SomeCityBean> despite generic erasure.
        storeModel.queryShopCityList(new OkHttpRequestCallback<ArrBean<SomeCityBean>>(true,
                new TypeReference<ArrBean<SomeCityBean>>(){}.getType()) {
            @Override
            public void success(ArrBean<SomeCityBean> response) {
                view.hideLoading("market-app/IAppHomePageRpcService/queryShopCityList");
                List<SomeCityBean> cities = response.getData();
                // LinkedHashMap keeps the server's order while keying by mShopCity. A duplicate
                // key replaces the value but keeps the first position: [A key x, B key y, C key x]
                // gives {x: C, y: B}.
                LinkedHashMap<String,SomeCityBean> map = new LinkedHashMap<>();
                // Null data becomes an empty list, so the view still receives a map, just an empty
                // one.
                if(cities==null){
                    cities = new ArrayList<>();
                }
                for (SomeCityBean city:cities){
                    map.put(city.mShopCity,city);
                }
                view.onGetSomeCitySuccess(map);
            }
            @Override
            public void failure(ApiBean failReslut) {
                view.hideLoading("market-app/IAppHomePageRpcService/queryShopCityList");
                // The loading indicator is hidden before the failure is forwarded, mirroring the
                // success branch.
                view.onFailure(failReslut);
            }
        });
    }
    /**
     * 查询城市下的区县
     */
    public void loadCityDistricts(String cityCode) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-app/IAppHomePageRpcService/queryCityDistrict");
        storeModel.queryCityDistrict(cityCode,new OkHttpRequestCallback<ArrBean<CityDistrictBean>>(true,
                new TypeReference<ArrBean<CityDistrictBean>>(){}.getType()) {
            @Override
            public void success(ArrBean<CityDistrictBean> response) {
                view.hideLoading("market-app/IAppHomePageRpcService/queryCityDistrict");
                // The district list is passed through unchanged, including a null list.
                view.onGetCityDistrictSuccess(response.getData());
            }
            @Override
            public void failure(ApiBean failReslut) {
                view.hideLoading("market-app/IAppHomePageRpcService/queryCityDistrict");
                view.onFailure(failReslut);
            }
        });
    }
    /**
     * 查询商家列表
     */
    public void loadShopsByDistrict(String district) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-app/IAppHomePageRpcService/queryShopListByDistrict");
        // Both coordinates stay 0.0 when none of the three sources below supplies a position; the
        // long literal widens to double.
        double longitude = 0l;
        double latitude = 0l;
        // Sources are tried in order: the current map fix, then the user coordinates when both are
        // nonzero, then the selected location. For example, userLongitude 121.4 with userLatitude
        // 0 skips to the selected location.
        if(AMapManager.getInstance().located){
            longitude = AMapManager.getInstance().getLongitude();
            latitude = AMapManager.getInstance().getLatitude();
        }else if (AMapManager.getInstance().userLongitude != 0 &&AMapManager.getInstance().userLatitude != 0 ){
            longitude = AMapManager.getInstance().userLongitude;
            latitude =  AMapManager.getInstance().userLatitude;
        }else if(StoreOptionManager.getInstance().getSelectedLocation()!=null){
            LocationListBean locationListBean = StoreOptionManager.getInstance().getSelectedLocation();
            longitude = locationListBean.getLongitude();
            // The latitude for the query is read from the location bean's getDimension value.
            latitude = locationListBean.getDimension();
        }
        // Unlike the other two requests, this callback is built with the no-argument constructor,
        // with no explicit response type.
        storeModel.queryShopListByDistrict(district, longitude, latitude, new OkHttpRequestCallback<ObjBean<CityDistrictOfShopBean>>() {
            @Override
            public void success(ObjBean<CityDistrictOfShopBean> response) {
                view.hideLoading("market-app/IAppHomePageRpcService/queryShopListByDistrict");
                // A null payload is reported through onCitySuccess(null), not through the
                // district-shop callback.
                if(response.getData()!=null) {
                    view.onGetCityDistrictOfShopSuccess(response.getData());
                }else{
                    view.onCitySuccess(null);
                }
            }
            @Override
            public void failure(ApiBean failReslut) {
                view.hideLoading("market-app/IAppHomePageRpcService/queryShopListByDistrict");
                view.onFailure(failReslut);
            }
        });
    }

    @Override
    public void onStart() {
        // Cancels pending storeModel requests whenever the presenter starts.
        storeModel.cancel();
    }

    /**
     * 获取周边门店回调
     */
    public static class LocationListCallback extends OkHttpRequestCallback<ArrBean<LocationListBean>> {
        /**
         * Set by whoever creates the callback; both methods read the view through it.
         */
        public StorePresenter presenter;

        @Override
        public void success(ArrBean<LocationListBean> response) {
            ((StoreContract.View) StorePresenter.getLocationListLoadedView(presenter)).hideLoading("jy-shop/ILocationRpcService/queryLocationList");
            // Flattens the shops of every returned location into one list in response order. Data
            // or shop lists that CollectionUtils reports empty are skipped: L1 [s1, s2], L2 none,
            // L3 [s3] gives [s1, s2, s3].
            List<StoreBean> storeBeans = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(response.getData())) {
                for (LocationListBean locationListBean : response.getData()) {
                    if (CollectionUtils.isNotEmpty(locationListBean.getShops())) {
                        storeBeans.addAll(locationListBean.getShops());
                    }
                }
            }
            ((StoreContract.View) StorePresenter.getLocationListSuccessView(presenter)).onGetStoreSuccess(storeBeans);
        }

        @Override
        public void failure(ApiBean failReslut) {
            ((StoreContract.View) StorePresenter.getLocationListFailedView(presenter)).hideLoading("jy-shop/ILocationRpcService/queryLocationList");
            ((StoreContract.View) StorePresenter.getLocationListFailureView(presenter)).onFailure(failReslut);
        }
    }

    /**
     * 门店列表的解析类型
     */
    public static class StoreListType extends TypeReference<ArrBean<StoreBean>> {}

    /**
     * 获取门店列表回调
     */
    public static class StoreListCallback extends OkHttpRequestCallback<ArrBean<StoreBean>> {
        /**
         * Set by whoever creates the callback. Here the store list is forwarded as received, with
         * no flattening or null replacement.
         */
        public StorePresenter presenter;

        @Override
        public void success(ArrBean<StoreBean> response) {
            ((StoreContract.View) StorePresenter.getStoreListLoadedView(presenter)).hideLoading("jy-shop/IShopRpcService/findShopListToApp");
            ((StoreContract.View) StorePresenter.getStoreListSuccessView(presenter)).onGetStoreSuccess(response.getData());
        }

        @Override
        public void failure(ApiBean failReslut) {
            ((StoreContract.View) StorePresenter.getStoreListFailedView(presenter)).hideLoading("jy-shop/IShopRpcService/findShopListToApp");
            ((StoreContract.View) StorePresenter.getStoreListFailureView(presenter)).onFailure(failReslut);
        }
    }

    /**
     * 获取用户所在城市
     */
    public static class UserCityCallback extends OkHttpRequestCallback<ObjBean<StoreCityBean>> {
        /**
         * Set by whoever creates the callback. Neither branch of this callback touches a loading
         * indicator.
         */
        public StorePresenter presenter;

        @Override
        public void success(ObjBean<StoreCityBean> response) {
            // With data, the view receives getShopCity(); with null data it receives
            // onCitySuccess(null), so the view is called in both cases.
            if(response.getData()!=null) {
                ((StoreContract.View) StorePresenter.getCitySuccessView(presenter)).onCitySuccess(response.getData().getShopCity());
            }else{
                ((StoreContract.View) StorePresenter.getCityNullView(presenter)).onCitySuccess(null);
            }
        }
    
        /**
         * Only forwards the failure; no hideLoading call is made, matching the success branch.
         */
        @Override
        public void failure(ApiBean failReslut) {
            ((StoreContract.View) StorePresenter.getCityFailureView(presenter)).onFailure(failReslut);
        }
    }
}
