/*
 * Backs store selection with three home-page RPC queries: the cities that have shops, the
 * districts of a named city, and the shops in a district near given coordinates. Each method
 * builds its map, or none, and posts through RequestFactory.getRequestManager(this), returning
 * results through the callback. No state is shared between calls.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CityDistrictOfShopBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.bean.CityDistrictBean;
import com.jy.t11.home.bean.SomeCityBean;
import com.jy.t11.home.contract.StoreContract;

import java.util.HashMap;
import java.util.Map;

public class StoreModel extends BaseModel implements StoreContract.Model {
    @Override
    public void queryCityDistrict(String cityName, OkHttpRequestCallback<ArrBean<CityDistrictBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityName", cityName);
        // cityName is the only filter; districts come back as an ArrBean of CityDistrictBean.
        RequestFactory.getRequestManager(this).post("market-app/IAppHomePageRpcService/queryCityDistrict",
                params,
                callback);
    }

    @Override
    public void queryShopListByDistrict(String districtName, double latitude, double longitude,
                                        OkHttpRequestCallback<ObjBean<CityDistrictOfShopBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("districtName", districtName);
        params.put("longitude", String.valueOf(latitude));
        params.put("latitude", String.valueOf(longitude));
        RequestFactory.getRequestManager(this).post("market-app/IAppHomePageRpcService/queryShopListByDistrict",
                params,
                callback);
    }

    @Override
    public void queryShopCityList(OkHttpRequestCallback<ArrBean<SomeCityBean>> callback) {
        // No parameters are needed, so the params-free post overload is used.
        RequestFactory.getRequestManager(this)
                .post("market-app/IAppHomePageRpcService/queryShopCityList", callback);
    }

}
