/*
 * Turns a service-tag pick into a cart edit request for one sku; adapter and skuId must be set
 * before callback runs.
 */
package com.jy.t11.cart.adapter;

import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.aservice.cart.SkuBean;

import java.util.HashMap;

/**
 * Sends the chosen service tag's name as processType for skuId through adapter.editCart. No
 * storeId is added here.
 */
public class ServiceTagSelectCallback implements ItemCallback<SkuBean.ServiceTagBean> {
    public SkuAdapter adapter;

    public long skuId;
    @Override
    public void callback(SkuBean.ServiceTagBean serviceTagBean) {
        // A new map is built for each pick, holding skuId as a long and the tag's name as
        // processType.
        HashMap<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("processType", serviceTagBean.getName());
        adapter.editCart( params);
    }
}
