/*
 * Drives the VLOG detail screen by turning view requests into calls on one VideoDetailModel and
 * routing each reply back to the attached view. The three list loads and the foodie follow show a
 * loading indicator keyed by the service path. They then hand the model an anonymous callback that
 * hides that same key and forwards either the data or the failing ApiBean. Liking and the type-9
 * status update skip the loading indicator. The static VideoDetailCallback is a reusable variant
 * that reaches the view through viewOf and reports only the first video of a list.
 */
package com.jy.t11.video.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.video.contract.VideoDetailContract;
import com.jy.t11.video.model.VideoDetailModel;

import java.util.HashMap;
import java.util.Map;

/**
 * VLOG视频详情Presenter
 */
public class VideoDetailPresenter extends BasePresenter<VideoDetailContract.View>
        implements VideoDetailContract.Presenter {

    /**
     * Shared by every request method and cancelled from onStart.
     */
    public VideoDetailModel model = new VideoDetailModel();

    /**
     * 供同包的回调类访问view
     *
     * @param presenter
     */
    public static VideoDetailContract.View viewOf(VideoDetailPresenter presenter) {
        // Returns whatever view the base presenter currently holds, so a callback run after
        // detachment gets that state rather than a checked value.
        return presenter.view;
    }

    @Override
    public void onStart() {
        // Each start of the presenter asks the model to cancel, so calls issued before this point
        // are left to the model to drop.
        model.cancel();
    }

    /**
     * 加载vlog列表
     *
     * @param page
     * @param pageSize
     */
    public void loadVideoList(int page, int pageSize) {
        // Without an attached view, no request is sent and no callback is created, because both
        // callbacks and the loading call go through view.
        if (!isAttached()) {
            return;
        }
        // The key passed to showLoading must match the one passed to hideLoading in both
        // callbacks, or the indicator for this path stays shown.
        view.showLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
        model.loadVideos(page, pageSize, new OkHttpRequestCallback<ArrBean<VLogBean>>() {
            @Override
            public void success(ArrBean<VLogBean> bean) {
                view.hideLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
                // The whole page list is forwarded as received, with no check for empty data here.
                view.onVideoListSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
                view.onFailure(bean);
            }
        });
    }

    /**
     * 加载特定达人的vlog列表
     *
     * @param page
     * @param pageSize
     */
    public void loadFilteredVideoList(int page, int pageSize,String foodieId) {
        // Same flow as loadVideoList; only the model call differs by filtering on foodieId.
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
        model.loadVideosByFoodieId(page, pageSize, foodieId, new OkHttpRequestCallback<ArrBean<VLogBean>>() {
            @Override
            public void success(ArrBean<VLogBean> bean) {
                view.hideLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
                view.onVideoListSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
                view.onFailure(bean);
            }
        });
    }

    /**
     * 查询vlog列表
     *
     * @param params
     */
    public void loadVideoListByParams(Map<String, Object> params) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
        // The caller builds the whole query map, so paging and filter keys come from params rather
        // than from this method.
        model.loadVideosByParams(params, new OkHttpRequestCallback<ArrBean<VLogBean>>() {
            @Override
            public void success(ArrBean<VLogBean> bean) {
                view.hideLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
                view.onVideoListSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
                view.onFailure(bean);
            }
        });
    }


    /**
     * 点赞
     *
     * @param contentId
     * @param like
     */
    public void likeVideo(long contentId, int like) {
        if (!isAttached()) {
            return;
        }
        // No loading indicator is shown for a like, so neither callback hides one.
        model.setContentSubscribe(contentId, like, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean bean) {
                view.onVideoLikeSuccess(bean);
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }
        });
    }


    /**
     * 关注/取消关注达人
     *
     * @param contentId
     * @param subscribe
     */
    public void subscribeFoodie(String contentId, int subscribe) {
        if (!isAttached()) {
            return;
        }
        // Uses the attention key, distinct from the list key, so a follow and a list load can show
        // and hide their indicators independently.
        view.showLoading("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie");
        model.setFoodieAttention(contentId, subscribe, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean bean) {
                view.hideLoading("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie");
                view.onVideoSubscribeSuccess(bean);
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie");
                view.onFailure(bean);
            }
        });
    }


    /**
     * 提交type为9的内容状态
     *
     * @param status
     * @param contentId
     */
    public void updateVideoStatus(int status, long contentId) {
        // Builds the body for the shared attention call with type fixed at 9; for example, status
        // 0 and contentId 42 send {type=9, status=0, contentId=42}.
        Map<String,Object> map = new HashMap<>();
        map.put("type",9);
        map.put("status",status);
        map.put("contentId",contentId);
        model.submitAttentionParams(map, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean bean) {
                view.hideLoading("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie");
                // Success is reported through onVideoCancelSuccess rather than the subscribe
                // callback used by subscribeFoodie.
                view.onVideoCancelSuccess(bean);
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie");
                view.onFailure(bean);
            }
        });
    }

    /**
     * A callback that can be built apart from any presenter method; presenter must be assigned
     * before the request completes, since both methods read the view through it.
     */
    public static class VideoDetailCallback extends OkHttpRequestCallback<ArrBean<VLogBean>> {

        public VideoDetailPresenter presenter;

        /**
         * 成功
         *
         * @param bean
         */
        @Override
        public void success(ArrBean<VLogBean> bean) {
            VideoDetailPresenter.viewOf(presenter).hideLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
            // Only the first element is shown as the detail; when the list is empty, hiding the
            // loading indicator is all that happens.
            if(CollectionUtils.isNotEmpty(bean.getData())){
                VideoDetailPresenter.viewOf(presenter).onVideoDetail(bean.getData().get(0));
            }
        }

        /**
         * 失败
         *
         * @param bean
         */
        @Override
        public void failure(ApiBean bean) {
            VideoDetailPresenter.viewOf(presenter).hideLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
            VideoDetailPresenter.viewOf(presenter).onFailure(bean);
        }
    }
}
