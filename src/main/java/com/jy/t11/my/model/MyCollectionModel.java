/*
 * Loads the user's collected content one page at a time for the currently selected location. It
 * also posts attention requests whose parameters the caller builds.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.ChannelContentListBean;
import com.jy.t11.my.contract.MyCollectionContract;

import java.util.HashMap;
import java.util.Map;

public class MyCollectionModel extends BaseModel implements MyCollectionContract.Model {
    @Override
    public void queryMyCollection(int pageNo, OkHttpRequestCallback<ArrBean<ChannelContentListBean>> callback) {

        Map<String, Object> map = new HashMap<>();
        // The location is read from the store option singleton on each call. If the location
        // changes between page requests, later pages carry the new location id.
        map.put("locationId", StoreOptionManager.getInstance().getSelectedLocationId());
        map.put("pageNo", pageNo);
        // The page size is fixed at 10, so callers only advance pageNo.
        map.put("pageSize", 10);
        requestManager.post("market-other/IAppCmsFoodieChannelRpcService/queryMyCollect", map, callback);
    }

    @Override
    public void attentionFoodie(Map<String, Object> map, OkHttpRequestCallback<ApiBean> callback) {
        RequestFactory.getRequestManager(this).post("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie", map, callback);
    }
}
