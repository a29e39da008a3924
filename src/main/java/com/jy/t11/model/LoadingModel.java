/*
 * Sends the loading screen's backend requests: each method builds a parameter map, posts it to one
 * RPC path and hands the caller's callback the parsed response, so results arrive asynchronously
 * and nothing is stored in the model.
 */
package com.jy.t11.model;

import com.jy.t11.contract.LoadingContract;
import com.jy.t11.core.bean.AdBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ConfigBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadingModel extends BaseModel implements LoadingContract.Model {

    @Override
    public void fetchGreyThemeSwitch(OkHttpRequestCallback<ArrBean<ConfigBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", "grey_theme_switch");
        // Gets a request manager from RequestFactory for this model instead of using the inherited
        // requestManager field.
        RequestFactory.getRequestManager(this).post("market-rpc/IPagePropsRpcService/findPageProps", map, callback);
    }

    /**
     * 根据code 获取 视频链接地址 介绍权限往后台接口
     */
    @Override
    public void queryPagePropsByCodes(OkHttpRequestCallback<ObjBean<HomePropBean>> callback) {
        // Both codes go in one list under "codeList", so one request returns both properties.
        List<String> codes = new ArrayList<>();
        codes.add("video_url");
        codes.add("privacy_policy");
        Map<String, Object> param = new HashMap<>();
        param.put("codeList", codes);
        requestManager.post("market-app/IAppHomePageRpcService/queryPagePropsByCode", param, callback);
    }

    /**
     * 获取loading广告路由
     */
    @Override
    public void queryAppStartInfo(OkHttpRequestCallback<ArrBean<AdBean>> callback) {
        // The map stays empty, so the post carries no parameters.
        Map<String, Object> map = new HashMap<>();
        requestManager.post("market-app/IAppHomePageRpcService/queryAPPStartInfo", map, callback);
    }
}
