/*
 * Loads home-screen setup data: the bottom tabs and gift-card settings for the selected location,
 * and the merchants for every known location id. Each call reads StoreOptionManager at the moment
 * it is made, so results reflect the location chosen before the call.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.home.MerchantByLocationBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.bean.HomeBottomTabParentBean;
import com.jy.t11.home.contract.HomeInfoContract;
import com.jy.t11.my.bean.HomeGiftCardInfoBean;

import java.util.HashMap;
import java.util.Map;

public class HomeInfoModel extends BaseModel implements HomeInfoContract.Model {
    /**
     * 获取首页底部tab
     *
     * @param callback 回调
     */
    @Override
    public void queryHomeTab(OkHttpRequestCallback<ObjBean<HomeBottomTabParentBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The selected location id is sent as it is, and this method does not check whether a
        // location has been chosen.
        params.put("locationId", StoreOptionManager.getInstance().getSelectedLocationId());
        requestManager.post("market-app/IAppHomeTabRpcService/queryHomeTabApp", params, callback);
    }

    @Override
    public void queryGiftCardConfig(OkHttpRequestCallback<ObjBean<HomeGiftCardInfoBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("locationId", StoreOptionManager.getInstance().getSelectedLocationId());
        requestManager.post("market-app/IAppGiftCardComplexRpcService/queryGiftCardCommonConfig", params, callback);
    }

    @Override
    public void queryMerchantByLocations(OkHttpRequestCallback<ArrBean<MerchantByLocationBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the other two calls, this one sends the whole id list under locationIdList and
        // posts to a shop service instead of market-app.
        params.put("locationIdList", StoreOptionManager.getInstance().getLocationIds());
        requestManager.post("shop/IFrontRpcService/queryMerchantByLocations", params, callback);
    }
}
