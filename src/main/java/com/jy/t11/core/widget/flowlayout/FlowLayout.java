/*
 * Lays children out left to right and starts a new line when the next child, with its margins,
 * would pass the width inside the padding. onMeasure and onLayout each apply this wrapping rule on
 * their own. Measure sums line widths and heights to size the view. Layout rebuilds lines and
 * lineHeights from the measured children and the final width, then places each child. With
 * singleLine set, measurement counts only the first line and layout gives every later child a
 * zero-size frame.
 */
package com.jy.t11.core.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子 View 从左到右排列，放不下时换行；setSingleLine(true) 时只显示第一行。
 * 子 View 的间距用其 MarginLayoutParams 的 margin 表示。
 */
public class FlowLayout extends ViewGroup {

    /**
     * Only the first line is shown; children that do not fit are hidden.
     */
    public boolean singleLine;
    /**
     * Both lists are cleared and refilled on every onLayout. They hold the visible children of
     * each line and that line's height, which is its tallest child plus vertical margins.
     */
    public final List<List<View>> lines = new ArrayList<>();
    public final List<Integer> lineHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // An unspecified width means no limit, so every child fits on one line.
        int available = modeWidth == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : sizeWidth - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int lineCount = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE children take no space and are never placed.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // This cast relies on checkLayoutParams and the generateLayoutParams overrides below,
            // which give every child MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check puts a child wider than the row on a line of its own instead
            // of leaving an empty line before it. With 100 available and children 60, 50 and 30
            // wide, 60 fits, 60 + 50 passes 100 so 50 starts line two, and 30 joins it for 80.
            if (lineWidth + childWidth > available && lineWidth > 0) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineCount++;
                // Clearing both before the break means the closing additions below add nothing, so
                // only the first line is counted.
                if (singleLine) {
                    lineWidth = 0;
                    lineHeight = 0;
                    break;
                }
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        width = Math.max(width, lineWidth);
        height += lineHeight;

        // EXACTLY takes the given size, AT_MOST takes the content size capped by the given size,
        // and UNSPECIFIED takes the content size. The height follows the same rule.
        int measuredWidth = modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                : Math.min(width + getPaddingLeft() + getPaddingRight(), modeWidth == MeasureSpec.AT_MOST ? sizeWidth : Integer.MAX_VALUE);
        int measuredHeight = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom();
        if (modeHeight == MeasureSpec.AT_MOST) {
            measuredHeight = Math.min(measuredHeight, sizeHeight);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();
        // Wraps against the width actually assigned, so the lines are recomputed here rather than
        // taken from onMeasure.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth + childWidth > available && lineWidth > 0) {
                lines.add(line);
                lineHeights.add(lineHeight);
                line = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last line is always added, so with no visible child, lines holds one empty line of
        // height 0.
        lines.add(line);
        lineHeights.add(lineHeight);

        int top = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            boolean shown = !singleLine || i == 0;
            int left = getPaddingLeft();
            for (View child : lines.get(i)) {
                if (!shown) {
                    // Hidden lines get an empty frame so they draw nothing.
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Each child sits inside its margins, and left then moves past the child's full
                // width including both margins.
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Line tops add up from the top padding, with each line as tall as its tallest child.
            top += lineHeights.get(i);
        }
    }

    /**
     * Children inflated from XML read their margins here, and children added with other params are
     * converted to MarginLayoutParams.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
