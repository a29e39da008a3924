/*
 * Requests the products of one first-level category by posting its id to the home-page service and
 * returning the wrapped result to the callback.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.bean.ProductWrapBean;
import com.jy.t11.home.contract.HomeProductPageContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品一级分类明细页
 *
 */
public class HomeProductPageModel extends BaseModel implements HomeProductPageContract.Model {


    /**
     * 接口名称：根据分类id查询商品列表
     * 接口类型：其他
     */
    @Override
    public void queryItemByCategoryId(String categoryId, OkHttpRequestCallback<ObjBean<ProductWrapBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        //商品一级分类id
        params.put("categoryId", categoryId);
        // The category id string is passed unchecked, so an empty or null id is sent on unchanged.
        RequestFactory.getRequestManager(this).post("market-app/IAppHomePageRpcService/queryItemByCategoryId", params, callback);
    }
}
