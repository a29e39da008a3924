/*
 * Lays out a video detail screen. The Model offers three ways to page videos (plain, by foodie id,
 * or by a free parameter map) and three ways to change subscriptions. The View receives detail,
 * list, subscribe, like and cancel results, and the Presenter declares no methods.
 */
package com.jy.t11.video.contract;

import java.util.Map;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface VideoDetailContract  {
    interface Model {
        void loadVideos(int pageNo, int pageSize, OkHttpRequestCallback<ArrBean<VLogBean>> pTCallback);

        void loadVideosByFoodieId(int pageNo, int pageSize, String foodieId, OkHttpRequestCallback<ArrBean<VLogBean>> pTCallback);

        void loadVideosByParams(Map<String, Object> pParams, OkHttpRequestCallback<ArrBean<VLogBean>> pTCallback);

        /**
         * The content id here is a long, but setFoodieAttention takes its id as a String, so
         * callers must pass the matching type.
         */
        void setContentSubscribe(long contentId, int pStatus, OkHttpRequestCallback<ApiBean> pTCallback);

        void submitAttentionParams(Map<String, Object> pParams, OkHttpRequestCallback<ApiBean> pTCallback);

        void setFoodieAttention(String contentId, int status, OkHttpRequestCallback<ApiBean> callback);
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

        void onVideoDetail(VLogBean data);

        void onVideoListSuccess(List<VLogBean> data);

        /**
         * Cancellation has its own callback, separate from the subscribe success callback.
         */
        void onVideoCancelSuccess(ApiBean data);
    }

    interface Presenter {

    }
}
