/*
 * Backs the frequently-bought screen with two POST requests through the inherited requestManager.
 * One fetches the frequent-purchase list with no parameters; the other fetches a page of cart
 * recommendations.
 */
package com.jy.t11.cart.model;

import com.jy.t11.cart.contract.BoughtContract;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.BoughtItemBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 常买界面model层实现
 */

public class BoughtModel extends BaseModel implements BoughtContract.Model{

  @Override
  public void loadFrequentPurchases(OkHttpRequestCallback<ArrBean<BoughtItemBean>> callback) {
    requestManager.post("s11-oms/IOftenBuyRpcService/getFrequentPurchaseList",callback);
  }

  @Override
  public void loadCartRecommend(int pageNo, OkHttpRequestCallback<ArrBean<RecommendBean>> callback) {
    // Page size is fixed at 10 and type at 2; only pageNo changes between calls.
    Map<String,Object> params = new HashMap<>();
    params.put("pageNo",pageNo);
    params.put("pageSize",10);
    params.put("type",2);
    requestManager.post("market-rpc/IUserRpcService/getCartSkuRecommend",params,callback);
  }

}
