/*
 * Loads the gift card mall data: the gift card categories with their skus, and the detail of one
 * order by id. getOrderDetail gets a request manager from RequestFactory into a local variable,
 * while getLeafCategoryAndSkuList uses the inherited requestManager field. The category query
 * sends a fixed type of 12, passed through unchanged.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.http.IRequestManager;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.GiftCardBean;
import com.jy.t11.my.contract.GiftMallContract;

import java.util.HashMap;
import java.util.Map;

public class GiftMallModel extends BaseModel implements GiftMallContract.Model {
    @Override
    public void getOrderDetail(String orderId, OkHttpRequestCallback<ObjBean<OrderDetailBean>> okHttpRequestCallback) {
        IRequestManager iRequestManager = RequestFactory.getRequestManager(this);
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        iRequestManager.post("s11-oms/IOrderQueryRpcService/getOrderDetail", param, okHttpRequestCallback);
    }

    @Override
    public void getLeafCategoryAndSkuList(OkHttpRequestCallback<ArrBean<GiftCardBean>> okHttpRequestCallback) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", 12);
        requestManager.post("market-app/IAppCategoryRpcService/getLeafCategoryAndSkuList", param, okHttpRequestCallback);
    }
}
