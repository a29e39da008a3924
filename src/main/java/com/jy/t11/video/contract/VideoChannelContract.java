/*
 * Defines the model-view-presenter split for a channel list screen. The Presenter takes paging and
 * subscribe requests, the Model carries them out and reports through OkHttp callbacks, and the
 * View receives the parsed results.
 */
package com.jy.t11.video.contract;

import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.video.bean.VideoChannelDetailBean;

import java.util.List;

public interface VideoChannelContract {
    interface Model {
        /**
         * Results come back as an ArrBean of channel details, while the View's callback takes a
         * List of them.
         */
        void loadChannelList(int likeFlag, int pageNo, int pageSize, OkHttpRequestCallback<ArrBean<VideoChannelDetailBean>> callback);

        void setSubscribe(String contentId, int status, OkHttpRequestCallback<ApiBean> callback);
    }

    interface View extends BaseView {
        /**
         * 视频关注
         */
        void onVideoSubscribeSuccess(ApiBean data);

        void onVideoCategorySuccess(List<VideoChannelDetailBean> data);
    }

    interface Presenter {
        void loadChannelList(int likeFlag, int pageNo, int pageSize);

        void setSubscribe(String contentId, int status);
    }
}
