/*
 * Serves a user's own video list and follow actions. loadUserVideos builds the page request from
 * the user id, paging values and bizType and posts it to queryVideoList. submitAttention forwards
 * a map the caller has already filled, as VideoChannelDetailFragmentPresenter does with contentId,
 * status and type. Responses go only to the callback.
 */
package com.jy.t11.video.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.video.contract.VideoMineContract;

import java.util.HashMap;
import java.util.Map;

public class VideoMineModel extends BaseModel implements VideoMineContract.Model {

    @Override
    public void loadUserVideos(int bizType, int pageNo, int pageSize, String userId, OkHttpRequestCallback<ArrBean<VLogBean>> callback) {
        Map<String, Object> pParams = new HashMap<>();
        pParams.put("userId", userId);
        pParams.put("pageNo", pageNo);
        pParams.put("pageSize", pageSize);
        pParams.put("bizType", bizType);
        RequestFactory.getRequestManager(this).post("market-other/IAppCmsFoodieVideoRpcService/queryVideoList", pParams, callback);
    }

    @Override
    public void submitAttention(Map<String, Object> pParams, OkHttpRequestCallback<ApiBean> callback) {
        // The map is posted unchanged, so the caller picks the type value.
        RequestFactory.getRequestManager(this).post("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie", pParams, callback);
    }
}
