/*
 * Serves the full-reduction promotion screen. It loads carts, the promotion's first-level
 * categories and its sku list, subscribes to stock notices, and adds promotion skus to the cart or
 * loads the type 6 buyer cart. Each method builds a parameter map from its arguments and posts it,
 * and the callback receives the parsed reply. Two methods use the inherited requestManager, and
 * the rest ask RequestFactory.
 */
package com.jy.t11.cart.model;

import com.jy.t11.cart.bean.PromtFirstCategoryBean;
import com.jy.t11.cart.contract.FullReduceContract;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 满减界面的M数据仓库
 */

public class FullReduceModel extends BaseModel implements FullReduceContract.Model{


  @Override
  public void batchLoadCarts(String buyerId, OkHttpRequestCallback<ObjBean<CartResult>> callback) {
    // Unlike the cart screen's batch load, this one sends the store id and never any location.
    Map<String,Object> params = new HashMap<>();
    params.put("storeId",buyerId);
    requestManager.post("s11-oms/IReadShoppingCartRpcService/batchLoadShoppingCarts",params,callback);
  }

  @Override
  public void queryFirstCategory(long promtId, String buyerId,
      OkHttpRequestCallback<ArrBean<PromtFirstCategoryBean>> callback) {
    Map<String,Object> params = new HashMap<>();
    params.put("promtId",promtId);
    params.put("storeId",buyerId);
    RequestFactory.getRequestManager(this).post("market-app/IAppPromtQueryRpcService/queryFirstCategoryByPromtId",params,callback);
  }

  @Override
  public void queryUnionSkuInfo(String buyerId, long activityId, int orderByPrice,
      int orderBySales, long seckillSceneItemId, long firstCateId, int pageNo, int pageSize,
      OkHttpRequestCallback<ObjBean<ObjWrapBean<FullReduceBean>>> callback) {
    // Optional filters are added only when positive, so 0 means no filter. For example,
    // orderByPrice 1 with orderBySales 0 sends only orderByPrice. storeId, promtId, pageSize and
    // pageNo are always sent.
    Map<String,Object> params = new HashMap<>();
    params.put("storeId",buyerId);
    params.put("promtId",activityId);
    if(orderByPrice>0){
      params.put("orderByPrice",orderByPrice);
    }
    if(orderBySales>0){
      params.put("orderBySales",orderBySales);
    }
    if(seckillSceneItemId>0){
      params.put("seckillSceneItemId",seckillSceneItemId);
    }
    if(firstCateId>0){
      params.put("firstCateId",firstCateId);
    }
    params.put("pageSize",pageSize);
    params.put("pageNo",pageNo);
    RequestFactory.getRequestManager(this).post("market-app/IAppPromtQueryRpcService/queryOtherUnionSkuInfo",params,callback);
  }

  @Override
  public void subscribeSkuNotice(String buyerId, String userPin, long skuId,
      OkHttpRequestCallback<ApiBean> callback) {
    Map<String,Object> params = new HashMap<>();
    // The user pin is sent under the key nickname.
    params.put("nickname",userPin);
    params.put("skuId",skuId);
    params.put("storeId",buyerId);
    RequestFactory.getRequestManager(this).post("s11-stock/IStkNoticeRpcService/skuNotice",params,callback);
  }

  @Override
  public void addActivitySku(long skuId, String buyerId, SkuAddCartPropsBean baseSkuBean,
      double skuNumber, int activeType, long activityId, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
    // A null baseSkuBean gives a plain add with addType 1 and no process type or spec props. A
    // non-null one sends both, with addType 2. amount and activityId are sent in either case.
    HashMap<String,Object> params = new HashMap<>();
    params.put("skuId",skuId);
    params.put("activityId",activityId);
    if(baseSkuBean!=null){
      params.put("processType",baseSkuBean.getServiceTag());
      params.put("skuProps",baseSkuBean.getSkuSpecProp());
      params.put("addType",2);
    }else{
      params.put("addType",1);
    }
    params.put("amount",skuNumber);
    // buyCartType is added only when activeType is exactly 6; any other value leaves the key out.
    if(activeType== 6){
      params.put("buyCartType",activeType);
    }
    params.put("storeId",buyerId);
    RequestFactory.getRequestManager(this).post("s11-oms/IBuyCartV2RpcService/addUserCart",params,callback);
  }

  @Override
  public void loadBuyerCart(String storeId, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
    // Only the fixed cart type 6 and the given store are sent.
    Map<String, Object> paramObj = new HashMap<>();
    paramObj.put("buyCartType", 6);
    paramObj.put("storeId", storeId);
    requestManager.post("s11-oms/IBuyCartV2RpcService/loadBuyerCart", paramObj, callback);
  }

}
