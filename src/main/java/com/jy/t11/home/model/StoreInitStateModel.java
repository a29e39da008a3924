/*
 * Fetches the list of locations with one parameterless POST and returns the parsed ArrBean of
 * LocationListBean through the callback.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.contract.StoreInitStateContract;

public class StoreInitStateModel extends BaseModel implements StoreInitStateContract.Model {
    @Override
    public void queryLocationList(OkHttpRequestCallback<ArrBean<LocationListBean>> callback) {
        // Uses the post overload without a params map, since the query takes no arguments.
        requestManager.post("jy-shop/ILocationRpcService/queryLocationList", callback);
    }
}
