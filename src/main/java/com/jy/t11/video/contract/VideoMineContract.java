package com.jy.t11.video.contract;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.video.bean.VideoChannelDetailBean;

import java.util.List;

public interface VideoMineContract {
    interface Model {

    }

    /**
     * Callbacks for the user's own videos.
     */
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
