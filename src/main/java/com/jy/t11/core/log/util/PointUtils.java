/*
 * Assembles tracking log maps and posts them through the shared ApiService. Every event starts
 * from getCommonParams (location, user, session, time) plus Util.buildDeviceInfo, then adds page
 * and event fields. Page views use log_typ 1 and go through uploadPagePoint; clicks and exposures
 * use log_typ 2. Page names, ids, sequence numbers and per-page counters come from the
 * PointManager singleton, and upload sends the maps on an IO thread and logs the outcome on the
 * main thread.
 */
package com.jy.t11.core.log.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.jy.t11.core.bean.ProductListBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.log.PageEvent;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.log.upload.RetrofitManager;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.DeviceManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import retrofit2.Response;

public class PointUtils {


    public static void sendClickLog(String eventId, Map<String, String> business) {
        PointManager pointManager = PointManager.getInstance();

        // Nothing is sent unless both the current and the previous page ids are set, so events
        // fired before two pages are recorded are dropped without a log.
        if (TextUtils.isEmpty(pointManager.getCurrentPageId()) || TextUtils.isEmpty(pointManager.getLastPageId())) {
            String msg = eventId + " clickPoint pageId or refPageId is null";
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // Later puts overwrite earlier ones, so the page and event fields below win over any
        // common or device key with the same name.
        map.putAll(getCommonParams());
        map.putAll(Util.buildDeviceInfo());

        if (business != null) {
            // The business map is nested under one key rather than merged into the top level.
            map.put("business", business);
        }

        map.put("pageurl", pointManager.getCurrentPage()); // 当前页面
        map.put("refpageurl", pointManager.getLastPage()); // 上一页面
        map.put("pageid", pointManager.getCurrentPageId()); // 当前页code
        map.put("refpageid", pointManager.getLastPageId()); // 上一页code
        map.put("eventid", eventId); // 事件id
        map.put("eventtime", String.valueOf(System.currentTimeMillis()));
        // Click events share log_typ 2 with exposures; only eventid tells them apart.
        map.put("log_typ", "2");


        upload(map);
    }

    public static void sendExposeLog(String eventId, Map<String, String> business) {

        PointManager pointManager = PointManager.getInstance();

        // Applies the same page-id check as sendClickLog and builds the same map.
        if (TextUtils.isEmpty(pointManager.getCurrentPageId()) || TextUtils.isEmpty(pointManager.getLastPageId())) {
            String msg = eventId + " exposePoint pageId or refPageId is null";
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.putAll(getCommonParams());
        map.putAll(Util.buildDeviceInfo());

        if (business != null) {
            map.put("business", business);
        }

        map.put("pageurl", pointManager.getCurrentPage()); // 当前页面
        map.put("refpageurl", pointManager.getLastPage()); // 上一页面
        map.put("pageid", pointManager.getCurrentPageId()); // 当前页code
        map.put("refpageid", pointManager.getLastPageId()); // 上一页code
        map.put("eventid", eventId); // 事件id
        map.put("eventtime", String.valueOf(System.currentTimeMillis()));
        map.put("log_typ", "2");

        upload(map);
    }

    public static Map<String, String> buildSkuBusiness(VLogBean vLogBean, long duration) {
        Map<String, String> businessMap = new HashMap<>();
        // Only the first SKU is used; an empty list gives an empty map, which adds nothing when
        // merged.
        if (CollectionUtils.isNotEmpty(vLogBean.getSkuList())) {
            businessMap.put("sku_id", "" + vLogBean.getSkuList().get(0).getSkuId());
            businessMap.put("pageValue", "" + vLogBean.getSkuList().get(0).getSkuId());
            // When this map is passed as uploadPagePoint's pageMap, this pageduration replaces the
            // value computed there.
            businessMap.put("pageduration", "" + duration);

        }
        return businessMap;
    }

    public static String getPageId(String pageid) {
        return PageEvent.getPageCode(pageid);
    }


    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();

        params.put("lon", String.valueOf(AMapManager.getInstance().getLongitude()));
        params.put("lat", String.valueOf(AMapManager.getInstance().getLatitude()));
        params.put("cityid", AMapManager.getInstance().getCityCode());
        params.put("uid", UserManager.getInstance().getUserId());
        params.put("uuid", DeviceManager.getInstance().getEncryptedDeviceId());
        params.put("sessionid", PointManager.getInstance().getSessionId());
        params.put("requesttime", String.valueOf(System.currentTimeMillis())); //请求时间
        params.put("applicationid", "app_android");
        params.put("location_id", StoreOptionManager.getInstance().getSelectedLocationId());

        // chanl_id is added only when a channel id is set, so otherwise the key is absent rather
        // than empty.
        if (!TextUtils.isEmpty(PointManager.getInstance().getChannelId())) {
            params.put("chanl_id", PointManager.getInstance().getChannelId());
        }
        return params;
    }

    public static void uploadPagePoint(String pageId, String refPageId, String pageUrl, String refPageUrl, Map<String, String> pageMap, Map<String, String> businessMap) {
        PointManager pointManager = PointManager.getInstance();
        // Here the ids come from the arguments, not from PointManager, so reportPlayProgress can
        // log a page other than the current one.
        if (TextUtils.isEmpty(pageId) || TextUtils.isEmpty(refPageId)) {
            LogUtils.logVerboseTaggedStub("T11_POINT_LOG", "pagePoint pageId or refPageId is null");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.putAll(PointUtils.getCommonParams());
        map.putAll(Util.buildDeviceInfo());


        if (businessMap != null) {
            map.put("business", businessMap);
        }

        map.put("pageurl", pageUrl); // 当前页面
        map.put("refpageurl", refPageUrl); // 上一页面
        map.put("pageid", pageId); // 当前页code
        map.put("refpageid", refPageId); // 上一页code
        map.put("log_typ", "1");
        // Each page view takes the next value from PointManager's sequence.
        map.put("seqnum", pointManager.nextSequence());

        // A stored count of 1 gives flag 1 and stores 0; any other value gives flag 0 and stores
        // 1, so unless something else sets the count, successive views of one page alternate
        // between 1 and 0.
        int firstrequestflag = pointManager.getEventCount(pageId) == 1 ? 1 : 0;

        map.put("firstrequestflag", firstrequestflag);
        pointManager.setEventCount(pageId, firstrequestflag == 1 ? 0 : 1);

        map.put("pagevalue", pointManager.getCurrentPageRefer());
        map.put("refpagevalue", pointManager.getLastPageRefer());
        // Duration is the gap between the current and previous page timestamps held by
        // PointManager.
        map.put("pageduration", pointManager.getCurrentPageTime() - pointManager.getLastPageTime());

        if (pageMap != null) {
            // pageMap is merged last and flat, so its keys override anything above, including
            // pageid and pageduration.
            map.putAll(pageMap);
        }

        upload(map);
    }

    public static void sendPageViewLog(Map<String, String> pageMap, Map<String, String> businessMap) {
        PointManager pointManager = PointManager.getInstance();
        uploadPagePoint(pointManager.getCurrentPageId(), pointManager.getLastPageId(), pointManager.getCurrentPage(), pointManager.getLastPage(), pageMap, businessMap);
    }


    /**
     * 【vlog】埋点
     */
    public static void reportPlayProgress(int lastPlayPosFromAdapter, int listSize, VLogBean vLogBean, long duration) {
        if (lastPlayPosFromAdapter >= listSize) {
            return;
        }

        // 当前及上一页面名称
        Stack<String> mStack = PointManager.getInstance().getPathStack();
        // lastElement throws on an empty stack, so at least one page must be on the path; with
        // only one, it serves as both the current and the referring page.
        String curPageRefer = mStack.lastElement();
        String refPageRefer = mStack.size() >= 2 ? mStack.elementAt(mStack.size() - 2) : curPageRefer;

        // The SKU map goes in as pageMap, so sku_id, pageValue and pageduration land at the top
        // level, and no business map is sent.
        uploadPagePoint(PointUtils.getPageId(curPageRefer), PointUtils.getPageId(refPageRefer),
                curPageRefer,
                refPageRefer,
                PointUtils.buildSkuBusiness(vLogBean, duration), null);
    }


    /**
     * 【vlog】埋点
     */
    public static void reportVideoClick(VLogBean vLogBean, String pos) {

        List<ProductListBean> skuList = vLogBean.getSkuList();
        // 构造 sku_ids 参数
        String sku_ids = "";
        String sku_id = "";
        String skuIdList = "";
        // Example: SKU ids 11 and 22 build "11_22_", which is trimmed below to "11_22"; with no
        // SKUs, sku_ids stays empty.
        if (skuList != null) {
            for (ProductListBean skuBean : skuList) {
                skuIdList += skuBean.getSkuId() + "_";
            }
            if (skuList.size() > 0) {
                sku_id = skuList.get(0).getSkuId() + "";
            }
        }

        if (!TextUtils.isEmpty(skuIdList)) {
            sku_ids = skuIdList.substring(0, skuIdList.length() - 1);
        }


        HashMap<String, String> params = new HashMap<>();
        params.put("sku_ids", sku_ids);
        // Positions 1 and 2 give sku_id only when there is at most one SKU (empty if there are
        // none), 3 to 5 always give an empty sku_id, and any other pos leaves the key out.
        if (TextUtils.equals(pos, "1")) {
            // 判断商品数量来填 sku_id
            if (skuList != null && skuList.size() > 1) {
                params.put("sku_id", "");
            } else {
                params.put("sku_id", sku_id);
            }
        } else if (TextUtils.equals(pos, "2")) {
            // 判断商品数量来填 sku_id
            if (skuList != null && skuList.size() > 1) {
                params.put("sku_id", "");
            } else {
                params.put("sku_id", sku_id);
            }
        } else if (TextUtils.equals(pos, "3")) {
            // sku_id 空值
            params.put("sku_id", "");
        } else if (TextUtils.equals(pos, "4")) {
            // sku_id 空值
            params.put("sku_id", "");
        } else if (TextUtils.equals(pos, "5")) {
            // sku_id 空值
            params.put("sku_id", "");
        }
        // pos is also sent as content_id, and the map goes through PointManager.sendClickEvent
        // rather than sendClickLog.
        params.put("content_id", pos);
        params.put("channel_value", vLogBean.getVideoName());
        params.put("multiple_prod_jump", "0");

        PointManager.getInstance().sendClickEvent("food_vlog_prod_click", params);
    }

    /**
     * The Disposable returned by subscribe is not kept, hence the CheckResult suppression; the
     * request cannot be cancelled from here.
     */
    @SafeVarargs
    @SuppressLint("CheckResult")
    public static void upload(Map<String, Object>... params) {
        // All maps go in one request body; with Response<Void>, any HTTP reply reaches the first
        // consumer whatever its status, and only network or conversion failures reach the second.
        RetrofitManager.getApiService()
                .uploadLog(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<Void>>() {
                    @Override
                    public void accept(Response<Void> value) {
                        for (Map<String, Object> json : params) {
                            LogUtils.logVerboseTaggedStub("T11_POINT_LOG", "upload point " +
                                    json.get("pageid") + " success!!!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        for (Map<String, Object> json : params) {
                            LogUtils.logVerboseTaggedStub("T11_POINT_LOG", "upload point " +
                                    json.get("pageid") + "  err:" + error.getMessage());
                        }
                    }
                });
    }
}
