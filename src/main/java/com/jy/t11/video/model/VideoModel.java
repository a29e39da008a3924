/*
 * Supplies the main video screen with its channel tabs, its video lists and a follow action.
 * Channels come from a fixed first page of ten. Video queries and follow requests post
 * caller-built maps unchanged, so the caller controls every filter and paging key. Results reach
 * the caller only through the callbacks.
 */
package com.jy.t11.video.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.video.bean.VideoChannelDetailBean;
import com.jy.t11.video.contract.VideoContract;

import java.util.HashMap;
import java.util.Map;

public class VideoModel extends BaseModel implements VideoContract.Model {


    @Override
    public void loadChannels(OkHttpRequestCallback<ArrBean<VideoChannelDetailBean>> callback) {
        Map pParams = new HashMap<>();
        // Always page 1 of size 10, so at most ten channels are loaded and no later page is ever
        // requested here.
        pParams.put("pageNo", 1);
        pParams.put("pageSize", 10);
        RequestFactory.getRequestManager(this)
                .post("market-other/IAppCmsFoodieChannelRpcService/queryChannelList", pParams, callback);
    }

    @Override
    public void loadVideos(Map<String, Object> params, OkHttpRequestCallback<ArrBean<VLogBean>> callback) {
        RequestFactory.getRequestManager(this).post("market-other/IAppCmsFoodieVideoRpcService/queryVideoList", params, callback);
    }

    @Override
	public void submitAttention(Map<String, Object> pParams, OkHttpRequestCallback<ApiBean> callback) {
        RequestFactory.getRequestManager(this)
                .post("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie", pParams, callback);

	}
}
