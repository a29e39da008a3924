/*
 * Draws the control overlay for a product detail banner video and keeps it in step with the
 * player. Play-state callbacks from the base controller toggle the cover, pause button, control
 * bar and thin progress bar, while clicks and seek-bar releases drive the player. The inherited
 * t11VideoPlayer must be set before the prepared, paused or completed states, clicks, seeks or
 * resetView, since all of them call into it. Progress is a 0–100 percentage throughout. The update
 * timer starts on PREPARED and is cancelled on ERROR, COMPLETED and onPlayReset.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jy.t11.core.APP;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.home.R;
import com.jy.t11.videoplayer.CustomSeekBar;
import com.jy.t11.videoplayer.IT11VideoPlayer;
import com.jy.t11.videoplayer.T11VideoPlayer;
import com.jy.t11.videoplayer.T11VideoPlayerController;

public class ProductDetailBannerVideoPlayerController  extends T11VideoPlayerController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public Context context;

    public ImageView bannerShape;

    public ImageView pauseButton;

    public TextView startTime;

    public TextView endTime;

    public CustomSeekBar seekBar;

    public ImageView volumeButton;

    public ProgressBar progressBar;

    public ImageView coverImage;

    public View controlLayout;

    public ProductDetailBannerVideoPlayerController(Context context) {
        this(context, null);
    }

    public ProductDetailBannerVideoPlayerController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailBannerVideoPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Registers this object as the click and seek listener, so onClick and onStopTrackingTouch
     * receive these views' events. The volume icon starts as the silent image, matching the zero
     * volume the view holder sets on bind.
     */
    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_product_detail_video_controller, this, true);
        progressBar = findViewById(R.id.iv_vlog_progress);
        endTime = findViewById(R.id.iv_vlog_end_time);
        controlLayout = findViewById(R.id.iv_vlog_control_lay);
        progressBar.bringToFront();
        controlLayout.bringToFront();
        bannerShape = findViewById(R.id.img_banner_shape);
        startTime = findViewById(R.id.iv_vlog_start_time);
        seekBar = findViewById(R.id.iv_vlog_seekbar);
        pauseButton = findViewById(com.jy.t11.home.R.id.iv_pause11);
        volumeButton = findViewById(R.id.iv_vlog_volumn);
        coverImage = findViewById(R.id.image);
        pauseButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        volumeButton.setImageResource(R.mipmap.vlog_icon_silient);
    }

    @Override
    public void setT11VideoPlayer(IT11VideoPlayer t11VideoPlayer) {
        super.setT11VideoPlayer(t11VideoPlayer);
    }

    @Override
    public void setLength(long length) {

    }

    @Override
    public void setImage(int resId) {

    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * PLAYING hides the cover, pause button and control bar, leaving only the thin progress bar.
     * PAUSED and COMPLETED both end in resetView, which calls pause on the player and zeroes both
     * bars and the start time, so after either the overlay reads from 0. COMPLETED also shows the
     * cover again.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case T11VideoPlayer.STATE_ERROR:
                cancelUpdateProgressTimer();
                ToastUtils.showTopToast(context, context.getString(R.string.play_error));
                break;
            case T11VideoPlayer.STATE_PLAYING:
                coverImage.setVisibility(GONE);
                pauseButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                controlLayout.setVisibility(View.GONE);
                break;
            case T11VideoPlayer.STATE_PREPARED:
                // The duration is read once the player reports prepared, and the update timer
                // starts here.
                endTime.setText(DateUtils.formatDuration(t11VideoPlayer.getDuration()));
                startUpdateProgressTimer();
                break;
            case T11VideoPlayer.STATE_PAUSED:
                controlLayout.setVisibility(View.VISIBLE);
                coverImage.setVisibility(GONE);
                resetView();
                break;
            case T11VideoPlayer.STATE_COMPLETED:
                coverImage.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
                controlLayout.setVisibility(View.VISIBLE);
                cancelUpdateProgressTimer();
                resetView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayReset() {
        cancelUpdateProgressTimer();
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        pauseButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayEnd() {

    }

    public ImageView getCoverImage() {
        return coverImage;
    }

    /**
     * Puts the buffer percentage on the seek bar's primary progress and shows that share of the
     * duration as the start time; duration 60000 with 25 gives formatDuration(15000).
     */
    @Override
    public void onBufferUpdate(long duration, int bufferPercentage) {
        seekBar.setProgress(bufferPercentage);
        startTime.setText(DateUtils.formatDuration((long) (duration * bufferPercentage / 100f)));
    }

    @Override
    public void updateProgress() {
        long position = t11VideoPlayer.getCurrentPosition();
        long duration = t11VideoPlayer.getDuration();
        // Position as a whole percentage of duration: 30000 of 120000 gives 25. With duration 0
        // the float division yields NaN (cast to 0) when position is 0, or Infinity (cast to
        // Integer.MAX_VALUE) otherwise.
        int bufferPercentage = (int) (position * 100f / duration);
        seekBar.setSecondaryProgress(bufferPercentage);
        seekBar.setProgress(bufferPercentage);
        startTime.setText(DateUtils.formatDuration(position));
        progressBar.setProgress(bufferPercentage);
    }

    /**
     * Shows the stopped layout: the control bar, volume and pause buttons are visible, the thin
     * bar is gone, the player is paused, the start time is zero and the end time is the duration.
     * The view holder calls this when a page is bound without autoplay and when playback is paused
     * from outside.
     */
    public void resetView() {
        progressBar.setVisibility(View.GONE);
        controlLayout.setVisibility(View.VISIBLE);
        volumeButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        pauseButton.setImageResource(R.drawable.ic_pd_video_pause);
        t11VideoPlayer.pause();
        startTime.setText(DateUtils.formatDuration(0L));
        endTime.setText(DateUtils.formatDuration(t11VideoPlayer.getDuration()));
        progressBar.setProgress(0);
        seekBar.setProgress(0);
        // Max 100 keeps the seek bar on the percentage scale that updateProgress, onBufferUpdate
        // and onStopTrackingTouch use.
        seekBar.setMax(100);
        seekBar.setSecondaryProgress(0);
    }

    public void bringProgressToFront() {
        progressBar.bringToFront();
    }

    /**
     * The pause button cycles the player. Playing or buffering pauses it; paused, error or
     * completed resumes it; any other state, such as freshly set up, starts it. The volume button
     * toggles between 0 and 0.5 and swaps the icon each time.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.jy.t11.home.R.id.iv_pause11) {
            if (t11VideoPlayer.isPlaying() || t11VideoPlayer.isBufferingPlaying()) {
                t11VideoPlayer.pause();
            } else if (t11VideoPlayer.isPaused() || t11VideoPlayer.isError() || t11VideoPlayer.isCompleted()) {
                t11VideoPlayer.resume();
            } else {
                // Starting off Wi‑Fi shows the network_4g toast; once networkTipShown is set,
                // later starts skip it.
                if (!networkTipShown && !NetWorkUtil.isWifi(APP.getApp())
                ) {
                    networkTipShown = true;
                    ToastUtils.showTopToast(context, context.getResources().getString(R.string.network_4g));
                }
                t11VideoPlayer.start();
            }
        } else if (id == R.id.iv_vlog_volumn) {
            if (t11VideoPlayer.getVolume() == 0) {
                t11VideoPlayer.setVolume(0.5f);
                volumeButton.setImageResource(R.drawable.goods_icon_mute_close);
            } else {
                t11VideoPlayer.setVolume(0f);
                volumeButton.setImageResource(R.drawable.goods_icon_mute_nor);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A paused or failed player is resumed before seeking. The target is the bar's percentage
        // of the duration, so 40 of 200000 seeks to 80000.
        if (t11VideoPlayer.isError() || t11VideoPlayer.isPaused()) {
            t11VideoPlayer.resume();
        }
        long newPosition = (long) (t11VideoPlayer.getDuration() * seekBar.getProgress() / 100f);
        t11VideoPlayer.seekTo(newPosition);
    }

    /**
     * Bottom margins for silent mode (true) versus normal are 80 dp or 45 dp for the volume
     * button, and 59 dp or 24 dp for the progress and control bars. The 80/45 pair matches the
     * index label margin in ProductDetailImageVideoBannerView. The banner shape background is set
     * on every call, whatever the flag.
     */
    public void setSilentViewMargin(boolean showSilentView) {
        int size80 = ScreenUtils.dp2px(context, 80);
        int size45 = ScreenUtils.dp2px(context, 45);
        int size59 = ScreenUtils.dp2px(context, 59);
        int size24 = ScreenUtils.dp2px(context, 24);
        FrameLayout.LayoutParams volumeParams = (FrameLayout.LayoutParams) volumeButton.getLayoutParams();
        volumeParams.bottomMargin = showSilentView ? size80 : size45;
        FrameLayout.LayoutParams progressBarParams = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
        progressBarParams.bottomMargin = showSilentView ? size59 : size24 ;
        bannerShape.setBackground(getResources().getDrawable(R.drawable.iv_product_shape));
        FrameLayout.LayoutParams controlParams = (FrameLayout.LayoutParams) controlLayout.getLayoutParams();
        controlParams.bottomMargin = showSilentView ? size59 : size24 ;
    }
}
