/*
 * Issues the channel list query and the channel follow request for the channel listing screen.
 * loadChannelList pages through channels, adding likeFlag only in one case, and setSubscribe posts
 * a follow change. Both post freshly built maps to fixed market-other paths and leave every
 * outcome to the given callback.
 */
package com.jy.t11.video.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.video.bean.VideoChannelDetailBean;
import com.jy.t11.video.contract.VideoChannelContract;

import java.util.HashMap;
import java.util.Map;

public class VideoChannelModel extends BaseModel implements VideoChannelContract.Model{
    @Override
    public void loadChannelList(int likeFlag, int pageNo, int pageSize, OkHttpRequestCallback<ArrBean<VideoChannelDetailBean>> callback) {
        Map<String, Object> pParams = new HashMap<>();
        // likeFlag is sent only when it equals 1; any other value omits the key, so likeFlag 0 or
        // 2 sends just pageNo and pageSize.
        if (likeFlag==1){
            pParams.put("likeFlag", likeFlag);
        }
        pParams.put("pageNo", pageNo);
        pParams.put("pageSize", pageSize);
        RequestFactory.getRequestManager(this)
                .post("market-other/IAppCmsFoodieChannelRpcService/queryChannelList", pParams, callback);
    }

    @Override
    public void setSubscribe(String contentId, int status, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> pParams = new HashMap<>();
        pParams.put("contentId", contentId);
        pParams.put("status", status);
        pParams.put("type", 7);
        RequestFactory.getRequestManager(this)
                .post("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie", pParams, callback);
    }
}
