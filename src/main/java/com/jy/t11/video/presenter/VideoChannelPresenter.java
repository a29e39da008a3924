/*
 * Runs the channel listing screen: it pages channels and changes a channel's follow status through
 * VideoChannelModel, forwarding each outcome to the view. Both methods return at once when no view
 * is attached. onStart calls model.cancel().
 */
package com.jy.t11.video.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.video.bean.VideoChannelDetailBean;
import com.jy.t11.video.contract.VideoChannelContract;
import com.jy.t11.video.model.VideoChannelModel;

public class VideoChannelPresenter extends BasePresenter<VideoChannelContract.View> implements VideoChannelContract.Presenter {
    public VideoChannelModel model = new VideoChannelModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    /**
     * 频道数据
     */
    @Override
    public void loadChannelList(int likeFlag, int pageNo, int pageSize) {
        if (!isAttached()){
            return;
        }
        // The request path doubles as the loading key; success and failure both hide with it
        // before reporting, so the indicator closes either way.
        view.showLoading("market-other/IAppCmsFoodieChannelRpcService/queryChannelList");
        model.loadChannelList(likeFlag, pageNo, pageSize, new OkHttpRequestCallback<ArrBean<VideoChannelDetailBean>>() {
            @Override
            public void success(ArrBean<VideoChannelDetailBean> pVideoChannelDetailBeanApiArrBean) {
                view.hideLoading("market-other/IAppCmsFoodieChannelRpcService/queryChannelList");
                // The data list goes to the view as is, with no empty check, unlike the channel
                // detail presenter.
                view.onVideoCategorySuccess(pVideoChannelDetailBeanApiArrBean.getData());
            }

            @Override
            public void failure(ApiBean pApiBean) {
                view.hideLoading("market-other/IAppCmsFoodieChannelRpcService/queryChannelList");
                view.onFailure(pApiBean);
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
        if (!isAttached()){
            return;
        }
        // No loading indicator is shown here, unlike in loadChannelList; the view gets either
        // onVideoSubscribeSuccess or onFailure.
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
}
