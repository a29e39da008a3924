package com.jy.t11.video.presenter;

import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.video.contract.VideoAdsContract;

/**
 * Presenter for the video ads view with no requests of its own; onStart does nothing.
 */
public class VideoAdsPresenter extends BasePresenter<VideoAdsContract.View> implements VideoAdsContract.Presenter {
    @Override
    public void onStart() {

    }
}
