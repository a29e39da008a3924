/*
 * Wraps the cart screen's server calls as POSTs with a parameter map and hands each response to
 * the caller's callback. Most methods get a request manager from RequestFactory for this model,
 * while queryReserveSkuDetail uses the inherited requestManager field. The add methods all post to
 * addUserCart, or to addGoods for batch adds, and differ only in which keys they fill. The two
 * observe methods return deferred Observables: nothing is sent until something subscribes, and
 * each subscription posts a fresh request with the emitter handed to its callback.
 */
package com.jy.t11.cart.model;

import com.jy.t11.cart.bean.PromotionBean;
import com.jy.t11.cart.bean.TMartDetailBean;
import com.jy.t11.cart.contract.CartContract;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.bean.T11DetailBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.http.IRequestManager;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.OkHttpRequestRxBaseBeanCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.model.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车model类
 */

public class CartModel extends BaseModel implements CartContract.Model{

  /**
   * Runs inside the Observable's subscribe step. It builds the batch-load parameters and passes
   * the emitter to the callback, which is the only link between the HTTP reply and the subscriber.
   */
  private void batchLoadCartsInBackground(ObservableEmitter emitter) throws Exception {
    HashMap<String, Object> params = new HashMap<>();
    // Coordinates are added only when AppConfigManager.getInstance().getLocationInfo() is non-null. Otherwise the batch
    // load is posted with an empty map.
    if(AppConfigManager.getInstance().getLocationInfo()!=null){
      params.put("longitude",AppConfigManager.getInstance().getLocationInfo().userLongitude);
      params.put("latitude",AppConfigManager.getInstance().getLocationInfo().userLatitude);
    }
    RequestFactory.getRequestManager(this).post("s11-oms/IReadShoppingCartRpcService/batchLoadShoppingCarts",params, new OkHttpRequestRxBaseBeanCallback<ObjBean<CartResult>>(emitter,true) {});
  }

  /**
   * Same pattern as the batch load, with fixed type 2 and page size 10; only pageNo varies, and
   * the emitter goes to the callback.
   */
  private void loadRecommendInBackground(int pageNo, ObservableEmitter emitter) throws Exception {
    HashMap<String, Object> params = new HashMap<>();
    params.put("type",2);
    params.put("pageNo",pageNo);
    params.put("pageSize",10);
    RequestFactory.getRequestManager(this).post("market-rpc/IUserRpcService/getCartSkuRecommend",params, new OkHttpRequestRxBaseBeanCallback<ArrBean<RecommendBean>>(emitter,true) {});
  }

  /**
   * baseSkuBean must be non-null, because its service tag and spec props are read without a check.
   * isBatch picks the endpoint: true posts to addGoods and false posts to addUserCart, with the
   * same parameter map in both cases.
   */
  @Override
  public void addSkuToCart(int buyCartType,long skuId, String buyerId,boolean isBatch, SkuAddCartPropsBean baseSkuBean,double skuNumber, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("skuId",skuId);
    params.put("addType",2);
    // skuType is sent only for a positive buyCartType. With 0 or a negative value the key is left
    // out entirely rather than sent as zero.
    if(buyCartType>0){
      params.put("skuType",buyCartType);
    }
    params.put("processType",baseSkuBean.getServiceTag());
    params.put("skuProps",baseSkuBean.getSkuSpecProp());
    params.put("amount",skuNumber);
    params.put("storeId",buyerId);
    IRequestManager requestManager = RequestFactory.getRequestManager(this);
    if(isBatch){
      requestManager.post("s11-oms/IShoppingCartRpcService/addGoods",params,callback);
    }else{
      requestManager.post("s11-oms/IBuyCartV2RpcService/addUserCart",params,callback);
    }
  }

  /**
   * Works like addSkuToCart but sends no spec props or amount, and uses addType 1 instead of 2.
   * The same buyCartType and isBatch rules apply.
   */
  @Override
  public void addSkuBasic(int buyCartType,long skuId, String buyerId,boolean isBatch, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("skuId",skuId);
    if(buyCartType>0){
      params.put("skuType",buyCartType);
    }
    params.put("addType",1);
    params.put("storeId",buyerId);
    IRequestManager requestManager = RequestFactory.getRequestManager(this);
    if(isBatch){
      requestManager.post("s11-oms/IShoppingCartRpcService/addGoods",params,callback);
    }else{
      requestManager.post("s11-oms/IBuyCartV2RpcService/addUserCart",params,callback);
    }
  }

  @Override
  public void addSkuToBuyCart(long skuId, String buyerId, int buyCartType, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("skuId",skuId);
    // The same boxed value 5 fills both addType and skuType, while the caller's buyCartType goes
    // under its own key unconditionally.
    Integer type = 5;
    params.put("addType", type);
    params.put("skuType",type);
    params.put("buyCartType",buyCartType);
    params.put("storeId",buyerId);
    RequestFactory.getRequestManager(this).post("s11-oms/IBuyCartV2RpcService/addUserCart",params,callback);
  }

  /**
   * Always posts to addUserCart with addType 2. Unlike addSkuToCart it has no batch switch and no
   * skuType, and baseSkuBean must still be non-null.
   */
  @Override
  public void addSkuToUserCart(long skuId, String buyerId, SkuAddCartPropsBean baseSkuBean,double skuNumber, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("skuId",skuId);
    params.put("addType",2);
    params.put("processType",baseSkuBean.getServiceTag());
    params.put("skuProps",baseSkuBean.getSkuSpecProp());
    params.put("amount",skuNumber);
    params.put("storeId",buyerId);
    RequestFactory.getRequestManager(this).post("s11-oms/IBuyCartV2RpcService/addUserCart",params,callback);
  }

