/*
 * Posts the two requests of the group-buy list screen: the banner ads and one page of group-buy
 * offers. Each call builds its own map and hands the caller's callback to the manager from
 * RequestFactory.
 */
package com.jy.t11.active.model;

import com.jy.t11.active.bean.GroupBannerBean;
import com.jy.t11.active.bean.GroupWrapBean;
import com.jy.t11.active.contract.ActiveGroupContract;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

public class ActiveGroupModel extends BaseModel implements ActiveGroupContract.Model {

    @Override
    public void queryBanners(OkHttpRequestCallback<ArrBean<GroupBannerBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // These fixed values pick the ad place; ActiveGroupDetailModel hits the same endpoint with
        // 5 and 10.
        params.put("channel",6);
        params.put("name",1);
        RequestFactory.getRequestManager(this).post("market-app/IAppAdPlaceRpcService/queryAdPlaceInfo", params, callback);
    }

    @Override
    public void queryGroupList(int pageNo, int itemSize, OkHttpRequestCallback<ObjBean<GroupWrapBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Paging is set by the caller: pageNo and itemSize pass straight through as "pageNo" and
        // "pageSize".
        params.put("pageNo",pageNo);
        params.put("pageSize",itemSize);
        RequestFactory.getRequestManager(this).post("market-app/IAppGroupShoppingRpcService/queryGroupShoppingList", params, callback);
    }
}
