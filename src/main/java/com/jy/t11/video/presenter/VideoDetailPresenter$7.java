package com.jy.t11.video.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.util.CollectionUtils;

/**
 * Callback that keeps only the first item of the returned list. The presenter field must be set
 * before a response arrives, since both methods read the view through it.
 */
public class VideoDetailPresenter$7 extends OkHttpRequestCallback<ArrBean<VLogBean>> {

  public VideoDetailPresenter presenter;

  /**
   * 成功
   *
   * @param bean
   */
  @Override
  public void success(ArrBean<VLogBean> bean) {
    VideoDetailPresenter.viewOf(presenter).hideLoading("market-other/IAppCmsFoodieVideoRpcService/queryVideoList");
    // An empty or null list hides the loading but calls no other view method, so the view gets
    // neither a detail nor a failure.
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
