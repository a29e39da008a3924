package com.jy.t11.video.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.video.bean.VideoChannelDetailBean;

/**
 * Callback for the channel content list, read through VideoMinePresenter.viewOf. The presenter
 * must be set before a response arrives. Both paths hide the queryChannelContentList loading key.
 */
public class VideoMinePresenter$1 extends OkHttpRequestCallback<ArrBean<VideoChannelDetailBean>> {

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
