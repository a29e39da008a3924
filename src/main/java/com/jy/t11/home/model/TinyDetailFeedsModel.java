/*
 * Builds the request for one page of micro detail entries and posts it through the shared request
 * manager, handing the reply straight to the caller's callback.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.TinyDetailBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.contract.TinyDetailFeedsContract;

import java.util.HashMap;
import java.util.Map;

public class TinyDetailFeedsModel extends BaseModel implements TinyDetailFeedsContract.Model{

    /**
     * Page size is fixed at 10 here, so callers page only by pageNo; the other arguments go into
     * the body map unchanged, nulls included.
     */
    public void queryMicroDetails(String storeId, int pageNo, String sku, String locationId, OkHttpRequestCallback<ObjBean<TinyDetailBean>> callback) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("locationId",locationId);
        maps.put("skuId",sku);
        maps.put("pageNo",pageNo);
        maps.put("pageSize",10);
        maps.put("storeId", storeId);
        RequestFactory.getRequestManager(this).post("market-other/IMicroDetailRpcService/queryMicroDetailList",maps, callback);
    }
}
