/*
 * Backs the product detail screen by turning each contract call into one POST to a backend RPC
 * path. Each method packs its arguments into a HashMap keyed by the server's field names and hands
 * the map and the caller's callback to a request manager, so results arrive asynchronously through
 * that callback. The methods share no state of their own and need no call order. Some use the
 * inherited requestManager field, others fetch one with RequestFactory.getRequestManager(this).
 * The ad-place query is exposed instead as an RxJava Observable that posts per subscription, and
 * the cart add sends a JSON body built from one map entry.
 */
package com.jy.t11.home.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ProductDetailBean;
import com.jy.t11.core.bean.PromtDetailBean;
import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.bean.UserLocationInfoBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.OkHttpRequestRxBaseBeanCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.bean.DetailCouponInfoBean;
import com.jy.t11.home.bean.FreightRuleBean;
import com.jy.t11.home.bean.GoodsAddAtmosphereBean;
import com.jy.t11.home.bean.HomeBean;
import com.jy.t11.home.bean.ProductDetailSaleRankBean;
import com.jy.t11.home.bean.ProductLikeBean;
import com.jy.t11.home.bean.SkuDetailServerBean;
import com.jy.t11.home.contract.ProductDetailContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailModel extends BaseModel implements ProductDetailContract.Model {
    @Override
    public void addSkusToCart(Map<String, Object> params, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
        // Only the value under "addCartParamsDto" is serialized with fastjson and sent as the JSON
        // body; any other entries in params are ignored, so callers must put the whole cart
        // payload under that key.
        requestManager.postJson("s11-oms/IBuyCartV2RpcService/addMainSkusIntoUserCart", JSON.toJSONString(params.get("addCartParamsDto")), callback);
    }

    @Override
    public void queryBlacklistInfo(String storeId, long skuId, OkHttpRequestCallback<ObjBean<DetailCouponInfoBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("storeId", storeId);
        // Uses RequestFactory.getRequestManager(this) rather than the inherited field; the
        // callback receives the blacklist result typed as DetailCouponInfoBean.
        RequestFactory.getRequestManager(this).post("market-app/IAppGlobalBlacklistRpcService/getBlacklistInfo",
                params,
                callback);
    }

    @Override
    public void checkSkuAddCartMultiStore(String skuId, String originalStoreId, String newLocationId, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("originalStoreId", originalStoreId);
        params.put("newLocationId", newLocationId);
        // sites is fixed at 1 for every call; only the SKU and the two store/location IDs vary
        // with the arguments.
        params.put("sites", 1);
        params.put("skuId", skuId);
        requestManager.post("market-app/IAppPromtQueryRpcService/checkSkuAddCarOfMultipleStore", params, callback);
    }

    @Override
    public void receiveCouponFromSkuDetail(String storeId, long couponId, long publishId, OkHttpRequestCallback<ObjBean> callback) {
        // The store, coupon and publish IDs go as three flat fields; the callback is typed with a
        // raw ObjBean, so no payload type is fixed here.
        Map<String, Object> params = new HashMap<>();
        params.put("couponId", couponId);
        params.put("publishId", publishId);
        params.put("storeId", storeId);
        requestManager.post("market-app/IAppCouponRpcService/userGetCouponFromSkuDetail", params, callback);
    }

    @Override
    public void queryInstantDelivery(String storeId, long skuId, double latitude, double longitude, OkHttpRequestCallback<ObjBean<Boolean>> callback) {
        // Latitude and longitude are put as doubles alongside the SKU and store IDs, and the
        // callback's payload is a single Boolean.
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("storeId", storeId);
        RequestFactory.getRequestManager(this).post("s11-oms/IDeliveryTimeRpcService/instantDelivery", params, callback);
    }

    @Override
    public void loadSkuDetail(String storeId, long skuId, OkHttpRequestCallback<ObjBean<ProductDetailBean>> callback) {
        // Main detail load: skuId and storeId are the only inputs, and the parsed
        // ProductDetailBean arrives through the callback.
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("storeId", storeId);
        RequestFactory.getRequestManager(this).post("jy-psc/ILoadSkuDetailInfoRpcService/loadSkuDetailInfo", params, callback);
    }

    @Override
    public void loadCategorySkuExtInfo(String storeId, long skuId, OkHttpRequestCallback<ObjBean<GoodsAddAtmosphereBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("skuId",skuId);
        map.put("storeId",storeId);
        requestManager.post("market-other/ICommunityInfoRpcService/queryCategorySkuExtInfo",map,callback);
    }

    @Override
    public Observable<ArrBean<HomeBean>> observeAdPlaceInfo(String channel, String name, String storeId) {
      // Observable.create defers the POST until subscription, and each subscriber triggers its own
      // request; the emitter is handed to postAdPlaceQuery so the callback can feed the result
      // into the stream.
      return  Observable.create(emitter -> this.postAdPlaceQuery(channel,name,storeId,emitter));
    }
    /**
     * The throws clause matches the Observable.create subscribe function, so an exception thrown
     * while posting is delivered as an error on the stream instead of escaping.
     */
    private void postAdPlaceQuery(String channel, String name, String storeId, ObservableEmitter emitter) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("name", name);
        params.put("storeId", storeId);
        // The empty braces make an anonymous subclass, so ArrBean<HomeBean> stays recorded as its
        // generic superclass at runtime; the callback is built around the emitter, which is how
        // the response reaches subscribers.
        requestManager.post("market-app/IAppAdPlaceRpcService/queryAdPlaceInfo", params, new OkHttpRequestRxBaseBeanCallback<ArrBean<HomeBean>>(emitter,true){});
    }



    @Override
    public void queryCommodityDetailPromt(String storeId, long skuId, OkHttpRequestCallback<ObjBean<PromtDetailBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("storeId", storeId);
        RequestFactory.getRequestManager(this).post("market-app/IAppPromtQueryRpcService/queryCommodityDetailPromt", params, callback);
    }

    @Override
    public void queryReserveSkuDetail(long skuId, OkHttpRequestCallback<ObjBean<ReserveListBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        // Only the SKU ID is sent; unlike most queries in this class there is no store ID.
        requestManager.post("market-app/IAppReserveQueryRpcService/queryReserveSkuDetail", params, callback);
    }


    @Override
    public void querySkuDetailRecommends(String storeId, List<Long> skuIdList, OkHttpRequestCallback<ArrBean<RecommendBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The whole list is put as one value, so an empty or null list is passed on as given and
        // the request manager decides how it is encoded.
        params.put("skuIdList", skuIdList);
        params.put("storeId", storeId);
        RequestFactory.getRequestManager(this).post("market-app/IAppCategoryRpcService/getSkuDetailRecommends", params, callback);
    }

    @Override
    public void queryBuyerStepStatus(String storeId, long skuId, OkHttpRequestCallback<ObjBean<Boolean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("storeId", storeId);
        // The city code is added as adCode only when location info is cached and its userCityCode
        // is non-empty; for example, a null location info sends just skuId and storeId.
        UserLocationInfoBean locationInfoBean = AppConfigManager.getInstance().getLocationInfo();
        if(locationInfoBean!=null && !TextUtils.isEmpty(locationInfoBean.userCityCode)){
            params.put("adCode", locationInfoBean.userCityCode);
        }
        RequestFactory.getRequestManager(this).post("s11-stock/IStkQueryRpcService/queryBuyerStepStatus", params, callback);
    }

    @Override
    public void loadBuyerCart(String storeId, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        // buyCartType is fixed at 6, the same value SearchModel posts for its cart calls.
        map.put("buyCartType", 6);
        map.put("storeId", storeId);
        requestManager.post("s11-oms/IBuyCartV2RpcService/loadBuyerCart", map, callback);
    }

    @Override
    public void getSpCode(String scene, String url, OkHttpRequestCallback<ObjBean<String>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("scene", scene);
        map.put("url", url);
        // envVersion is always "release", so callers choose only the scene and url.
        map.put("envVersion", "release");
        RequestFactory.getRequestManager(this).post("market-rpc/IWxRpcService/getSpCode", map, callBack);
    }

    @Override
    public void likeOrViewSku(List<Long> skuIds, OkHttpRequestCallback<ObjBean<ProductLikeBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The SKU ID list is the only parameter and is sent as a single value.
        params.put("skuIds", skuIds);
        RequestFactory.getRequestManager(this).post("market-app/IAppHomePageRpcService/likeOrViewSku", params, callback);
    }

    @Override
    public void querySkuEvaluate(long skuId, OkHttpRequestCallback<ObjBean<CommentBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        requestManager.post("market-app/IAppInviteEvaluateRpcService/querySkuDetailEvaluateSingle", params, callback);
    }

    @Override
    public void getProdDeliveryInfo(String storeId, int inFence, long skuId, double latitude, double longitude, OkHttpRequestCallback<ObjBean<FreightRuleBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("storeId", storeId);
        // inFence is forwarded unchanged as an int, together with the same SKU, store and
        // coordinate fields that queryInstantDelivery sends.
        params.put("inFence", inFence);
        requestManager.post("s11-oms/IDeliveryTimeRpcService/getProdDeliveryInfo", params, callback);
    }

    @Override
    public void queryLikeCount(String storeId, long skuId, OkHttpRequestCallback<ObjBean<ProductLikeBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("storeId", storeId);
        RequestFactory.getRequestManager(this).post("market-app/IAppHomePageRpcService/queryLikeCount", params, callback);
    }

    @Override
    public void querySkuRecipeInfo(String storeId, long skuId, OkHttpRequestCallback<ArrBean<RecipeDetailBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("storeId", storeId);
        requestManager.post("market-app/IAppCmsRecipeRpcService/querySkuRecipeInfo", params, callback);
    }

    @Override
    public void querySkuBdInfo(String storeId, long skuId, OkHttpRequestCallback<ObjBean<ProductDetailSaleRankBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("storeId", storeId);
        requestManager.post("market-app/IAppCategoryRpcService/querySkuBdInfo", params, callback);
    }

    @Override
    public void querySkuDetailServer(long skuId, String storeId, int skuType, OkHttpRequestCallback<ArrBean<SkuDetailServerBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // This method takes skuId before storeId, the reverse of most methods here, so check
        // argument order at call sites; skuType is forwarded as given.
        params.put("skuType", skuType);
        params.put("storeId", storeId);
        params.put("skuId", skuId);
        RequestFactory.getRequestManager(this).post("market-app/IAppHomePageRpcService/querySkuDetailServer", params, callback);
    }

    @Override
    public void submitSkuNotice(String storeId, String nickname, long skuId, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> params = new HashMap<>();
        // nickname is sent with the SKU and store IDs; the ApiBean callback carries no typed
        // payload.
        params.put("nickname", nickname);
        params.put("skuId", skuId);
        params.put("storeId", storeId);
        RequestFactory.getRequestManager(this).post("s11-stock/IStkNoticeRpcService/skuNotice", params, callback);
    }
}
