/*
 * Serves the gift screen with three posts: the type 6 buyer cart, a batch cart load, and a
 * promotion's sku list. Each reply goes straight to the caller's callback.
 */
package com.jy.t11.cart.model;

import com.jy.t11.cart.contract.GiftContract;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 赠品界面的M数据仓库
 */

public class GiftModel extends BaseModel implements GiftContract.Model{


  @Override
  public void loadBuyerCart(OkHttpRequestCallback<ObjBean<CartBean>> callback) {
    // Only buyCartType is sent, with no store id.
    Map<String,Object> params = new HashMap<>();
    params.put("buyCartType", 6);
    requestManager.post("s11-oms/IBuyCartV2RpcService/loadBuyerCart",params,callback);
  }

  @Override
  public void batchLoadCarts(OkHttpRequestCallback<ObjBean<CartBean>> callback) {
    // Uses the post overload that takes no parameter map.
    requestManager.post("s11-oms/IReadShoppingCartRpcService/batchLoadShoppingCarts",callback);
  }

  @Override
  public void queryUnionSkuInfo(long activityId, OkHttpRequestCallback<ObjBean<ObjWrapBean<FullReduceBean>>> callback) {
    Map<String,Object> params = new HashMap<>();
    // rows 999 and page 1 request the whole list in a single page.
    params.put("promtId",activityId);
    params.put("rows",999);
    params.put("page",1);
    RequestFactory.getRequestManager(this).post("market-app/IAppPromtQueryRpcService/queryOtherUnionSkuInfo",params,callback);
  }
}
