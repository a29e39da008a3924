/*
 * Subclasses the youth Banner and never intercepts touch events. Children inside the pages always
 * receive touches first, while dispatch and the banner's own touch handling go to Banner
 * unchanged.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

public class CustomYouthBanner<T,BA extends BannerAdapter> extends Banner {

    public CustomYouthBanner(@NonNull Context context) {
        super(context);
    }

    public CustomYouthBanner(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomYouthBanner(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int touchSlop= ViewConfiguration.get(getContext()).getScaledTouchSlop()/2;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * dispatchTouchEvent默认调用该方法，如果拦截返回true则调用onTouchEvent方法
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
