/*
 * Fetches the gift card packets tied to one order id. It posts the id through the inherited
 * requestManager and hands a list of GiftPacketBean to the callback.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.GiftPacketBean;
import com.jy.t11.my.contract.GcPaySuccessContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GcPaySuccessModel extends BaseModel implements GcPaySuccessContract.Model {
    @Override
    public void queryGiftPacketsByOrderId(String orderId, OkHttpRequestCallback<ObjBean<List<GiftPacketBean>>> okHttpRequestCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        requestManager.post("market-app/IAppGiftCardComplexRpcService/queryGiftCardListByOrderId", map, okHttpRequestCallback);
    }
}
