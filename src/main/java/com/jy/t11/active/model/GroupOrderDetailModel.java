/*
 * Posts the requests behind a group-order detail screen: the order detail by id, a fixed first
 * page of group-buy offers and a mini-program code. Each method builds its own map and hands the
 * callback unchanged to the manager from RequestFactory.
 */
package com.jy.t11.active.model;

import com.jy.t11.active.bean.GroupOrderDetailBean;
import com.jy.t11.active.bean.GroupWrapBean;
import com.jy.t11.active.contract.GroupOrderDetailContract;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

public class GroupOrderDetailModel extends BaseModel implements GroupOrderDetailContract.Model {
    @Override
    public void queryGroupList(OkHttpRequestCallback<ObjBean<GroupWrapBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The request is always page 1 of 10, on the same list endpoint that ActiveGroupModel
        // calls with paging chosen by the caller.
        params.put("pageNo",1);
        params.put("pageSize", 10);
        RequestFactory.getRequestManager(this).post("market-app/IAppGroupShoppingRpcService/queryGroupShoppingList", params, callback);
    }

    @Override
    public void queryGroupOrderDetail(String orderId, OkHttpRequestCallback<ObjBean<GroupOrderDetailBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        RequestFactory.getRequestManager(this).post("s11-oms/IGroupOrderFrontRpcService/getGroupOrderDetail", params, callback);
    }

    @Override
    public void getWxSpCode(String pathParams, String path, OkHttpRequestCallback<ObjBean<String>> callback) {
        Map<String, Object> map = new HashMap<>();
        // The body matches ActiveGroupDetailModel.getWxSpCode: scene from pathParams, url from
        // path and envVersion "release".
        map.put("scene", pathParams);
        map.put("url", path);
        map.put("envVersion", "release");
        RequestFactory.getRequestManager(this).post("market-rpc/IWxRpcService/getSpCode", map, callback);
    }
}
