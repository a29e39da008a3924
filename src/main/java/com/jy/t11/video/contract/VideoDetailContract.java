package com.jy.t11.video.contract;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface VideoDetailContract  {
    interface Model {

    }

    /**
     * Callbacks for the detail screen.
     */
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
         * Reports a cancel result on its own, apart from like and subscribe.
         */
        void onVideoCancelSuccess(ApiBean data);
    }

    interface Presenter {

    }
}
