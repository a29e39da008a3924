/*
 * A CoordinatorLayout whose own touch handling can be switched off. While disallowScroll is true,
 * onTouchEvent claims every event and returns before the CoordinatorLayout handling runs, so drags
 * reaching this view no longer move the page.
 */
package com.jy.t11.home.widget.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class HomePageV3CoordinatorLayout extends CoordinatorLayout {
    public boolean disallowScroll = false;

    public HomePageV3CoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public HomePageV3CoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageV3CoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 消费事件
        if(disallowScroll)
            return true;
        return super.onTouchEvent(ev);
    }

    public void setDisallowScroll(boolean disallowScroll) {
        this.disallowScroll = disallowScroll;
    }
}
