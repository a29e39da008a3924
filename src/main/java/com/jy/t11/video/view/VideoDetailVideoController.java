/*
 * Overlay controller for a detail-screen video player. It inflates a pause icon, a cover image and
 * a seek-time label, then shows or hides them as the player reports state changes. The seek bar is
 * not inflated here: it comes from bindSeekBar, and seekBar stays null until that call. Progress
 * is kept as a 0..100 percentage refreshed by the base class's timer. While the user drags,
 * onProgressChanged shows "current / total" and onStopTrackingTouch converts the percentage back
 * to milliseconds and seeks. The optional completedCallback hears when a drag starts and ends and
 * when playback completes.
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
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.video.R;
import com.jy.t11.video.util.VideoPlayerCompletedCallback;
import com.jy.t11.videoplayer.CustomSeekBar;
import com.jy.t11.videoplayer.T11VideoPlayer;
import com.jy.t11.videoplayer.T11VideoPlayerController;

public class VideoDetailVideoController extends T11VideoPlayerController implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public CustomSeekBar seekBar;
    public ImageView pauseView;
    public ImageView coverView;
    public TextView timeText;
    public Context context;
    public VideoPlayerCompletedCallback completedCallback;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. Timer-driven setProgress
     * calls also reach onProgressChanged, and this flag keeps them from showing the time label.
     */
    public boolean seeking = false;

    public VideoDetailVideoController(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VideoDetailVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The two-argument constructor delegates to the three-argument one, so this runs once per
     * instance. Inflating with attachToRoot true makes the layout this view's children, which is
     * why findViewById works right after.
     */
    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_detail_video_controller, this, true);
        pauseView = findViewById(R.id.iv_pause);
        coverView = findViewById(R.id.iv_cover);
        timeText = findViewById(R.id.tv_select_time);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case T11VideoPlayer.STATE_PLAYING:
                coverView.setVisibility(GONE);
                seekBar.setVisibility(VISIBLE);
                pauseView.setVisibility(GONE);
                break;
            case T11VideoPlayer.STATE_PREPARED:
                // The progress timer starts at PREPARED rather than PLAYING. It is stopped on
                // error, on completion and in reset.
                startUpdateProgressTimer();
                break;
            case T11VideoPlayer.STATE_PAUSED:
                coverView.setVisibility(VISIBLE);
                pauseView.setVisibility(VISIBLE);
                break;
            case T11VideoPlayer.STATE_ERROR:
                cancelUpdateProgressTimer();
                ToastUtils.show(context, context.getString(R.string.play_error));
                break;
            case T11VideoPlayer.STATE_COMPLETED:
                // The callback is told first; then the cover and pause icon return and the timer
                // stops, leaving the bar where playback ended.
                if (completedCallback != null) {
                    completedCallback.onPlayRestart();
                }
                coverView.setVisibility(VISIBLE);
                pauseView.setVisibility(VISIBLE);
                cancelUpdateProgressTimer();
                break;
        }
    }

    @Override
    public void reset() {
        coverView.setVisibility(VISIBLE);
        pauseView.setVisibility(VISIBLE);
        cancelUpdateProgressTimer();
    }

    @Override
    public void onPositionChanged(long length, int position) {
        // Forces float division so the ratio is not truncated. For example, position 30000 with
        // duration 60000 gives 0.5 * 100 = 50.
        int progress = (int) ((1.0f * position / t11VideoPlayer.getDuration()) * 100);
        seekBar.setProgress(progress);
    }

    @Override
    public void updateProgress() {
        // Same percentage as onPositionChanged, written to both primary and secondary progress so
        // they always match.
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

    /**
     * Only the bar is stored; the bean argument is not read. Registering this controller as
     * listener routes drag events to the three tracking methods below.
     */
    public void bindSeekBar(VLogBean vLogBean, CustomSeekBar seekBar) {
        this.seekBar = seekBar;
        this.seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_pause) {
            // Chooses the action from player state. Playing or buffering-while-playing pauses.
            // Paused, buffering-paused or completed resumes. Any other state, such as idle, starts
            // playback.
            if (t11VideoPlayer.isPlaying() || t11VideoPlayer.isBufferingPlaying()) {
                t11VideoPlayer.pause();
            } else if (t11VideoPlayer.isPaused() || t11VideoPlayer.isBufferingPaused() || t11VideoPlayer.isCompleted()) {
                t11VideoPlayer.resume();
            } else {
                t11VideoPlayer.start();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seeking) {
            timeText.setVisibility(VISIBLE);
            // Converts the percentage to milliseconds. Progress 25 on a 120000 ms video gives 0.25
            // * 120000 = 30000, and formatDuration receives whole seconds (30 of 120).
            int position = (int) (((double) seekBar.getProgress() / 100) * (double) t11VideoPlayer.getDuration());
            String currentPositionTime = ScreenUtils.formatDuration(position / 1000);
            String duration = ScreenUtils.formatDuration((int) (t11VideoPlayer.getDuration() / 1000));
            String time = currentPositionTime + " / " + duration;
            timeText.setText(time);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The flag is set before the callback runs, so the label appears on the first progress
        // change of the drag.
        seeking = true;
        if (completedCallback != null) {
            completedCallback.onPlayStopped();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (completedCallback != null) {
            completedCallback.onPlayStarted();
        }
        // The target is read from the bar's final percentage. The label is then cleared and the
        // seek is issued last, after onPlayStarted has gone to the callback.
        int position = (int) (((double) seekBar.getProgress() / 100) * (double) t11VideoPlayer.getDuration());
        seeking = false;
        timeText.setVisibility(GONE);
        timeText.setText("");
        t11VideoPlayer.seekTo(position);
    }

    public void setVideoPlayerCompletedCallback(VideoPlayerCompletedCallback completedCallback) {
        this.completedCallback = completedCallback;
    }
}