  /**
   * Minimal add that sends only skuId, addType 1 and storeId.
   */
  @Override
  public void addSkuSimple(long skuId, String buyerId, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("skuId",skuId);
    params.put("addType",1);
    params.put("storeId",buyerId);
    RequestFactory.getRequestManager(this).post("s11-oms/IBuyCartV2RpcService/addUserCart",params,callback);
  }

  @Override
  public void removeCartItems(List<String> itemIds, OkHttpRequestCallback<ObjBean<Boolean>> callback) {
    // The ids list is sent as given under itemIds.
    HashMap<String, Object> params = new HashMap<>();
    params.put("itemIds",itemIds);
    RequestFactory.getRequestManager(this).post("s11-oms/IShoppingCartRpcService/removeBuyCartItems",params,callback);
  }

  @Override
  public void modifyUserCart(Map<String, Object> params, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
    // The caller builds the whole parameter map, and it is posted unchanged.
    RequestFactory.getRequestManager(this).post("s11-oms/IBuyCartV2RpcService/modifyUserCart",params,callback);
  }

  @Override
  public void quickAddGoods(
      Map<String, Object> params,
      OkHttpRequestCallback<ObjBean<Boolean>> callback) {
    // The caller supplies the complete map, and nothing is added here.
    RequestFactory.getRequestManager(this).post("s11-oms/IShoppingCartRpcService/quickAddGoods",params,callback);
  }

  @Override
  public void countCartSkuAmount(OkHttpRequestCallback<ObjBean<Integer>> callback) {
    // Sends a fixed command of count with optLevel 0; the integer total comes back in the
    // callback.
    HashMap<String,Object> params = new HashMap<>();
    params.put("command","count");
    params.put("optLevel",0);
    RequestFactory.getRequestManager(this).post("s11-oms/IReadShoppingCartRpcService/countCartsSkuAmount",params,callback);
  }

  @Override
  public Observable<ObjBean<CartResult>> observeCartResult() {
    // The batch load starts only on subscription, so subscribing twice posts two requests.
    return Observable.create(
        new ObservableOnSubscribe<ObjBean<CartResult>>() {
          @Override
          public void subscribe(ObservableEmitter<ObjBean<CartResult>> emitter) throws Exception {
            batchLoadCartsInBackground(emitter);
          }
        });
  }

  @Override
  public void loadMtSkuDetail(long skuId, OkHttpRequestCallback<ObjBean<TMartDetailBean>> callback) {
    Map<String,Object> paramObj = new HashMap<>();
    paramObj.put("skuId",skuId);
    RequestFactory.getRequestManager(this).post("jy-psc/ILoadSkuDetailInfoRpcService/loadMtSkuDetailInfo",paramObj,callback);
  }

  @Override
  public Observable<ArrBean<RecommendBean>> observeRecommend(int pageNo) {
    // pageNo is captured by the anonymous subscriber, so every subscription to this Observable
    // requests that same page.
    return Observable.create(
        new ObservableOnSubscribe<ArrBean<RecommendBean>>() {
          @Override
          public void subscribe(ObservableEmitter<ArrBean<RecommendBean>> emitter) throws Exception {
            loadRecommendInBackground(pageNo,emitter);
          }
        });
  }

  @Override
  public void queryReserveSkuDetail(long skuId, OkHttpRequestCallback<ObjBean<ReserveListBean>> callback) {
    Map<String,Object> paramObj = new HashMap<>();
    paramObj.put("skuId",skuId);
    // The only method in this class that posts through the inherited requestManager field instead
    // of asking RequestFactory.
    requestManager.post("market-app/IAppReserveQueryRpcService/queryReserveSkuDetail",paramObj,callback);
  }

  @Override
  public void loadSkuDetail(String storeId, long skuId, OkHttpRequestCallback<ObjBean<T11DetailBean>> callback) {
    Map<String,Object> paramObj = new HashMap<>();
    paramObj.put("skuId",skuId);
    paramObj.put("storeId",storeId);
    RequestFactory.getRequestManager(this).post("jy-psc/ILoadSkuDetailInfoRpcService/loadSkuDetailInfo",paramObj,callback);
  }

  @Override
  public void optGoods(Map<String, Object> paramObj, OkHttpRequestCallback<ObjBean<Boolean>> callback) {
    // The map is posted unchanged; what operation it performs depends entirely on the keys the
    // caller put in it.
    RequestFactory.getRequestManager(this).post("s11-oms/IShoppingCartRpcService/optGoods",paramObj,callback);
  }

  @Override
  public void queryOtherMultiPromotion(long promtId, long skuId, String storeId, OkHttpRequestCallback<ArrBean<PromotionBean>> callback) {
    // promtId, skuId and storeId are posted as given, with skuId going under the lowercase key
    // skuid.
    HashMap<String, Object> paramsObj = new HashMap<>();
    paramsObj.put("promtId",promtId);
    paramsObj.put("skuid",skuId);
    paramsObj.put("storeId",storeId);
    RequestFactory.getRequestManager(this).post("market-app/IAppPromtQueryRpcService/queryOtherMultiPromotion",paramsObj,callback);
  }

}
