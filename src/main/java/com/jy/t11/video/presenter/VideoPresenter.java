/*
 * Runs the VLOG channel screen, loading video lists and channel categories and sending like,
 * follow and channel-follow actions through one VideoModel. Each action builds a map of type,
 * status and contentId, where the type code is 8, 9 or 7. That map goes to submitRequest, which
 * checks attachment, shows the attention loading key and calls the model. Each caller's callback
 * then hides that key and reports success or the failing ApiBean.
 */
package com.jy.t11.video.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.video.bean.VideoChannelDetailBean;
import com.jy.t11.video.contract.VideoContract;
import com.jy.t11.video.model.VideoModel;

import java.util.HashMap;
import java.util.Map;

/**
 * vlog频道Presenter
 */
public class VideoPresenter extends BasePresenter<VideoContract.View>
        implements VideoContract.Presenter {

    /**
     * Used by every request and cancelled in onStart.
     */
    public VideoModel model = new VideoModel();

    /**
     * 加载vlog列表
     *
     * @param params
     */
    public void loadVideoList(Map<String, Object> params) {
        // Without an attached view, the list request is never sent.
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
        model.loadVideos(params, new OkHttpRequestCallback<ArrBean<VLogBean>>() {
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
     * @param like
     * @param contentId
     */
    public void likeVideo(int like, long contentId) {
        // For example, likeVideo(1, 42) sends {type=8, status=1, contentId=42}.
        Map<String,Object> params = new HashMap<>();
        params.put("type", 8);
        params.put("status", like);
        params.put("contentId", contentId);
        // submitRequest shows the attention loading indicator, so this callback only needs to hide
        // it.
        submitRequest(params, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean bean) {
                view.hideLoading("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie");
                view.onVideoLikeSuccess(bean);
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie");
                view.onFailure(bean);
            }
        });
    }

    /**
     * 关注
     *
     * @param subscribe
     * @param contentId
     */
    public void subscribeVideo(int subscribe, long contentId) {
        // Type 9 marks a video follow; success goes to onVideoSubscribeSuccess.
        Map<String,Object> params = new HashMap<>();
        params.put("type", 9);
        params.put("status", subscribe);
        params.put("contentId", contentId);
        submitRequest(params, new OkHttpRequestCallback<ApiBean>() {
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
     * Callers pass callbacks that hide the attention key, so the show here and their hide must use
     * the same string. When no view is attached, nothing is sent and the callback never runs.
     */
    public void submitRequest(Map<String, Object> params, OkHttpRequestCallback<ApiBean> callback) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie");
        model.submitAttention(params, callback);
    }

    @Override
    public void onStart() {
        // Each presenter start asks the model to cancel first.
        model.cancel();
    }

    /**
     * 关注/取消关注达人
     *
     * @param subscribe
     * @param contentId
     */
    public void subscribeChannel(int subscribe, String contentId) {
        Map<String, Object> map = new HashMap<>();
        // Type 7 is used for the channel follow and shares onVideoSubscribeSuccess with the type-9
        // video follow, so the view gets no type to tell them apart.
        map.put("type", 7);
        map.put("status", subscribe);
        map.put("contentId", contentId);
        submitRequest(map, new OkHttpRequestCallback<ApiBean>() {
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
     * 查询频道列表
     */
    public void loadChannelCategories() {
        if (!isAttached()) {
            return;
        }
        // Uses its own channel-list key so this indicator is tracked apart from the video list and
        // attention keys.
        view.showLoading("market-other/IAppCmsFoodieChannelRpcService/queryChannelContentList");
        model.loadChannels(new OkHttpRequestCallback<ArrBean<VideoChannelDetailBean>>() {
            @Override
            public void success(ArrBean<VideoChannelDetailBean> bean) {
                view.hideLoading("market-other/IAppCmsFoodieChannelRpcService/queryChannelContentList");
                view.onVideoCategorySuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-other/IAppCmsFoodieChannelRpcService/queryChannelContentList");
                view.onFailure(bean);
            }
        });
    }
}
