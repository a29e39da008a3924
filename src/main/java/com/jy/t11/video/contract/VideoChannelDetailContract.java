/*
 * Describes a channel detail screen in model-view-presenter form. The Presenter mirrors the
 * Model's two calls without the callback argument, and the View receives the channel, its content
 * list and the subscribe results.
 */
package com.jy.t11.video.contract;

import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.video.bean.VideoChannelContentListBean;
import com.jy.t11.video.bean.VideoChannelDetailBean;

import java.util.List;

public interface VideoChannelDetailContract  {
    interface Model {
        /**
         * The detail arrives wrapped in an ArrBean even though the View receives a single bean.
         */
        void loadChannelDetail(String channelId, OkHttpRequestCallback<ArrBean<VideoChannelDetailBean>> callback);

        void setSubscribe(String contentId, int status, OkHttpRequestCallback<ApiBean> callback);
    }

    interface View extends BaseView {
        /**
         * 视频关注
         */
        void onVideoSubscribeSuccess(ApiBean data);

        void onChannelDetail(VideoChannelDetailBean data);

        void onChannelContentListSuccess(List<VideoChannelContentListBean> data);
    }

    interface Presenter {
        void loadChannelDetail(String channelId);

        void setSubscribe(String contentId, int status);
    }
}
