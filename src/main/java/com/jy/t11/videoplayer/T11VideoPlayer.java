/*
 * Plays one source inside this frame through a state machine kept in currentState. setUp stores
 * the url and headers. start takes the shared IMediaPlayer, attaches a T11TextureView and calls
 * prepareAsync. From then on, the player's listeners move the state, and each change passes
 * through setState to the controller. pause, resume and seekTo act only in the states they check.
 * release hands the player back, drops the surface and returns to STATE_IDLE so start can run
 * again.
 */
package com.jy.t11.videoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view: a T11TextureView showing the shared media player of PlayerManager, and an optional
 * T11VideoPlayerController on top. setUp gives the source, start opens it and plays once prepared.
 * Only one player plays at a time: start makes this the current player of T11VideoPlayerManager,
 * which releases the one before.
 */
public class T11VideoPlayer extends FrameLayout implements IT11VideoPlayer, TextureView.SurfaceTextureListener {
    /**
     * A normal run goes IDLE, PREPARING, PREPARED, PLAYING. PAUSED and the two buffering states
     * sit in between, and COMPLETED comes at the end. ERROR comes from a failed open or from the
     * error listener.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    public Context context;
    /**
     * container is the only direct child and is black. The texture sits at index 0 inside it and
     * the controller above, so any area the texture does not cover shows black.
     */
    public FrameLayout container;
    public T11TextureView textureView;
    /**
     * surfaceTexture and surface come from the first onSurfaceTextureAvailable after an open and
     * are freed only in release.
     */
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public IMediaPlayer mediaPlayer;
    public T11VideoPlayerController controller;
    public String url;
    public Map<String, String> headers;
    public int currentState = STATE_IDLE;
    /**
     * Volume is kept here so it can be set before a player exists; setVolume and openMediaPlayer
     * both apply it to the left and right channels.
     */
    public float volume = 1f;
    /** Size and place given by setVideoSize; 0 keeps the layout's own size. */
    public int viewWidth;
    public int viewHeight;
    /**
     * Compared with VideoFromType.VIDEO_LIST to choose between exact-fill sizing and ratio-keeping
     * sizing.
     */
    public int fromType;
    /**
     * The last percent from the buffering listener; release resets it to 0.
     */
    public int bufferPercentage;
    /** Position to seek to once prepared, set by seekTo before the source is open. */
    public long skipToPosition;

    public T11VideoPlayer(Context context) {
        this(context, null);
    }

