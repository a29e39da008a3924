/*
 * Fetches one page of the user's collected recipes using the page number and size the caller
 * supplies, and returns the array result through the callback. Nothing is cached, so every page is
 * a new request.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.contract.RecipeCollectContract;

import java.util.HashMap;
import java.util.Map;

public class RecipeCollectModel extends BaseModel implements RecipeCollectContract.Model {

    @Override
    public void getMyRecipes(int pageNo, int pageSize, OkHttpRequestCallback<ArrBean<RecipeDetailBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        RequestFactory.getRequestManager(this).post("market-app/IAppCmsRecipeRpcService/getMyRecipes", map, callback);
    }
}
