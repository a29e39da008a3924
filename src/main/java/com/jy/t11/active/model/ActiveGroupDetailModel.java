/*
 * Issues the network requests behind a group-buy detail screen. Each method builds a fresh
 * parameter map from its arguments and a few fixed values, posts it to one endpoint path and
 * passes the caller's callback straight through. Results therefore arrive only via that callback,
 * and the model keeps no state. Most calls get their request manager from RequestFactory for this
 * model; querySkuEvaluate and queryDeliveryInfo use the inherited requestManager field instead.
 * The location read in queryDeliveryInfo is the only input the caller does not pass in.
 */
package com.jy.t11.active.model;

import com.jy.t11.active.bean.DeliveryBean;
import com.jy.t11.active.bean.GroupBannerBean;
import com.jy.t11.active.bean.GroupSummaryBean;
import com.jy.t11.active.bean.ProductLikeBean;
import com.jy.t11.active.bean.PromtDetailBean;
import com.jy.t11.home.bean.SkuDetailServerBean;
import com.jy.t11.active.contract.ActiveGroupDetailContract;
import com.jy.t11.core.aservice.address.AddressWrapBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.bean.GroupDetailBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ProductDetailFromGroupBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.model.BaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveGroupDetailModel extends BaseModel implements ActiveGroupDetailContract.Model {

    @Override
    public void queryBanners(OkHttpRequestCallback<ArrBean<GroupBannerBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // These fixed channel and name values pick the ad place. ActiveGroupModel queries the same
        // endpoint with 6 and 1.
        params.put("channel",5);
        params.put("name",10);
        RequestFactory.getRequestManager(this).post("market-app/IAppAdPlaceRpcService/queryAdPlaceInfo", params, callback);
    }

    @Override
    public void queryAddressList(OkHttpRequestCallback<ObjBean<AddressWrapBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        // buyCartType 10 is the same value that ActivePayModel sends for its address list.
        map.put("buyCartType", 10);
        RequestFactory.getRequestManager(this).post("market-app/IAppUserAddressRpcService/queryUserAddressList", map, callback);
    }

    @Override
    public void queryGroupDetail(long promtId, OkHttpRequestCallback<ObjBean<GroupDetailBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        // Here the promotion id goes under the key "id", unlike the "promtId" key used by the
        // summary and delivery queries.
        map.put("id", promtId);
        RequestFactory.getRequestManager(this).post("market-app/IAppGroupShoppingRpcService/queryGroupShoppingById", map, callback);

    }

    @Override
    public void queryGroupSummaryList(long promtId, OkHttpRequestCallback<ObjBean<GroupSummaryBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("promtId", promtId);
        // The request is always for page 1 with 3 entries; this method cannot ask for a later
        // page.
        map.put("pageNo", 1);
        map.put("pageSize", 3);
        RequestFactory.getRequestManager(this).post("s11-oms/IGroupOrderFrontQueryRpcService/queryGroupSummaryList", map, callback);
    }

    @Override
    public void queryPromtDetail(String storeId, long skuId, OkHttpRequestCallback<ObjBean<PromtDetailBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        // queryPromtDetail, queryProductDetail and queryLikeCount send the same skuId and storeId
        // pair to different services. The store id travels as a String and the sku id as a long.
        map.put("skuId", skuId);
        map.put("storeId", storeId);
        RequestFactory.getRequestManager(this).post("market-app/IAppPromtQueryRpcService/queryCommodityDetailPromt", map, callback);
    }

    @Override
    public void queryProductDetail(String storeId, long skuId, OkHttpRequestCallback<ObjBean<ProductDetailFromGroupBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("skuId", skuId);
        map.put("storeId", storeId);
        RequestFactory.getRequestManager(this).post("jy-psc/ILoadSkuDetailInfoRpcService/loadSkuDetailInfo", map, callback);
    }

    @Override
    public void getWxSpCode(String pathParams, String path, OkHttpRequestCallback<ObjBean<String>> callback) {
        Map<String, Object> map = new HashMap<>();
        // pathParams becomes "scene" and path becomes "url"; envVersion is fixed at "release".
        map.put("scene", pathParams);
        map.put("url", path);
        map.put("envVersion", "release");
        RequestFactory.getRequestManager(this).post("market-rpc/IWxRpcService/getSpCode", map, callback);
    }

    @Override
    public void queryLikeCount(String storeId, long skuId, OkHttpRequestCallback<ObjBean<ProductLikeBean>> stringOkHttpRequestCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("skuId", skuId);
        map.put("storeId", storeId);
        RequestFactory.getRequestManager(this).post("market-app/IAppHomePageRpcService/queryLikeCount", map, stringOkHttpRequestCallback);
    }

    @Override
    public void likeOrViewSku(List<Long> skuIds, OkHttpRequestCallback<ObjBean<ProductLikeBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        // The whole id list goes as one "skuIds" value; an empty list is sent as it is.
        map.put("skuIds", skuIds);
        RequestFactory.getRequestManager(this).post("market-app/IAppHomePageRpcService/likeOrViewSku", map, callback);
    }

    @Override
    public void querySkuEvaluate(long skuID, OkHttpRequestCallback<ObjBean<CommentBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("skuId", skuID);
        requestManager.post("market-app/IAppInviteEvaluateRpcService/querySkuDetailEvaluateSingle", map, callback);
    }

    @Override
    public void queryDeliveryInfo(long promtId, int deliveryType, OkHttpRequestCallback<ObjBean<DeliveryBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("promtId", promtId);
        map.put("deliveryType", deliveryType);
        // Coordinates are added only when location info exists; otherwise only promtId and
        // deliveryType are sent.
        if (AppConfigManager.getInstance().getLocationInfo()!=null){
            map.put("lng",  AppConfigManager.getInstance().getLocationInfo().userLongitude);
            map.put("lat",  AppConfigManager.getInstance().getLocationInfo().userLatitude);
        }

        requestManager.post("s11-oms/IGroupOrderFrontRpcService/queryProdDeliveryInfo", map, callback);
    }

    @Override
    public void querySkuDetailServer(long skuId, OkHttpRequestCallback<ArrBean<SkuDetailServerBean>> arrBeanOkHttpRequestCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("skuId", skuId);
        RequestFactory.getRequestManager(this).post("market-app/IAppHomePageRpcService/querySkuDetailServer", map, arrBeanOkHttpRequestCallback);
    }

    @Override
    public void checkJoinGroupOrder(String orderGroupId, OkHttpRequestCallback<ObjBean<String>> callback) {
        Map<String, Object> map = new HashMap<>();
        // The group order id goes as a String under "orderGroupId"; the yes or no answer comes
        // back through the ObjBean<String> callback.
        map.put("orderGroupId", orderGroupId);
        RequestFactory.getRequestManager(this).post("s11-oms/IGroupOrderFrontRpcService/checkAbleJoinGroupOrder", map, callback);
    }
}
