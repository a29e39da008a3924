/*
 * Follows or unfollows a channel item from a fragment and tells a listener once the server accepts
 * the change. It reuses VideoMineModel's map-forwarding follow request and wraps it in the view's
 * loading indicator, which is keyed by the request path. Failures are reported to the view.
 * onStart calls model.cancel().
 */
package com.jy.t11.video.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.video.fragment.VideoChannelDetailFragment;
import com.jy.t11.video.model.VideoMineModel;

import java.util.HashMap;
import java.util.Map;

public class VideoChannelDetailFragmentPresenter extends BasePresenter {
    public VideoMineModel model = new VideoMineModel();
    @Override
    public void onStart() {
        model.cancel();
    }

    /**
     * 提交关注，成功后回调监听
     *
     * @param contentId
     * @param status
     */
    public void submitAttention(String contentId, int status,int type,VideoChannelDetailFragment.OnLikeListener listener) {
        Map<String, Object> pParams = new HashMap<>();
        pParams.put("contentId", contentId);
        pParams.put("status", status);
        pParams.put("type", type);
        // The loading key is the request path, and both callback branches hide with the same key,
        // so each show is matched by a hide.
        view.showLoading("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie");
        model.submitAttention(pParams,new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void failure(ApiBean pApiBean) {
                view.hideLoading("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie");
                view.onFailure(pApiBean);
            }

            @Override
            public void success(ApiBean pApiBean) {
                view.hideLoading("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie");
                // The listener runs only on success; a failure leaves it uncalled.
                listener.onLike();
            }
        });
    }
}
