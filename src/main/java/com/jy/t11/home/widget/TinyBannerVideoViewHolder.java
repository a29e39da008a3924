/*
 * Holds one banner page that plays a video through T11VideoPlayer, driven by a
 * TinyVideoBannerController found in the same item view. bindData sets the cover image, loads the
 * video muted, and either starts playback or just shows the controls. The other methods forward
 * show, resize and restart requests to the pair.
 */
package com.jy.t11.home.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.APP;
import com.jy.t11.core.bean.MainAndAssistImgListBean;
import com.jy.t11.core.bean.TinyDetailFeedsBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.T11Util;
import com.jy.t11.home.R;
import com.jy.t11.videoplayer.T11VideoPlayer;
import com.jy.t11.videoplayer.VideoFromType;

public class TinyBannerVideoViewHolder extends RecyclerView.ViewHolder{
    public T11VideoPlayer videoPlayer;
    public  TinyVideoBannerController controller;
    public TinyBannerVideoViewHolder(@NonNull View itemView) {
        super(itemView);
        videoPlayer = itemView.findViewById(R.id.view_video);
        controller = itemView.findViewById(R.id.view_controller);
        videoPlayer.setController(controller,false);

    }

    /**
     * Every step depends on the controller being found in the layout. Playback starts only when
     * Wi-Fi is connected, canPlaySound is true and index is 0. In any other case the cover and
     * controls are shown and the video waits for a tap.
     */
    public void bindData(TinyDetailFeedsBean feedsBean,MainAndAssistImgListBean header,boolean canPlaySound,int index) {
        if(controller!=null){
            controller.setData(feedsBean);
            // 加载封面图，主图和辅图第一张图
            if (T11Util.isGifUrl(header.getCoverImgurl())) {
                GlideUtils.loadBitmapIntoView(header.getCoverImgurl(),controller.getCoverImage());
            } else {
                GlideUtils.loadImage(header.getCoverImgurl(),controller.getCoverImage());
            }

            // The volume is set to 0 before setUp, so even an automatic start is silent until the
            // controller's volume button turns the sound on.
            videoPlayer.setVolume(0); //禁音播放
            videoPlayer.setUp(header.getImgUrl(), null);


            if(NetWorkUtil.isWifiConnected(APP.getApp())&&canPlaySound&&index==0){ //wifi下播主图
                videoPlayer.start();
            }else{
                controller.showControls();
            }
        }
    }

    public void showControls() {
        if(controller!=null&&videoPlayer!=null){
            controller.showControls();
        }
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        videoPlayer.setVideoSize(videoWidth, videoHeight, VideoFromType.VIDEO_TINY);
    }

    /**
     * Releases the player and then starts it again, so playback begins from a fresh state with the
     * controls visible.
     */
    public void restartVideo() {
        if(controller!=null&&videoPlayer!=null){
            controller.showControls();
            videoPlayer.release();
            videoPlayer.start();
        }
    }
}
