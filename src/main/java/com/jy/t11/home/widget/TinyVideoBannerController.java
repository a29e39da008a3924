/*
 * An overlay for a T11VideoPlayer that shows a cover image, a play/pause button and a mute button.
 * The player reports its state through onPlayStateChanged, which shows or hides the cover and the
 * buttons. Taps on the buttons call back into the inherited t11VideoPlayer to pause, restart,
 * start or change the volume. The mute state is stored on the TinyDetailFeedsBean passed to
 * setData, so setData must run before the volume button is tapped.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jy.t11.core.APP;
import com.jy.t11.core.bean.TinyDetailFeedsBean;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.home.R;
import com.jy.t11.videoplayer.T11VideoPlayer;
import com.jy.t11.videoplayer.T11VideoPlayerController;

/**
 * 视频播放banner控制控件
 */
public class TinyVideoBannerController extends T11VideoPlayerController implements View.OnClickListener {
    public ImageView pauseButton;
    public ImageView volumeButton;
    public ImageView coverImage;
    public TinyDetailFeedsBean feedsBean;
    public Context context;

    public TinyVideoBannerController(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TinyVideoBannerController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TinyVideoBannerController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @Override
    public void setImage(@DrawableRes int resId) {

    }

    @Override
    public void setLength(long length) {

    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Stops progress updates and shows the cover and both buttons again.
     */
    @Override
    public void reset() {
        stopProgressUpdates();
        showControls();
    }

    @Override
    public void hidePositionChange() {

    }

    @Override
    public void refreshProgress() {

    }

    public ImageView getCoverImage() {
        return coverImage;
    }

    /**
     * Playing hides the cover and the pause button. Paused shows the cover but leaves the button
     * state as it was. Completed shows everything again and stops progress updates. An error stops
     * updates and shows a toast, and prepared shows the pause button.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case T11VideoPlayer.STATE_ERROR: // 播放错误
                stopProgressUpdates();
                ToastUtils.showTopToast(context,context.getString(R.string.play_error));
                break;
            case T11VideoPlayer.STATE_PREPARED:
                showPausedState();
                break;
            case T11VideoPlayer.STATE_PLAYING:
                coverImage.setVisibility(GONE);
                pauseButton.setVisibility(GONE);
                break;
            case T11VideoPlayer.STATE_PAUSED:
                coverImage.setVisibility(View.VISIBLE);
                break;
            case T11VideoPlayer.STATE_COMPLETED:
                coverImage.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
                stopProgressUpdates();
                showControls(); // 显示控制层
                break;
        }
    }

    @Override
    public void onProgressChanged(long position, int duration) {

    }

    /**
     * 初始化view
     */
    public final void initViews() {
        // Inflates with attachToRoot set to true, so the buttons are this view's own descendants
        // and findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_tiny_video_controller, this, true);
        pauseButton = findViewById(R.id.iv_pause);
        volumeButton = findViewById(R.id.iv_volumn);
        coverImage = findViewById(R.id.img);

        pauseButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
    }

    /**
     * Prepared but not playing yet: the pause button stays up, so a tap can still start or stop it.
     */
    public void showPausedState() {
        pauseButton.setVisibility(VISIBLE);
    }

    public void showControls() {
        coverImage.setVisibility(VISIBLE);
        volumeButton.setVisibility(VISIBLE);
        pauseButton.setVisibility(VISIBLE);
    }

    //切换声音
    public final void toggleVolume() {
        if(feedsBean.isCanPlayVoice){
            feedsBean.isCanPlayVoice = false;
            t11VideoPlayer.setVolume(0);
        }else{
            feedsBean.isCanPlayVoice = true;
            t11VideoPlayer.setVolume(.5f);
        }

        volumeButton.setImageResource(feedsBean.isCanPlayVoice?R.mipmap.vlog_icon_unsilient:R.mipmap.vlog_icon_silient);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pause) {
            // Playing or buffering while playing leads to pause. Paused, buffering while paused,
            // or completed leads to restart. Any other state, such as idle or prepared, leads to
            // start, and that start is the only branch that warns about mobile data.
            if (t11VideoPlayer.isPlaying() ||t11VideoPlayer.isBufferingPlaying()) {
                t11VideoPlayer.pause();
            } else if (t11VideoPlayer.isPaused()||t11VideoPlayer.isBufferingPaused()||t11VideoPlayer.isCompleted()) {
                t11VideoPlayer.restart();
            } else {
                t11VideoPlayer.start();
                // The flag is set before the toast is shown, so the mobile-data warning appears
                // only on the first start without Wi-Fi while the flag stays true.
                if(!mobileDataToastShown&&!NetWorkUtil.isWifiConnected(APP.getApp())){
                    mobileDataToastShown = true;
                    ToastUtils.showTopToast(context,context.getResources().getString(R.string.network_4g));
                }

            }
        } else if (id == R.id.iv_volumn) {
            toggleVolume();
        }
    }

    public void setData(TinyDetailFeedsBean feedsBean) {
        this.feedsBean = feedsBean;
    }
}
