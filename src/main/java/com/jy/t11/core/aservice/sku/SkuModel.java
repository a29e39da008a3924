/*
 * Implements the SKU contract by building a plain map as the request body and posting it through
 * the request manager returned by RequestFactory for this model. Each method returns at once, and
 * the reply reaches the caller only through the callback. The two constants are the service paths
 * handed to post.
 */
package com.jy.t11.core.aservice.sku;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrayListBean;
import com.jy.t11.core.bean.QuerySkuPromotionInfoBean;
import com.jy.t11.core.bean.sku.QuerySkuPromotionInfoRequestListBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuModel extends BaseModel implements SkuContract.Model {

    /**
     * The promotion path and the notice path below are relative service routes passed to post.
     */
    public static final String SKU_PROMOTION_INFO = "market-rpc/IReserveQueryRpcService/calSkuPromotionInfo";
    public static final String SKU_NOTICE = "s11-stock/IStkNoticeRpcService/skuNotice";

    @Override
    public void skuPromotionInfo(List<QuerySkuPromotionInfoRequestListBean.QuerySkuPromotionInfoRequestBean> params,
                                 OkHttpRequestCallback<ArrayListBean<QuerySkuPromotionInfoBean>> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("skuCalInfoDtos", params);
        // "sites" is sent as 1 on every call no matter what the caller passes. The request list
        // itself goes under "skuCalInfoDtos".
        body.put("sites", 1);
        // A manager is looked up on each call rather than kept in a field.
        RequestFactory.getRequestManager(this)
                .post(SKU_PROMOTION_INFO, body, callback);
    }

    @Override
    public void skuRemind(String storeId, long skuId, String nickname, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> body = new HashMap<>();
        // HashMap keeps no key order and accepts null values, so a null nickname or storeId still
        // goes into the map. The server must read the fields by key.
        body.put("nickname", nickname);
        body.put("skuId", skuId);
        body.put("storeId", storeId);
        RequestFactory.getRequestManager(this)
                .post(SKU_NOTICE, body, callback);
    }
}
