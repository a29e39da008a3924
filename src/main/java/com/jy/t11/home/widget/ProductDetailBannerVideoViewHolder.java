/*
 * Binds one banner page that holds a video. The constructor finds the player and controller in the
 * item view and hands the controller to the player. bindData then loads the cover and sets the URL
 * with the volume muted. It either starts playback on Wi‑Fi or leaves the controller in its
 * stopped layout.
 */
package com.jy.t11.home.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.APP;
import com.jy.t11.core.bean.MainAndAssistImgListBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.T11Util;
import com.jy.t11.home.R;
import com.jy.t11.videoplayer.T11VideoPlayer;
import com.jy.t11.videoplayer.VideoFromType;

public class ProductDetailBannerVideoViewHolder extends RecyclerView.ViewHolder {

    public T11VideoPlayer videoPlayer;

    public ProductDetailBannerVideoPlayerController controller;

    public ProductDetailBannerVideoViewHolder(@NonNull View itemView) {
        super(itemView);
        videoPlayer = itemView.findViewById(R.id.frame_video);
        controller = itemView.findViewById(R.id.video_controller);
        controller.bringProgressToFront();
        videoPlayer.setController(controller, false);
    }

    /**
     * Does nothing when the layout has no controller. GIF cover URLs go through loadBitmapIntoView
     * and all others through loadImage.
     */
    public void bindData(MainAndAssistImgListBean bean, boolean autoPlay) {
        if (controller != null) {
            if (T11Util.isGifUrl(bean.getCoverImgurl())) {
                GlideUtils.loadBitmapIntoView(bean.getCoverImgurl(), controller.getCoverImage());
            } else {
                GlideUtils.loadImage(bean.getCoverImgurl(), controller.getCoverImage());
            }
            controller.bringProgressToFront();
            // Setting volume 0 before setUp makes every bound page start muted, matching the
            // controller's silent icon.
            videoPlayer.setVolume(0);
            videoPlayer.setUp(bean.getImgUrl(), null);
            // Autoplay needs both the flag and Wi‑Fi; otherwise resetView pauses the player and
            // shows the controls.
            if (NetWorkUtil.isWifi(APP.getApp()) && autoPlay) {
                videoPlayer.start();
            } else {
                controller.resetView();
            }
            // Taps on the video surface act as taps on the pause button, and each bind replaces
            // the previous listener.
            videoPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.onClick(controller.findViewById(R.id.iv_pause11));
                }
            });
        }
    }

    public void pausePlayback() {
        if (controller != null && videoPlayer != null) {
            controller.resetView();
        }
    }

    public void setPlayerSize(int width, int height) {
        videoPlayer.setVideoSize(width, height, VideoFromType.PRODUCT_DETAIL);
    }

    public void setSilentMode(boolean showSilentView) {
        if (controller != null) {
            controller.bringProgressToFront();
            controller.setSilentViewMargin(showSilentView);
        }
    }

}
