/*
 * Issues home-screen requests. It has the same set as HomeV2Model without queryHomeAdPlaceInfo and
 * queryCategoryHomeHeader, and adds a page ad-place query. The update check, notices, video and
 * location-list requests are built the same way as there. The popup and ad-place calls read the
 * delivery range and delivery mode from StoreOptionManager at call time. Every result is returned
 * only through the callback given.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.HomeDialogBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.NoticeInfoBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.UpdateInfoBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.bean.HomeWrapTempV3Bean;
import com.jy.t11.home.contract.HomeV3Contract;

import java.util.HashMap;
import java.util.Map;

public class HomeV3Model extends BaseModel implements HomeV3Contract.Model, NoticeInfoNetModel {

    /**
     * 接口名称: 获取最新版本号
     * <p>
     * 接口类型：其他
     */
    @Override
    public void getNewApp(OkHttpRequestCallback<ObjBean<UpdateInfoBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "ANDROID");
        requestManager.post("jy-shop/IAppUpdateRpcService2/getNewApp", params, callback);
    }

    /**
     * 接口名称: 查询首页弹窗
     * 接口类型：其他
     */
    @Override
    public void findNewPopup(OkHttpRequestCallback<ObjBean<HomeDialogBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageType", "0");
        // Here the popup flag comes from isInDeliveryRange: "1" when in range and "2" otherwise,
        // always sent as a string.
        String ifInStore = StoreOptionManager.getInstance().isInDeliveryRange() ? "1" : "2";
        params.put("ifInStore", ifInStore);
        requestManager.post("market-app/IAppHomePageRpcService/findNewPopup", params, callback);
    }

    @Override
    public void queryHomePageAdPlace(OkHttpRequestCallback<ObjBean<HomeWrapTempV3Bean>> callback) {
        Map<String, Object> params = new HashMap<>();
        //1外卖2自取
        params.put("showType", StoreOptionManager.getInstance().deliveryType);
        // Unlike queryHomeAdPlaceInfo in HomeV2Model, no channel value is sent, only the delivery
        // mode.
        requestManager.post("market-other/IAppCmsAdPlaceRpcService/queryHomePageAdPlace", params, callback);
    }

    @Override
    public void queryPageProps(OkHttpRequestCallback<ObjBean<HomePropBean>> callback) {
        // Posts without a parameter map, as the page-properties call in HomeV2Model does.
        requestManager.post("market-app/IAppHomePageRpcService/queryPageProps", callback);
    }

    @Override
    public void queryHomeNotice(String attributeType, OkHttpRequestCallback<ArrBean<NoticeInfoBean>> callback) {

        Map<String, Object> params = new HashMap<>();
        params.put("attributeType", attributeType);
        requestManager.post("market-app/IAppHomePageRpcService/queryHomeNotice", params, callback);
    }

    /**
     * 接口名称：获取视频列表
     * 接口类型：其他
     */
    @Override
    public void queryVideoList(String locationId, String foodieVideoId, OkHttpRequestCallback<ArrBean<VLogBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("foodieVideoId", foodieVideoId);
        //页号,最小1
        params.put("pageNo", 1);
        //页大小,最小1
        params.put("pageSize", 1);
        params.put("locationId", locationId);
        // Page 1 with size 1 limits the reply to a single video at most.
        requestManager.post("market-other/IAppCmsFoodieVideoRpcService/queryVideoList", params, callback);
    }

    @Override
    public void queryLocationList(OkHttpRequestCallback<ArrBean<LocationListBean>> callback) {
        // Gets its manager from RequestFactory for this model instead of using the inherited
        // requestManager field.
        RequestFactory.getRequestManager(this).post("jy-shop/ILocationRpcService/queryLocationList", callback);
    }

}
