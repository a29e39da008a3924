/*
 * Wraps the cart requests for one store: load, change the amount, remove SKUs and clear. It also
 * lists shops that offer self pickup and confirms the pickup time. Every cart call sends
 * buyCartType 6 together with the storeId.
 */
package com.jy.t11.takeself.model;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.takeself.bean.TakeSelfTimeBean;
import com.jy.t11.takeself.contract.TakeSelfContract;
import com.jy.t11.takeself.params.SkuDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakeSelfModel extends BaseModel implements TakeSelfContract.Model {

    public void loadCart(String storeId, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("buyCartType",6);
        params.put("storeId",storeId);
        requestManager.post("s11-oms/IBuyCartV2RpcService/loadBuyerCart", params, callback);
    }

    public void loadSelfPickShops(OkHttpRequestCallback<ArrBean<StoreBean>> callback) {
        Map<String, Object> params = new HashMap<>();

        // Filters the shop search to shops flagged with hasSelfPickBiz 1.
        params.put("hasSelfPickBiz", 1);

        requestManager.post("jy-shop/IShopRpcService/findShopsByCondition", params, callback);
    }

    public void confirmPickUp(OkHttpRequestCallback<ObjBean<TakeSelfTimeBean>> callback) {

        // Posts an empty parameter map. The service gets no store or cart context from this call.
        HashMap<String,Object> params = new HashMap<>();
        requestManager.post("s11-oms/IDeliveryTimeRpcService/pickUpConfirm", params, callback);
    }

    public void updateCartAmount(String storeId,long skuId, boolean isAdd, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("buyCartType",6);
        params.put("skuId",skuId);
        // Each call changes the quantity by exactly one: +1 when isAdd is true, -1 otherwise.
        params.put("amount",isAdd?1:-1);//数量
        params.put("addType",1);
        params.put("skuType",1);
        params.put("storeId",storeId);
        requestManager.post("s11-oms/IBuyCartV2RpcService/modifyUserCart", params, callback);
    }

    public void removeCartSkus(String storeId,List<SkuDto> skus, OkHttpRequestCallback<ObjBean<CartBean>> callback){
        HashMap<String,Object> params = new HashMap<>();
        params.put("skus",skus);
        params.put("buyCartType",6);
        params.put("storeId",storeId);
        // Gets its request manager from RequestFactory for this model instead of using the
        // inherited field. It posts to IBuyCartRpcService rather than the V2 service used by the
        // other cart calls.
        RequestFactory.getRequestManager(this).post("s11-oms/IBuyCartRpcService/removeUserCart",params,callback);
    }

    public void clearCart(String storeId, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("buyCartType",6);
        params.put("storeId",storeId);
        requestManager.post("s11-oms/IBuyCartV2RpcService/clearUserCart", params, callback);
    }
}
