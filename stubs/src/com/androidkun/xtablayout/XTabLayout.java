// Stand-in for XTabLayout (com.androidkun.xtablayout; not served): material TabLayout plus the divider colour
// XTabLayout adds (1px vertical lines between tabs, drawn once a divider colour is set).
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {
    private final Paint dividerPaint = new Paint();
    private boolean dividerSet;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colour of the lines between tabs. */
    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        dividerSet = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!dividerSet || getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) getChildAt(0);
        int top = getHeight() / 4;
        int bottom = getHeight() - top;
        for (int i = 1; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            float x = strip.getLeft() + tab.getLeft() - getScrollX();
            canvas.drawRect(x, top, x + 1, bottom, dividerPaint);
        }
    }
}
