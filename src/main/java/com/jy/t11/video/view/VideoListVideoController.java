/*
 * Overlay controller for a list-item video player. It inflates its own seek bar, cover image,
 * volume toggle and seek-time label, and reacts to player state changes. setVideoBean binds the
 * item data, loads the cover and wires the volume toggle. The STATE_PLAYING case reads the bean's
 * sound flag, so the bean has to be set before playback begins. Progress is a 0..100 percentage
 * refreshed by the base class's timer. Dragging sets seeking and shows "current / total", and
 * releasing seeks to the chosen point. Completion calls onPlayRestart on the optional callback.
 */
package com.jy.t11.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.video.R;
import com.jy.t11.video.util.VideoPlayerCompletedCallback;
import com.jy.t11.videoplayer.CustomSeekBar;
import com.jy.t11.videoplayer.T11VideoPlayer;
import com.jy.t11.videoplayer.T11VideoPlayerController;

public class VideoListVideoController extends T11VideoPlayerController implements SeekBar.OnSeekBarChangeListener {
    public CustomSeekBar seekBar;
    public ImageView coverView;
    public ImageView volumeView;
    public TextView timeText;
    public Context context;
    /**
     * Set only while the user drags. It stops timer-driven progress updates from showing the time
     * label.
     */
    public boolean seeking = false;
    public VLogBean videoBean;
    public VideoPlayerCompletedCallback completedCallback;

    public VideoListVideoController(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VideoListVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoListVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_list_view_controller, this, true);
        coverView = findViewById(R.id.iv_cover_list);
        volumeView = findViewById(R.id.video_volumn_list);
        timeText = findViewById(R.id.tv_select_time_list);
        seekBar = findViewById(R.id.st_seek_list);
        // This controller owns its bar, so drag events are wired during construction. No separate
        // bind call is needed.
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setVideoBean(VLogBean videoBean) {
        this.videoBean = videoBean;
        GlideUtils.loadImage(videoBean.getVideoImgUrl(), coverView);
        // The icon and the volume both follow isCanPlayVoice on the bean itself. The toggle writes
        // back into that bean, so the choice stays with the item.
        volumeView.setImageResource(videoBean.isCanPlayVoice ? R.mipmap.vlog_icon_unsilient : R.mipmap.vlog_icon_silient);
        volumeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoBean.isCanPlayVoice) {
                    videoBean.isCanPlayVoice = false;
                } else {
                    videoBean.isCanPlayVoice = true;
                }
                volumeView.setImageResource(videoBean.isCanPlayVoice ? R.mipmap.vlog_icon_unsilient : R.mipmap.vlog_icon_silient);
                // Sound on maps to volume 0.5 and off to 0.0. STATE_PLAYING re-applies the same
                // mapping.
                t11VideoPlayer.setVolume(videoBean.isCanPlayVoice ? 0.5f : 0.0f);
            }
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case T11VideoPlayer.STATE_PLAYING:
                // Re-applies the bean's mute state on every transition to playing, so playback
                // matches the flag each time it starts or resumes.
                t11VideoPlayer.setVolume(videoBean.isCanPlayVoice ? 0.5f : 0.0f);
                coverView.setVisibility(GONE);
                seekBar.setVisibility(VISIBLE);
                coverView.setVisibility(GONE);
                break;
            case T11VideoPlayer.STATE_PREPARED:
                startUpdateProgressTimer();
                break;
            case T11VideoPlayer.STATE_PAUSED:
                // Pausing keeps the cover hidden, so the paused frame stays on screen.
                coverView.setVisibility(GONE);
                break;
            case T11VideoPlayer.STATE_ERROR:
                cancelUpdateProgressTimer();
                ToastUtils.show(context, context.getString(R.string.play_error));
                break;
            case T11VideoPlayer.STATE_COMPLETED:
                // The cover returns and the timer stops before the callback is told, so the bar
                // keeps its final value.
                coverView.setVisibility(VISIBLE);
                cancelUpdateProgressTimer();
                if (completedCallback != null) {
                    completedCallback.onPlayRestart();
                }
                break;
        }
    }

    @Override
    public void reset() {
        coverView.setVisibility(VISIBLE);
        // Both progress values are zeroed before the timer stops, so the bar shows no leftover
        // position from earlier playback.
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        cancelUpdateProgressTimer();
    }

    /**
     * Left empty: this controller's bar moves only through updateProgress from the timer.
     */
    @Override
    public void onPositionChanged(long length, int position) {

    }

    @Override
    public void updateProgress() {
        // Float percentage of elapsed time. For example, 45000 ms of 90000 ms gives 50, written to
        // both primary and secondary progress.
        int position = (int) (t11VideoPlayer.getCurrentPosition() * 100f / t11VideoPlayer.getDuration());
        seekBar.setSecondaryProgress(position);
        seekBar.setProgress(position);
    }

    @Override
    public void hideControls() {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setImage(int id) {
    }

    @Override
    public void setLength(long length) {
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seeking) {
            timeText.setVisibility(VISIBLE);
            // Converts the percentage to milliseconds. Progress 25 on a 120000 ms video gives
            // 30000, and formatDuration receives whole seconds (30 of 120).
            int position = (int) (((double) seekBar.getProgress() / 100) * (double) t11VideoPlayer.getDuration());
            String currentPositionTime = ScreenUtils.formatDuration(position / 1000);
            String duration = ScreenUtils.formatDuration((int) (t11VideoPlayer.getDuration() / 1000));
            String time = currentPositionTime + " / " + duration;
            timeText.setText(time);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // No callback is notified when a drag starts or ends here; only the flag changes.
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The target is read from the bar's final percentage before the flag and label are
        // cleared. The seek is issued last.
        int position = (int) (((double) seekBar.getProgress() / 100) * (double) t11VideoPlayer.getDuration());
        seeking = false;
        timeText.setVisibility(GONE);
        timeText.setText("");
        t11VideoPlayer.seekTo(position);
    }

    /**
     * In this controller the callback is used only on STATE_COMPLETED.
     */
    public void setVideoPlayerCompletedCallback(VideoPlayerCompletedCallback completedCallback) {
        this.completedCallback = completedCallback;
    }
}