    public T11VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        container = new FrameLayout(context);
        container.setBackgroundColor(0xFF000000);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the overlay. With addToPlayer the controller view is put on top of the video inside
     * this view; otherwise it stays where its layout placed it.
     */
    public void setController(T11VideoPlayerController controller, boolean addToPlayer) {
        // The old controller is removed only if this view added it, so a controller placed
        // elsewhere in the layout stays there.
        if (this.controller != null && this.controller.getParent() == container) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        if (controller == null) {
            return;
        }
        // The new controller is reset and is not told the current state; it learns only of later
        // changes through setState.
        controller.reset();
        controller.setT11VideoPlayer(this);
        if (addToPlayer) {
            // A view can have only one parent, so the controller is detached from any other parent
            // before it is added here.
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            // It is added after the container's first child, and addTextureView puts the texture
            // at index 0, so the controller always draws over the video.
            container.addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Size of the video area in px. VIDEO_LIST fills exactly that area (the caller computed it from
     * the video's ratio); the other types fit the video into it keeping the ratio reported by the
     * player.
     */
    public void setVideoSize(int width, int height, int fromType) {
        // The values are stored even before the texture exists; addTextureView applies them later
        // through applyTextureSize.
        this.viewWidth = width;
        this.viewHeight = height;
        this.fromType = fromType;
        if (textureView != null) {
            applyTextureSize();
        }
    }

    public final void applyTextureSize() {
        // The default is MATCH_PARENT, centred. For example, setVideoSize(720, 405, VIDEO_LIST)
        // makes the texture box exactly 720×405 px and also gives it that as its video size. For
        // other types only the box is set, and the ratio comes later from the prepared and
        // size-changed listeners.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // A zero or negative width or height keeps MATCH_PARENT in both directions.
        if (viewWidth > 0 && viewHeight > 0) {
            params.width = viewWidth;
            params.height = viewHeight;
        }
        textureView.setLayoutParams(params);
        if (fromType == VideoFromType.VIDEO_LIST && viewWidth > 0 && viewHeight > 0) {
            textureView.setVideoSize(viewWidth, viewHeight);
        }
    }

    /** Sets the source for the next start; a player already open is released first. */
    public void setUp(String url, Map<String, String> headers) {
        // Any state other than IDLE means a player may be held, so it is released before the
        // source is replaced.
        if (currentState != STATE_IDLE) {
            release();
        }
        this.url = url;
        this.headers = headers;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public float getVolume() {
        return volume;
    }

    /** Opens the source and plays it once prepared; does nothing unless idle. */
    @Override
    public void start() {
        // A second start while preparing, playing or paused is ignored; resume is the call that
        // continues.
        if (currentState != STATE_IDLE) {
            return;
        }
        // This view is registered before initMediaPlayer, so the previous current player lets go
        // of the shared media player before this view takes it.
        T11VideoPlayerManager.getInstance().setCurrentVideoPlayer(this);
        PlayerAudioManager.getInstance().getAudioManager(context);
        initMediaPlayer();
        addTextureView();
        openMediaPlayer();
    }

    public final void initMediaPlayer() {
        // Only runs when no player is held. The shared player is reset and the seven listeners are
        // attached; release detaches the same seven.
        if (mediaPlayer == null) {
            mediaPlayer = PlayerManager.getInstance().getMediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        }
    }

    public final void addTextureView() {
        if (textureView == null) {
            textureView = new T11TextureView(context);
            textureView.setSurfaceTextureListener(this);
        }
        if (textureView.getParent() == null) {
            container.addView(textureView, 0);
        }
        applyTextureSize();
    }

    public final void openMediaPlayer() {
        // A null or empty url goes straight to STATE_ERROR without touching the player.
        if (url == null || url.length() == 0) {
            setState(STATE_ERROR);
            return;
        }
        try {
            mediaPlayer.setVolume(volume, volume);
            // With headers, the source is set as a Uri with the application context; without them,
            // the plain string source is used.
            if (headers != null) {
                mediaPlayer.setDataSource(context.getApplicationContext(), Uri.parse(url), headers);
            } else {
                mediaPlayer.setDataSource(url);
            }
            // On a first open the surface usually does not exist yet, and
            // onSurfaceTextureAvailable gives it to the player once the texture is laid out. On a
            // reopen, the kept surface is set here.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            // Preparation is asynchronous, so the state stays PREPARING until preparedListener
            // runs. Any exception while setting the source or preparing becomes STATE_ERROR.
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    @Override
    public void pause() {
        // Only the two playing states pause. A buffering player becomes BUFFERING_PAUSED, so that
        // BUFFERING_END later lands on PAUSED, not PLAYING.
        if (currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (currentState == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    /**
     * Continues a paused video; plays a completed or failed one again from the start; opens an
     * idle one.
     */
    @Override
    public void resume() {
        if (currentState == STATE_PAUSED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (currentState == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (currentState == STATE_COMPLETED || currentState == STATE_ERROR) {
            // The player is reset and the same url is reopened, so playback starts again after
            // preparing. Any skipToPosition still set is applied once it is prepared.
            mediaPlayer.reset();
            openMediaPlayer();
        } else if (currentState == STATE_IDLE) {
            start();
        }
    }

    @Override
    public void restart() {
        // restart has no logic of its own and behaves exactly as resume.
        resume();
    }

    /** Seeks an open video; before it is prepared the position is kept and used once prepared. */
    @Override
    public void seekTo(long time) {
        // Seeking needs a prepared player. In IDLE, PREPARING or ERROR the position is stored
        // instead; for example, seekTo(30000) while preparing makes onPrepared start playback and
        // then seek to 30000.
        if (mediaPlayer != null && (currentState == STATE_PLAYING || currentState == STATE_PAUSED
                || currentState == STATE_BUFFERING_PLAYING || currentState == STATE_BUFFERING_PAUSED
                || currentState == STATE_PREPARED || currentState == STATE_COMPLETED)) {
            mediaPlayer.seekTo(time);
        } else {
            skipToPosition = time;
        }
    }

    @Override
    public long getDuration() {
        // Returns 0 when no player is held, such as after release.
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    /**
     * Closes the source and gives back the shared media player; the controller returns to its idle
     * look and the view can be started again.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);
            // Only the shared instance goes back through PlayerManager; any other player is
            // released directly.
            if (PlayerManager.getInstance().mediaPlayer == mediaPlayer) {
                PlayerManager.getInstance().releasePlayer();
            } else {
                mediaPlayer.release();
            }
            mediaPlayer = null;
            PlayerAudioManager.getInstance().releaseAudioFocus();
        }
        // The texture view is detached but kept, so the next addTextureView reuses it. While
        // attached, removing it calls onSurfaceTextureDestroyed with surfaceTexture still set, so
        // that callback keeps the texture and it is released explicitly below.
        if (textureView != null && textureView.getParent() != null) {
            container.removeView(textureView);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // Cleared so that a later start begins from zero, with no stale buffer percent or seek
        // target.
        bufferPercentage = 0;
        skipToPosition = 0;
        currentState = STATE_IDLE;
        // The manager's pointer is cleared only if it still points here, so releasing an old view
        // never unregisters a newer one.
        if (T11VideoPlayerManager.getInstance().getCurrentVideoPlayer() == this) {
            T11VideoPlayerManager.getInstance().currentVideoPlayer = null;
        }
        if (controller != null) {
            controller.reset();
        }
    }

    /**
     * Each listener-driven change goes through here, so the controller sees every one. release is
     * the exception: it sets currentState directly and calls controller.reset instead.
     */
    public final void setState(int state) {
        currentState = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    @Override
    public boolean isIdle() {
        return currentState == STATE_IDLE;
    }

    @Override
    public boolean isPreparing() {
        return currentState == STATE_PREPARING;
    }

    @Override
    public boolean isPrepared() {
        return currentState == STATE_PREPARED;
    }

    @Override
    public boolean isBufferingPlaying() {
        return currentState == STATE_BUFFERING_PLAYING;
    }

    @Override
    public boolean isBufferingPaused() {
        return currentState == STATE_BUFFERING_PAUSED;
    }

    /**
     * Each query is a plain check of currentState, so BUFFERING_PLAYING does not count as playing.
     */
    @Override
    public boolean isPlaying() {
        return currentState == STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return currentState == STATE_PAUSED;
    }

    @Override
    public boolean isError() {
        return currentState == STATE_ERROR;
    }

    @Override
    public boolean isCompleted() {
        return currentState == STATE_COMPLETED;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // On the first call, the texture is wrapped in a Surface, which is given to the player if
        // one exists. On later calls, after the view has re-entered the window with a new texture,
        // the kept texture is put back so the last frame still shows.
        if (surfaceTexture == null) {
            surfaceTexture = texture;
            surface = new Surface(texture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    /** Keeps the texture so the frame survives the view leaving and re-entering the window. */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning false while a texture is kept tells the TextureView not to free it. After
        // release has cleared the field, it returns true.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // PREPARED lasts only a moment, because playback starts at once and the state moves to
            // PLAYING within this call.
            setState(STATE_PREPARED);
            mp.start();
            // A seek stored by seekTo is applied after start and then cleared, so it runs only
            // once.
            if (skipToPosition > 0) {
                mp.seekTo(skipToPosition);
                skipToPosition = 0;
            }
            setState(STATE_PLAYING);
            // Other types pass the real video size so the texture can keep its ratio; VIDEO_LIST
            // already got its size in applyTextureSize.
            if (fromType != VideoFromType.VIDEO_LIST && textureView != null) {
                textureView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            }
        }
    };

    private final IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            if (fromType != VideoFromType.VIDEO_LIST && textureView != null) {
                textureView.setVideoSize(width, height);
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // The state is set before onPlayEnd, so the controller already sees COMPLETED when it
            // handles the end.
            setState(STATE_COMPLETED);
            if (controller != null) {
                controller.onPlayEnd();
            }
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Returning true marks the error as handled here. The state becomes ERROR, and resume
            // can reopen the source.
            setState(STATE_ERROR);
            return true;
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // RENDERING_START sets PLAYING. BUFFERING_START keeps whether the video was paused:
            // PAUSED becomes BUFFERING_PAUSED, and PLAYING becomes BUFFERING_PLAYING.
            // BUFFERING_END undoes that pair, and a rotation change turns the texture by extra
            // degrees.
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                setState(STATE_PLAYING);
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED) {
                    setState(STATE_BUFFERING_PAUSED);
                } else {
                    setState(STATE_BUFFERING_PLAYING);
                }
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (currentState == STATE_BUFFERING_PLAYING) {
                    setState(STATE_PLAYING);
                } else if (currentState == STATE_BUFFERING_PAUSED) {
                    setState(STATE_PAUSED);
                }
            } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED && textureView != null) {
                textureView.setRotation(extra);
            }
            return true;
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // The percent is stored for getBufferPercentage and passed on with the current
            // duration.
            bufferPercentage = percent;
            if (controller != null) {
                controller.onBufferUpdate(getDuration(), percent);
            }
        }
    };

    private final IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            if (controller != null) {
                // After a seek, the controller gets the duration and the new position, and its
                // controls are hidden.
                controller.onPositionChanged(getDuration(), (int) getCurrentPosition());
                controller.hideControls();
            }
        }
    };
}
