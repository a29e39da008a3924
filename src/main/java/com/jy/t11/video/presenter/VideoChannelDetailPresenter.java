/*
 * Drives the channel detail screen: it loads one channel's header data and changes its follow
 * status through VideoChannelDetailModel, then passes the results to the view. A nested static
 * callback lets channel content list requests made elsewhere reach this presenter's view through
 * viewOf. onStart calls model.cancel().
 */
package com.jy.t11.video.presenter;

import android.text.TextUtils;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.video.bean.VideoChannelContentListBean;
import com.jy.t11.video.bean.VideoChannelDetailBean;
import com.jy.t11.video.contract.VideoChannelDetailContract;
import com.jy.t11.video.model.VideoChannelDetailModel;

public class VideoChannelDetailPresenter extends BasePresenter<VideoChannelDetailContract.View> implements VideoChannelDetailContract.Presenter{

    public VideoChannelDetailModel model = new VideoChannelDetailModel();

    /**
     * 供频道内容列表回调取得当前视图
     */
    public static BaseView viewOf(VideoChannelDetailPresenter presenter) {
        // The view is returned as BaseView, so ChannelContentListCallback casts it back to
        // VideoChannelDetailContract.View before use.
        return presenter.view;
    }

    @Override
    public void onStart() {
        model.cancel();
    }

    @Override
    public void loadChannelDetail(String channelId) {
        // A null or empty id sends nothing, and the view hears nothing back.
        if (TextUtils.isEmpty(channelId)){
            return;
        }
        model.loadChannelDetail(channelId,new OkHttpRequestCallback<ArrBean<VideoChannelDetailBean>>() {
            @Override
            public void success(ArrBean<VideoChannelDetailBean> pVideoChannelDetailBeanApiArrBean) {
                // Only the first channel of a non-empty list reaches the view; an empty list or
                // any failure leaves the view untouched, with no loading shown and no error
                // reported.
                if (CollectionUtils.isNotEmpty(pVideoChannelDetailBeanApiArrBean.getData())){
                    view.onChannelDetail(pVideoChannelDetailBeanApiArrBean.getData().get(0));
                }
            }

            @Override
            public void failure(ApiBean pApiBean) {

            }
        });
    }
    /**
     * 订阅
     *
     * @param status
     */
    @Override
    public void setSubscribe(String contentId, int status) {
        // Nothing is sent when no view is attached.
        if (!isAttached()){
            return;
        }
        model.setSubscribe(contentId, status, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void failure(ApiBean pApiBean) {
                view.onFailure(pApiBean);
            }

            @Override
            public void success(ApiBean pApiBean) {
                view.onVideoSubscribeSuccess(pApiBean);
            }
        });
    }

    /**
     * 频道内容列表回调，非空时交给视图
     */
    public static class ChannelContentListCallback extends OkHttpRequestCallback<ArrBean<VideoChannelContentListBean>> {
        /**
         * This must be set before the response arrives, because success reads the view through
         * this presenter; failure does nothing.
         */
        public VideoChannelDetailPresenter presenter;
        @Override
        public void success(ArrBean<VideoChannelContentListBean> t) {
            if (CollectionUtils.isNotEmpty(t.getData())){
                ((VideoChannelDetailContract.View) VideoChannelDetailPresenter.viewOf(presenter))
                        .onChannelContentListSuccess(t.getData());
            }
        }

        @Override
        public void failure(ApiBean pApiBean) {

        }
    }
}
