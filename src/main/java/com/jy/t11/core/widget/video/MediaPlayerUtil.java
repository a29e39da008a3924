/*
 * Wraps an ijkplayer IMediaPlayer and turns its native callbacks into the simpler VideoListener
 * events, while also managing audio focus, a once-a-second position timer and the fit of the video
 * inside a PlayerTextureView. Playback flows from setDataSource through prepareAsync to
 * onPrepared, which starts the player. onInfo then starts the timer and refits the view when the
 * first video frame renders. When a cached source fails, onError strips the cache prefix and
 * prepares the plain source again. Errors on a plain source report once and then detach the
 * listener.
 */
package com.jy.t11.core.widget.video;

import android.os.Build;

import com.jy.t11.core.util.AudioControlUtil;

import java.lang.ref.SoftReference;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaPlayerUtil implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

    /**
     * setDataSource and onError call this player directly, so it must be assigned before either
     * runs.
     */
    public IMediaPlayer mediaPlayer;
    /**
     * Held softly, and dereferenced whenever the video size changes or rendering starts so the
     * view can recompute its transform.
     */
    public SoftReference<PlayerTextureView> textureRef;
    public VideoListener listener;

    public String dataSource;
    /**
     * Only syncAudioFocus reads this: above zero requests audio focus, zero or below gives it up.
     */
    public float volume;

    public Timer timer;
    public TimerTask timerTask;

    /**
     * Every callback has an empty body, so a subclass overrides only the events it cares about.
     */
    public static abstract class VideoListener {
        public void onPosition(long pos) {
        }

        public void onBuffering(int percent) {
        }

        public void onCompletion() {
        }

        public void onInfo(int what) {
        }

        public void onRenderStart() {
        }

        public void onError() {
        }
    }

    public MediaPlayerUtil() {
        // Native libraries are loaded only on API 23 and above; a link failure is printed and
        // swallowed, so construction always succeeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                IjkMediaPlayer.loadLibrariesOnce(null);
                IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            } catch (UnsatisfiedLinkError error) {
                error.printStackTrace();
            }
        }
    }

    public final void syncAudioFocus() {
        // With the default volume of 0f the else branch runs and focus is abandoned; 0.5f requests
        // it.
        if (getVolume() > 0) {
            AudioControlUtil.requestFocus();
        } else {
            AudioControlUtil.abandonFocus();
        }
    }

    public float getVolume() {
        return volume;
    }

    public final void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void setDataSource(String url) {
        try {
            // The URL is stored before the call so onError can test its cache prefix; if the call
            // throws, onError runs with what and extra both 0.
            dataSource = url;
            mediaPlayer.setDataSource(url);
        } catch (Exception e) {
            e.printStackTrace();
            onError(mediaPlayer, 0, 0);
        }
    }

    public final void startProgressTimer() {
        // Cancelling first keeps at most one timer alive, since rendering start can call this more
        // than once.
        cancelTimers();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so onPosition is not called on the UI
                // thread. The task cancels itself once playback stops or the listener is cleared.
                // Only the MEDIA_INFO_VIDEO_RENDERING_START branch starts it again.
                if (listener != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
                    listener.onPosition(mediaPlayer.getCurrentPosition());
                } else {
                    cancelTimers();
                }
            }
        };
        // The first position report comes 1 s after scheduling, then one every 1 s.
        timer.schedule(timerTask, 1000L, 1000L);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        if (listener != null) {
            listener.onBuffering(percent);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        // Any change in the decoded size triggers a refit of the view.
        textureRef.get().updateTransform();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // 缓存地址出错时去掉缓存前缀，直接播放原地址
        if (dataSource.startsWith("ijkio:cache:ffio:")) {
            mediaPlayer.reset();
            setDataSource(dataSource.substring(17));
            try {
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (listener != null) {
                listener.onError();
                // Clearing the listener makes onError fire at most once and stops all later
                // callbacks to it.
                listener = null;
            }
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Audio rendering start syncs audio focus, rotation change passes extra to onInfo, and
        // video rendering start starts the position timer and refits the view.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                syncAudioFocus();
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                if (listener != null) {
                    listener.onInfo(extra);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                startProgressTimer();
                if (listener != null) {
                    textureRef.get().updateTransform();
                    listener.onRenderStart();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (mediaPlayer != null) {
            // This is also reached after the retry in onError, since prepareAsync ends here once
            // preparation completes.
            mediaPlayer.start();
            iMediaPlayer.getDuration();
        }
    }
}
