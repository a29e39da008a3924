/*
 * Refresh header for SmartRefreshLayout that shows an animation loaded from the app's assets into
 * a GifImageView. initView loads the animation and leaves it stopped on its first frame.
 * onStateChanged starts playback when refreshing begins, then rewinds and stops it when the layout
 * returns to idle. onMoving hides the whole header whenever the pull is fully collapsed. The other
 * callbacks are empty: the header moves with the content, ignores horizontal drags and finishes
 * without delay.
 */
package com.jy.t11.core.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jy.t11.core.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class T11CommonRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * Shared between initView and onStateChanged. It stays null if loading the asset throws,
     * because that IOException is swallowed.
     */
    public GifDrawable gifDrawable;

    public T11CommonRefreshHeader(Context context) {
        super(context);
        initView(context, null);
    }

    public T11CommonRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public T11CommonRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content while it is pulled.
        return SpinnerStyle.Translate;
    }

    /**
     * Runs from every constructor. It inflates the layout into this view before looking up the
     * image view, so the lookup finds the child.
     */
    public final void initView(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.t11_common_refresh_header, this);
        GifImageView gifImageView = findViewById(R.id.gif_refresh_tip);
        try {
            // Read from the app's assets. On IOException nothing is set, and the image view keeps
            // whatever the layout gave it.
            gifDrawable = new GifDrawable(context.getAssets(), "ic_refresh_tip.mp3");
            // Seeking to frame 0 and stopping leaves a still first frame visible until a refresh
            // actually starts.
            gifDrawable.seekToFrame(0);
            gifDrawable.stop();
            gifImageView.setImageDrawable(gifDrawable);
        } catch (IOException ignored) {
        }

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean success, float percent, int offset, int height, int extendHeight) {
        // percent is the pull progress. At 0 or below the header is gone entirely, and any
        // positive pull makes it visible again.
        if (percent <= 0) setVisibility(GONE);
        else setVisibility(VISIBLE);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returning 0 lets the layout collapse the header immediately when refreshing ends.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case Refreshing:
                // The isPlaying check keeps a repeated Refreshing notification from restarting the
                // animation midway.
                if (!gifDrawable.isPlaying()) {
                    gifDrawable.start();
                }
                break;
            // When the layout returns to idle, rewinding and stopping makes the next pull start
            // from the first frame again. All other states leave playback unchanged.
            case None:
                gifDrawable.seekToFrame(0);
                gifDrawable.stop();
                break;
        }
    }
}
