/*
 * Pull-down header that shows an animated GIF image and grows and slides down as the user drags,
 * with smaller offsets than the 60dp and 20dp used elsewhere. initViews loads the GIF from assets,
 * parks it on its first frame and sets the motion values. The refresh layout calls onMoving to
 * scale and translate the view, and onStateChanged to play the GIF while refreshing and rewind it
 * on None. The other callbacks are empty.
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
import com.jy.t11.core.ScreenUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class T11HomeRefreshHeaderV3 extends LinearLayout implements RefreshHeader {

    public GifDrawable gifDrawable;
    /**
     * Pixel values converted from dp in initViews: baseTranslationY is the offset at zero drag,
     * and translationRange is added on top at full drag.
     */
    public int baseTranslationY;
    public int translationRange;

    public T11HomeRefreshHeaderV3(Context context) {
        super(context);
        initViews(context, null);
    }

    public T11HomeRefreshHeaderV3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public T11HomeRefreshHeaderV3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public final void initViews(Context context, @Nullable AttributeSet attrs) {
        // 10dp range on a 40dp base, converted through getContext(), which is the constructor's
        // context.
        translationRange = ScreenUtils.dp2px(getContext(), 10.0F);
        baseTranslationY = ScreenUtils.dp2px(getContext(), 40.0F);

        LayoutInflater.from(context).inflate(R.layout.t11_common_refresh_header, this);

        GifImageView gifImageView = findViewById(R.id.gif_refresh_tip);
        try {
            // The asset is decoded as a GIF; seeking to frame 0 and stopping shows the first frame
            // until a refresh starts.
            gifDrawable = new GifDrawable(context.getAssets(), "ic_refresh_tip.mp3");
            gifDrawable.seekToFrame(0);
            gifDrawable.stop();
            gifImageView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
        }
    }


    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content as it is pulled down.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }


    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {


    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Only drags up to the trigger height (percent at most 1) update the view. Example:
        // percent 0.5 gives scale 0.9 at 40dp + 5dp = 45dp, and percent 1 gives full scale at
        // 50dp.
        if (percent <= 1) {
            setScaleX(0.2F * percent + 0.8F);
            setScaleY(0.2F * percent + 0.8F);
            setTranslationY(baseTranslationY + percent * translationRange);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }


    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Returns 0, asking the refresh layout for no extra delay after finishing.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // isPlaying keeps a running animation from restarting; None rewinds to the first frame for
        // the next refresh.
        if (newState == RefreshState.Refreshing) {
            if (!gifDrawable.isPlaying()) {
                gifDrawable.start();
            }
        } else if (newState == RefreshState.None) {
            gifDrawable.seekToFrame(0);
            gifDrawable.stop();
        }
    }
}
