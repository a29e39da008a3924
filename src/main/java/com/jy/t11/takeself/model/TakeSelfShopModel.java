/*
 * Sends the two store requests of the self-pickup flow through the inherited requestManager and
 * passes each reply straight to the caller's callback. findShops asks for stores with self-pickup
 * business. checkSkuPriceChanged asks whether SKU prices differ between a source store and a
 * target store.
 */
package com.jy.t11.takeself.model;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.takeself.contract.TakeSelfShopContract;

import java.util.HashMap;
import java.util.Map;

public class TakeSelfShopModel extends BaseModel implements TakeSelfShopContract.Model{

    public void findShops(OkHttpRequestCallback<ArrBean<StoreBean>> callback) {
        Map<String,Object> map = new HashMap<>();
        // Fixed filter value, and the only one sent; findShops accepts no other conditions from
        // the caller.
        map.put("hasSelfPickBiz",1);
        requestManager.post("jy-shop/IShopRpcService/findShopsByCondition",map,callback);
    }

    /**
     * Both store ids go into the body as given, with no null or equality check, so the same id may
     * be sent as source and target.
     */
    public void checkSkuPriceChanged(String sourceStoreId, String targetStoreId, OkHttpRequestCallback<ObjBean<Boolean>> callback) {
        Map<String,Object> map = new HashMap<>();
        map.put("sourceStoreId",sourceStoreId);
        map.put("targetStoreId",targetStoreId);
        requestManager.post("s11-oms/IBuyCartV2RpcService/changeStoreSkuPriceChanged",map,callback);
    }
}
