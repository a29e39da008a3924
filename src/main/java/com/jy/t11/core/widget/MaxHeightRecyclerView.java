/*
 * A RecyclerView whose measured height never exceeds maxHeight, which is read from the maxHeight
 * XML attribute or set in code; taller content scrolls inside the view.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.R;

/**
 * 最大高度受限的 RecyclerView：内容超过最大高度时在内部滚动。
 */
public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * 0 or less means no limit.
     */
    public int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            android.content.res.TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
            // Defaults to 0, meaning no limit, when the attribute is absent.
            maxHeight = ta.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_maxHeight, 0);
            ta.recycle();
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout() makes the new limit take effect on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // Replaces the parent's height spec entirely with AT_MOST maxHeight, so the parent's
            // own limit is not consulted. With a limit of 400px, 250px of content measures 250 and
            // 900px of content measures 400.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
