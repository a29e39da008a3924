/*
 * Fetches the top-level category list by posting a fixed filter to the category endpoint and
 * passing the typed array response to the callback.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.bean.TopCategoryBean;
import com.jy.t11.home.contract.CategoryContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类页面model
 */
public class CategoryModel extends BaseModel implements CategoryContract.Model {
    @Override
    public void getCategoryList(OkHttpRequestCallback<ArrBean<TopCategoryBean>> callback) {
        Map<String,Object> params = new HashMap<>();
        // Both filters are fixed at 1, so callers cannot choose status or type here.
        params.put("status",1);
        params.put("type",1);
        RequestFactory.getRequestManager(this).post("market-app/IAppCategoryRpcService/getCategoryList",params,callback);
    }
}
