/*
 * Gathers the requests of a home screen: the app update check, popup, ad-place layout, page
 * properties, category header, notices, a single foodie video and the location list. Each method
 * builds its own parameter map, so the calls share no state beyond the delivery mode and
 * serviceability read from StoreOptionManager. The calls do not depend on one another, and each
 * result comes back only through its callback.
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
import com.jy.t11.home.bean.HomeWrapTempBean;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;
import com.jy.t11.home.contract.HomeV2Contract;

import java.util.HashMap;
import java.util.Map;

public class HomeV2Model extends BaseModel implements HomeV2Contract.Model, NoticeInfoNetModel {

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
        // The popup flag is "1" when StoreOptionManager reports the current location as
        // serviceable and "2" otherwise, sent as a string; HomeV3Model makes the same choice from
        // isInDeliveryRange instead.
        String ifInStore = StoreOptionManager.getInstance().isCurrentLocationServiceable() ? "1" : "2";
        params.put("ifInStore", ifInStore);
        requestManager.post("market-app/IAppHomePageRpcService/findNewPopup", params, callback);
    }


    @Override
    public void queryHomeAdPlaceInfo(OkHttpRequestCallback<ObjBean<HomeWrapTempBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        //1外卖2自取
        params.put("showType", StoreOptionManager.getInstance().deliveryType);
        //手机终端 1-app,2-wap
        params.put("channel", 1);
        requestManager.post("market-other/IAppCmsAdPlaceRpcService/queryHomeAdPlaceInfo", params, callback);
    }

    @Override
    public void queryPageProps(OkHttpRequestCallback<ObjBean<HomePropBean>> callback) {
        // No parameters are sent from here, so neither delivery mode nor location is passed
        // explicitly.
        requestManager.post("market-app/IAppHomePageRpcService/queryPageProps", callback);
    }

    /**
     * 首页-分类推荐页左侧内容接口
     */
    @Override
    public void queryCategoryHomeHeader(OkHttpRequestCallback<ArrBean<NewTypeOneLevelTypeBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "4");
        // Unlike the header call in CategoryProductModel, no locationId is sent; only the type
        // filter "4" is given.
        RequestFactory.getRequestManager(this).post("market-app/IAppAdPlaceRpcService/queryCategoryHomeHeader", params, callback);
    }

    @Override
    public void queryHomeNotice(String attributeType, OkHttpRequestCallback<ArrBean<NoticeInfoBean>> callback) {

        Map<String, Object> params = new HashMap<>();
        // The attribute type is passed through unchecked.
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
        // With page 1 and size 1, the reply holds at most one video, so callers read just the
        // first entry.
        requestManager.post("market-other/IAppCmsFoodieVideoRpcService/queryVideoList", params, callback);
    }

    @Override
    public void queryLocationList(OkHttpRequestCallback<ArrBean<LocationListBean>> callback) {
        // The location list is also posted without parameters, through a manager obtained from
        // RequestFactory rather than the inherited field.
        RequestFactory.getRequestManager(this).post("jy-shop/ILocationRpcService/queryLocationList", callback);
    }

}
