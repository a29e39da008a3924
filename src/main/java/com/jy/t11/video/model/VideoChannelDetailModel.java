/*
 * Sends the requests behind one channel's detail screen: fetching that channel by id, and
 * following or unfollowing it. Each call builds a new parameter map and hands the caller's
 * callback straight to the request layer, so results and errors come back only through that
 * callback.
 */
package com.jy.t11.video.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.video.bean.VideoChannelDetailBean;
import com.jy.t11.video.contract.VideoChannelDetailContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频频道
 */

public class VideoChannelDetailModel extends BaseModel implements VideoChannelDetailContract.Model {
    @Override
    public void loadChannelDetail(String channelId, OkHttpRequestCallback<ArrBean<VideoChannelDetailBean>> callback) {
        Map<String, Object> pParams = new HashMap<>();
        pParams.put("channelId", channelId);
        // Page 1 of size one, so at most one channel comes back; VideoChannelDetailPresenter shows
        // only element 0.
        pParams.put("pageNo", 1);
        pParams.put("pageSize", "1");
        RequestFactory.getRequestManager(this)
                .post("market-other/IAppCmsFoodieChannelRpcService/queryChannelList", pParams, callback);

    }

    @Override
    public void setSubscribe(String contentId, int status, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> pParams = new HashMap<>();
        pParams.put("contentId", contentId);
        pParams.put("status", status);
        // Type 7 matches the other channel follow requests in these models, while
        // VideoDetailModel.setContentSubscribe sends 8 to the same path.
        pParams.put("type", 7);
        requestManager.post("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie", pParams, callback);
    }
}
