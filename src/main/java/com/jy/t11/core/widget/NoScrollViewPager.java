/*
 * A ViewPager whose touch handling is switched off while the callback says so, or always when no
 * callback is set. Pages then change only through code, without the slide animation.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止手势滑动的 ViewPager。是否禁止由回调决定；未设置回调时禁止滑动，只能用 setCurrentItem 切页。
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Asked on every touch whether swiping is off.
     */
    public interface NoScrollViewPagerStateCallBack {
        boolean isNoScroll();
    }

    public NoScrollViewPagerStateCallBack stateCallBack;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScrollViewPagerStateCallBack(NoScrollViewPagerStateCallBack callBack) {
        this.stateCallBack = callBack;
    }

    public boolean isNoScroll() {
        // No callback counts as swiping off.
        return stateCallBack == null || stateCallBack.isNoScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isNoScroll()) {
            // Returning false leaves the events to the pages and parents, so taps inside pages
            // still work.
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isNoScroll()) {
            // Never intercepting means a horizontal drag never becomes a page swipe.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Without swiping the switch is not animated, like a tab change.
        super.setCurrentItem(item, !isNoScroll());
    }
}
