/*
 * Backs the exchange-goods screen. It adds items to the cart, loads the type 6 buyer cart and a
 * single type 1 cart, removes skus, and lists a promotion's union skus. Each method posts a
 * parameter map and leaves the reply to the caller's callback. Two of the methods use the
 * inherited requestManager, and the rest ask RequestFactory.
 */
package com.jy.t11.cart.model;

import com.jy.t11.cart.contract.ExchangeSkuContract;
import com.jy.t11.cart.params.SkuDto;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑换商品
 */
public class ExchangeSkuModel extends BaseModel implements ExchangeSkuContract.Model {


    /**
     * 加入购物车
     */
    @Override
    public void addUserCart(HashMap<String, Object> paramObj, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
        // The caller's map is posted unchanged.
        RequestFactory.getRequestManager(this).post("s11-oms/IBuyCartV2RpcService/addUserCart",paramObj,callback);
    }

    /**
     * 兑换商品 + 购物车接口获取
     */
    @Override
    public void loadBuyerCart(String storeId, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
        Map<String, Object> paramObj = new HashMap<>();
        paramObj.put("buyCartType", 6);
        paramObj.put("storeId", storeId);
        requestManager.post("s11-oms/IBuyCartV2RpcService/loadBuyerCart", paramObj, callback);
    }

    /**
     * 加载单个购物车
     */
    @Override
    public void loadSingleShoppingCart(String storeId, OkHttpRequestCallback<ObjBean<CartResult>> callback) {
        Map<String, Object> paramObj = new HashMap<>();
        paramObj.put("buyCartType",1);
        paramObj.put("storeId",storeId);
        requestManager.post("s11-oms/IReadShoppingCartRpcService/loadSingleShoppingCart",paramObj, callback);
    }

    //  购物车接口删除
    @Override
    public void removeUserCart(String storeId, List<SkuDto> list, long activityId, int addType, int skuType, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
        // The request always carries addType 3. The addType argument is not sent; it only decides
        // whether buyCartType 6 is added, so 6 adds it and 1 leaves it out. activityId and skuType
        // are sent as given.
        HashMap<String, Object> paramsObj = new HashMap<>();
        paramsObj.put("skus", list);
        paramsObj.put("storeId", storeId);
        paramsObj.put("activityId", activityId);
        paramsObj.put("addType", 3);
        paramsObj.put("skuType", skuType);
        if (addType== 6){
            paramsObj.put("buyCartType", 6);
        }
        RequestFactory.getRequestManager(this).post("s11-oms/IBuyCartRpcService/removeUserCart", paramsObj, callback);
    }


    //活动商品列表 - 满减
    @Override
    public void queryUnionSkuInfo(long promtId, OkHttpRequestCallback<ObjBean<ObjWrapBean<FullReduceBean>>> callback) {
        Map<String, Object> paramsObj = new HashMap<>();
        paramsObj.put("promtId", promtId);
        // rows 999 with page 1 asks for one large page instead of paging through the results.
        paramsObj.put("rows", 999);
        paramsObj.put("page", 1);
        RequestFactory.getRequestManager(this).post("market-app/IAppPromtQueryRpcService/queryOtherUnionSkuInfo",paramsObj,callback);
    }
}
