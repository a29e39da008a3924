/*
 * Lays out a video feed screen. The Model loads channels and videos and posts attention changes,
 * each through an OkHttp callback, while the View receives the outcomes; the Presenter declares no
 * methods.
 */
package com.jy.t11.video.contract;

import java.util.Map;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.video.bean.VideoChannelDetailBean;

import java.util.List;

public interface VideoContract {
    interface Model {
        void loadChannels(OkHttpRequestCallback<ArrBean<VideoChannelDetailBean>> callback);

        /**
         * Query values are passed as a String-to-Object map rather than typed arguments, so this
         * interface does not fix their keys.
         */
        void loadVideos(Map<String, Object> params, OkHttpRequestCallback<ArrBean<VLogBean>> callback);

        void submitAttention(Map<String, Object> pParams, OkHttpRequestCallback<ApiBean> callback);
    }

    interface View extends BaseView {
        /**
         * 视频关注/点赞
         */
        void onVideoSubscribeSuccess(ApiBean data);

        /**
         * 视频点赞
         */
        void onVideoLikeSuccess(ApiBean data);

        void onVideoCategorySuccess(List<VideoChannelDetailBean> data);

        void onVideoListSuccess(List<VLogBean> data);
    }

    interface Presenter {

    }
}
