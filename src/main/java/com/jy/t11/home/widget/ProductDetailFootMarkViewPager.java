/*
 * A ViewPager that turns a tap on another visible page into a selection of that page. Down and up
 * coordinates live in fields shared by dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent,
 * and each of them records the coordinates for the same gesture. Every child must carry an Integer
 * position tag, as FootMarkAdapter sets, or the casts fail.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ProductDetailFootMarkViewPager extends ViewPager {

    public ProductDetailFootMarkViewPager(Context context) {
        this(context, null);
    }

    public ProductDetailFootMarkViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float downX;
    public float downY;
    public float upX;
    public float upY;

    /**
     * 点击（未滑动）时切换到被点击的页面
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = ev.getX();
            upY = ev.getY();
            // Movement over 10 pixels on either axis is a swipe and goes to the pager as usual; a
            // down at (100,50) and an up at (105,58) counts as a tap.
            if (Math.abs(upX - downX) > 10 || Math.abs(upY - downY) > 10) {
                return super.dispatchTouchEvent(ev);
            }
            View view = findTouchedChild(ev);
            // A tap outside every child is consumed here, so the pager never sees this up event.
            if (view == null) return true;
            int tag = (int) view.getTag();

            // A tap on another page selects that page and is consumed. A tap on the current page
            // falls through to normal dispatch, so the card's own click handling runs.
            if (getCurrentItem() != tag) {
                setCurrentItem(tag);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the first child, in child order, whose on-screen x range strictly contains the raw
     * touch x. Pages before the current one are shifted left by about a tenth of their width,
     * truncated to int, so width 300 at x 0 gives the range -29 to 270.
     */
    public final View findTouchedChild(MotionEvent event) {
        int count = getChildCount();
        int currentIndex = getCurrentItem();

        int[] locationOnScreen = new int[2];
        float rawX = event.getRawX();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int index = (int) child.getTag();
            child.getLocationOnScreen(locationOnScreen);
            int minX = locationOnScreen[0];
            int maxX = locationOnScreen[0] + child.getWidth();
            if (index < currentIndex) {
                maxX -= child.getWidth() * 0.19999999f * 0.5;
                minX -= child.getWidth() * 0.19999999f * 0.5;
            }

            if (rawX > minX && rawX < maxX) {
                return child;
            }
        }
        return null;
    }

    /**
     * 事件拦截 在列表一旦滑动 -> 返回
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                upY = ev.getY();
                if (Math.abs(upY - downY) > 10) {
                    return true;
                }
                break;
            default:
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                upY = ev.getY();
                if (Math.abs(upY - downY) > 10) {
                    return super.onTouchEvent(ev);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
