package com.jy.t11.video.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.video.bean.VideoChannelContentListBean;
import com.jy.t11.video.contract.VideoChannelDetailContract;

/**
 * 频道内容列表回调，非空时交给视图
 */
public class VideoChannelDetailPresenter$2 extends OkHttpRequestCallback<ArrBean<VideoChannelContentListBean>> {
    /**
     * Must be set before the response arrives, because the view is reached through this presenter.
     */
    public VideoChannelDetailPresenter presenter;
    @Override
    public void success(ArrBean<VideoChannelContentListBean> t) {
        if (CollectionUtils.isNotEmpty(t.getData())){
            ((VideoChannelDetailContract.View) VideoChannelDetailPresenter.viewOf(presenter))
                    .onChannelContentListSuccess(t.getData());
        }
    }

    /**
     * Failures are ignored, and the view keeps its current content.
     */
    @Override
    public void failure(ApiBean pApiBean) {

    }
}
