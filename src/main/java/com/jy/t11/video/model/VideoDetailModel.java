/*
 * Wraps the video list query and the follow endpoint for the video detail screen. Three methods
 * hit the same queryVideoList path and differ only in how the parameter map is made: plain paging,
 * paging plus a foodieVideoId, or a map supplied whole by the caller. Three more post to
 * attentionFoodie: a content follow with type 8, a follow with type 7, and a caller-built map. No
 * state is kept between calls, and each callback receives only its own response.
 */
package com.jy.t11.video.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.video.contract.VideoDetailContract;

import java.util.HashMap;
import java.util.Map;

public class VideoDetailModel extends BaseModel implements VideoDetailContract.Model {


    @Override
    public void loadVideos(int pageNo, int pageSize, OkHttpRequestCallback<ArrBean<VLogBean>> pTCallback) {
        Map<String, Object> pParams = new HashMap<>();
        pParams.put("pageNo", pageNo);
        pParams.put("pageSize", pageSize);
        RequestFactory.getRequestManager(this).post("market-other/IAppCmsFoodieVideoRpcService/queryVideoList", pParams, pTCallback);
    }

    @Override
    public void loadVideosByFoodieId(int pageNo, int pageSize, String foodieId, OkHttpRequestCallback<ArrBean<VLogBean>> pTCallback) {
        Map<String, Object> pParams = new HashMap<>();
        // The foodieId argument is sent under the key foodieVideoId.
        pParams.put("foodieVideoId", foodieId);
        pParams.put("pageNo", pageNo);
        pParams.put("pageSize", pageSize);
        RequestFactory.getRequestManager(this).post("market-other/IAppCmsFoodieVideoRpcService/queryVideoList", pParams, pTCallback);
    }

    @Override
    public void loadVideosByParams(Map<String, Object> pParams, OkHttpRequestCallback<ArrBean<VLogBean>> pTCallback) {
        // The caller's map is posted as is; no paging or id keys are added here, so it must
        // already carry everything the query needs.
        RequestFactory.getRequestManager(this).post("market-other/IAppCmsFoodieVideoRpcService/queryVideoList", pParams, pTCallback);
    }

    @Override
    public void setContentSubscribe(long contentId, int pStatus, OkHttpRequestCallback<ApiBean> pTCallback) {
        Map<String, Object> pParams = new HashMap<>();
        // contentId is a long here, where setFoodieAttention takes a String; type 8 is what sets
        // this request apart from the type 7 follow below.
        pParams.put("contentId", contentId);
        pParams.put("status", pStatus);
        pParams.put("type", 8);
        RequestFactory.getRequestManager(this)
                .post("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie", pParams, pTCallback);
    }

    @Override
    public void submitAttentionParams(Map<String, Object> pParams, OkHttpRequestCallback<ApiBean> pTCallback) {
        RequestFactory.getRequestManager(this)
                .post("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie", pParams, pTCallback);

    }

    @Override
    public void setFoodieAttention(String contentId, int status, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> pParams = new HashMap<>();
        pParams.put("contentId", contentId);
        pParams.put("status", status);
        pParams.put("type", 7);
        requestManager.post("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie", pParams, callback);
    }
}
