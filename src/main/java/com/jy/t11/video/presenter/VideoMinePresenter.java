/*
 * Backs the VLOG personal page by sending like and follow actions and the current user's
 * liked-video list through one VideoMineModel. Like and follow each build a map holding contentId,
 * status and a type code (8 or 9). Both then funnel into submitStatusUpdate, which passes the same
 * code back to the view with the result. A static ChannelContentListCallback forwards
 * channel-content results to the view through viewOf.
 */
package com.jy.t11.video.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.video.bean.VideoChannelDetailBean;
import com.jy.t11.video.contract.VideoMineContract;
import com.jy.t11.video.model.VideoMineModel;

import java.util.HashMap;
import java.util.Map;

/**
 * vlog个人主页Presenter
 */
public class VideoMinePresenter extends BasePresenter<VideoMineContract.View>
        implements VideoMineContract.Presenter {

    /**
     * One model instance serves every request here and is cancelled from onStart.
     */
    public VideoMineModel model = new VideoMineModel();

    /**
     * 供同包的回调类访问view
     *
     * @param presenter
     */
    public static VideoMineContract.View viewOf(VideoMinePresenter presenter) {
        // Gives the static nested callback access to the presenter's view field.
        return presenter.view;
    }

    @Override
    public void onStart() {
        // Each presenter start asks the model to cancel before new requests are made.
        model.cancel();
    }

    /**
     * 点赞
     *
     * @param contentId
     * @param like
     */
    public void likeVideo(String contentId, int like) {
        // For example, likeVideo("42", 1) sends {contentId=42, status=1, type=8} and reports back
        // with actionType 8.
        Map<String, Object> map = new HashMap<>();
        map.put("contentId",contentId);
        map.put("status",like);
        map.put("type",8);
        submitStatusUpdate(map,8);
    }

    /**
     * 关注
     *
     * @param contentId
     * @param subscribe
     */
    public void subscribeVideo(String contentId, int subscribe) {
        // Same shape as likeVideo but with type 9, so the view's shared handler tells the two
        // apart by actionType.
        Map<String, Object> map = new HashMap<>();
        map.put("contentId",contentId);
        map.put("status",subscribe);
        map.put("type",9);
        submitStatusUpdate(map,9);
    }

    /**
     * actionType is captured by the callback and handed to onVideoLikeOrSubscribe, letting a
     * single view method handle both like and follow replies.
     */
    public final void submitStatusUpdate(Map<String,Object> params,int actionType) {
        view.showLoading("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie");
        model.submitAttention(params, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean bean) {
                view.hideLoading("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie");
                view.onVideoLikeOrSubscribe(bean, actionType);
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie");
                view.onFailure(bean);
            }
        });
    }

    /**
     * 加载喜欢的vlog列表
     *
     * @param page
     * @param pageSize
     * @param refresh
     * @param contentId
     */
    public void loadLikedVideoList(int page, int pageSize, int refresh, String contentId) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
        // The list is requested for the user id held by UserManager, and page, pageSize and
        // refresh are passed through unchanged.
        model.loadUserVideos(page, pageSize, refresh, UserManager.getInstance().getUserId(),
                new OkHttpRequestCallback<ArrBean<VLogBean>>() {
                    @Override
                    public void success(ArrBean<VLogBean> bean) {
                        view.hideLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
                        view.onVideoListLikeSuccess(bean.getData());
                    }

                    @Override
                    public void failure(ApiBean bean) {
                        view.hideLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
                        view.onFailure(bean);
                    }
                });
    }

    /**
     * A callback for channel-content lists; its presenter field must be set before the reply
     * arrives, because both methods reach the view through it.
     */
    public static class ChannelContentListCallback extends OkHttpRequestCallback<ArrBean<VideoChannelDetailBean>> {

        public VideoMinePresenter presenter;

        /**
         * 成功
         *
         * @param bean
         */
        @Override
        public void success(ArrBean<VideoChannelDetailBean> bean) {
            VideoMinePresenter.viewOf(presenter).hideLoading("market-other/IAppCmsFoodieChannelRpcService/queryChannelContentList");
            VideoMinePresenter.viewOf(presenter).onVideoCategorySuccess(bean.getData());
        }

        /**
         * 失败
         *
         * @param bean
         */
        @Override
        public void failure(ApiBean bean) {
            VideoMinePresenter.viewOf(presenter).hideLoading("market-other/IAppCmsFoodieChannelRpcService/queryChannelContentList");
            VideoMinePresenter.viewOf(presenter).onFailure(bean);
        }
    }
}
