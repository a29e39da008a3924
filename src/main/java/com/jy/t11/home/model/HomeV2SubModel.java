/*
 * Fetches one page of community feed cards, ten per page, filtered by the current delivery mode
 * and optionally sorted by a given type.
 */
package com.jy.t11.home.model;

import android.text.TextUtils;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.bean.CardParentBean;
import com.jy.t11.home.contract.HomeV2SubContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 村民发布model
 */
public class HomeV2SubModel extends BaseModel implements HomeV2SubContract.Model {


    /**
     * 村民分享 查询
     */
    @Override
    public void queryCategoryFeeds(int pageNo, String type, String lastId, OkHttpRequestCallback<ObjBean<CardParentBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("showType", StoreOptionManager.getInstance().deliveryType);
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        // An empty or null type leaves sortType out of the request entirely rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(type)) {
            params.put("sortType", type);
        }
        // lastId is always put, even when null or empty, unlike sortType.
        params.put("lastId", lastId);
        requestManager.post("market-other/IAppCmsAdPlaceRpcService/queryCategoryFeeds", params, callback);
    }
}
