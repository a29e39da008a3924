/*
 * Lays out a screen for one user's videos. The Model pages videos for a user id under a bizType
 * and posts attention changes, and the View receives the lists and the action results.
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

public interface VideoMineContract {
    interface Model {
        void loadUserVideos(int bizType, int pageNo, int pageSize, String userId, OkHttpRequestCallback<ArrBean<VLogBean>> callback);

        void submitAttention(Map<String, Object> pParams, OkHttpRequestCallback<ApiBean> callback);
    }

    interface View extends BaseView {
        /**
         * 视频关注/点赞
         */
        void onVideoLikeOrSubscribe(ApiBean data, int actionType);

        void onVideoCategorySuccess(List<VideoChannelDetailBean> data);

        /**
         * 我的视频|喜欢视频
         */
        void onVideoListLikeSuccess(List<VLogBean> data);
    }

    interface Presenter {

    }
}
