/*
 * A RecyclerView that measures itself at the height of all its items, for use inside another
 * scrolling container. It can also stop its parents from taking over a touch gesture that starts
 * on it.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 嵌套在滚动容器中使用：测量出全部内容高度，自身不滚动。
 */
public class NoScrollRecyclerView extends RecyclerView {

    /**
     * When true, a touch that starts here asks the parents not to intercept it.
     */
    public boolean disallowTopTouch;

    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDisallowTopTouch(boolean disallowTopTouch) {
        this.disallowTopTouch = disallowTopTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (disallowTopTouch && ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Asked only on ACTION_DOWN; the request holds for the rest of that gesture, so
            // parents cannot start intercepting on a later move.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // An AT_MOST spec with the largest size lets the layout manager lay out every item.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The heightSpec from the parent is dropped. MAX_VALUE >> 2 is the largest size that fits
        // the size bits of a MeasureSpec, so the AT_MOST mode bits stay intact.
        super.onMeasure(widthSpec, expandSpec);
    }
}
