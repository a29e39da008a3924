// Stand-in for ijkplayer-java 0.8.x tv.danmaku.ijk.media.player.AbstractMediaPlayer (not served here;
// the real players decode natively or through android.media.MediaPlayer).
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * Keeps the listeners and a plain player state: data source, prepared, playing, looping, volume,
 * position. Nothing is decoded, so duration stays 0; the frame size is a nominal 16:9 720p, as no
 * stream is read to tell it and the app's layout code divides by it. prepareAsync reports
 * onPrepared on the main looper (onError when no data source was set); release drops pending
 * callbacks.
 */
public abstract class AbstractMediaPlayer implements IMediaPlayer {

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    public static final int NOMINAL_WIDTH = 1280;
    public static final int NOMINAL_HEIGHT = 720;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mDataSource;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mLooping;
    private boolean mReleased;
    private long mPosition;
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;
    private Surface mSurface;
    /** Bumped on reset/release so a pending prepare callback of an older source is dropped. */
    private int mGeneration;

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mSurface = sh == null ? null : sh.getSurface();
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        if (uri == null) {
            throw new IllegalArgumentException("uri is null");
        }
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        if (fd == null || !fd.valid()) {
            throw new IOException("invalid file descriptor");
        }
        // The descriptor is kept only as a name built from its hash code; the real player reads
        // the media through it.
        setDataSource("fd:" + fd.hashCode());
    }

    @Override
    public void setDataSource(String path) throws IOException {
        checkNotReleased();
        // Like the native player, only a null path is refused; an empty one fails at prepare.
        if (path == null) {
            throw new IllegalArgumentException("null data source");
        }
        mDataSource = path;
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    /** Prepares asynchronously: onPrepared (or onError without a source) is posted to the main looper. */
    @Override
    public void prepareAsync() throws IllegalStateException {
        checkNotReleased();
        final int generation = mGeneration;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation != mGeneration || mReleased) {
                    return;
                }
                // Any non-empty source prepares, even a file or URL that cannot be opened, where
                // the real player would report onError.
                if (mDataSource == null || mDataSource.length() == 0) {
                    notifyOnError(MEDIA_ERROR_UNKNOWN, 0);
                    return;
                }
                mPrepared = true;
                notifyOnPrepared();
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        checkNotReleased();
        if (mPrepared) {
            mPlaying = true;
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        mPlaying = false;
    }

    @Override
    public void stop() throws IllegalStateException {
        mPlaying = false;
        mPrepared = false;
    }

    /**
     * The flag is ignored here; the real player keeps the screen on during playback.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public int getVideoWidth() {
        return NOMINAL_WIDTH;
    }

    @Override
    public int getVideoHeight() {
        return NOMINAL_HEIGHT;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        // As getDuration is always 0, every seek clamps to 0 and getCurrentPosition never moves;
        // the real player seeks to the asked time.
        mPosition = Math.max(0, Math.min(msec, getDuration()));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mReleased) {
                    notifyOnSeekComplete();
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        return mPosition;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void release() {
        mReleased = true;
        mGeneration++;
        mPlaying = false;
        mPrepared = false;
        mSurface = null;
        resetListeners();
    }

    @Override
    public void reset() {
        mGeneration++;
        mPlaying = false;
        mPrepared = false;
        mDataSource = null;
        mPosition = 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Only stored here, unlike the real player, which applies the volume to its audio output.
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    @Override
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    @Override
    public boolean isLooping() {
        return mLooping;
    }

    private void checkNotReleased() {
        if (mReleased) {
            throw new IllegalStateException("player released");
        }
    }

    @Override
    public final void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public final void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public final void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public final void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public final void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public final void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void resetListeners() {
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    protected final void notifyOnPrepared() {
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
    }

    /**
     * Nothing here calls this, so an OnCompletionListener never fires, while the real player calls
     * it at the end of the stream.
     */
    protected final void notifyOnCompletion() {
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    protected final void notifyOnBufferingUpdate(int percent) {
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    protected final void notifyOnSeekComplete() {
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(this);
        }
    }

    protected final void notifyOnVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
        }
    }

    protected final boolean notifyOnError(int what, int extra) {
        return mOnErrorListener != null && mOnErrorListener.onError(this, what, extra);
    }

    /**
     * Never called here either, so no info such as MEDIA_INFO_VIDEO_RENDERING_START or buffering
     * events reach the app, unlike real playback.
     */
    protected final boolean notifyOnInfo(int what, int extra) {
        return mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra);
    }
}
