/*
 * Loads one page of evaluations for a SKU by posting its id and page number to the evaluation
 * endpoint.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.contract.ProductCommentContract;

import java.util.HashMap;
import java.util.Map;

public class ProductCommentModel extends BaseModel implements ProductCommentContract.Model {


    @Override
    public void querySkuEvaluateList(String skuId, int pageNo, OkHttpRequestCallback<ArrBean<CommentBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("pageNo", pageNo);
        // Page size is sent as the string "10", while the other models send it as an integer.
        params.put("pageSize", "10");
        requestManager.post("market-app/IAppInviteEvaluateRpcService/querySkuDetailEvaluateList", params, callback);
    }
}
