/*
 * Declares the store picker contract. The model fetches districts for a city name, shops in a
 * district with coordinates, and the cities that have shops. The view receives cities, districts,
 * a district's shops, stores and a city map.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CityDistrictOfShopBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.home.bean.CityDistrictBean;
import com.jy.t11.home.bean.SomeCityBean;

import java.util.List;
import java.util.Map;

public interface StoreContract {
    interface View extends BaseView {
        void onCitySuccess(List<String> cities);
        void onGetCityDistrictSuccess(List<CityDistrictBean> data);
        void onGetCityDistrictOfShopSuccess(CityDistrictOfShopBean data);
        void onGetStoreSuccess(List<StoreBean> data);
        /**
         * The model yields cities as a list, but this callback takes a map keyed by String, so the
         * list is re-keyed before the view sees it.
         */
        void onGetSomeCitySuccess(Map<String, SomeCityBean> data);
    }

    interface Model {

        void queryCityDistrict(String cityName, OkHttpRequestCallback<ArrBean<CityDistrictBean>> callback);
        void queryShopListByDistrict(String districtName, double latitude, double longitude, OkHttpRequestCallback<ObjBean<CityDistrictOfShopBean>> callback);
        void queryShopCityList(OkHttpRequestCallback<ArrBean<SomeCityBean>> callback);

    }

    interface Presenter {

    }
}
