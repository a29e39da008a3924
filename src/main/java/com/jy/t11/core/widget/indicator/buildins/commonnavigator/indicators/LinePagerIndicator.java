/*
 * Draws one rounded rectangle whose horizontal ends are interpolated between the current tab's
 * PositionData and the next tab's as the pager scrolls; onDraw only paints the rectangle that
 * onPageScrolled last computed. onPageSelected reuses the same path with zero offset. The list
 * from onPositionDataProvide is kept by reference, so the navigator's refills reach it without
 * another call.
 */
package com.jy.t11.core.widget.indicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * 页签下划线，随翻页在两个页签之间平移。
 * mode: MODE_MATCH_EDGE 与页签等宽；MODE_WRAP_CONTENT 与文字等宽；MODE_EXACTLY 固定 lineWidth 居中。
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    /**
     * Any value other than MATCH_EDGE or WRAP_CONTENT is treated like MODE_EXACTLY by leftOf and
     * rightOf.
     */
    public int mode = MODE_MATCH_EDGE;
    /**
     * Lifts the line above the bottom edge. xOffset insets both ends, but only in the first two
     * modes.
     */
    public float yOffset;
    public float lineHeight;
    public float xOffset;
    public float lineWidth;
    public float roundRadius;
    public List<Integer> colors;
    public List<PositionData> positionDataList;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF lineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        // Defaults are 3 dp tall and 10 dp wide (9 px and 30 px at density 3); lineWidth matters
        // only in MODE_EXACTLY.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // lineRect stays all zeros until the first scroll or selection, so nothing shows before
        // then.
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        if (colors != null && !colors.isEmpty()) {
            // The colour is picked per position by cycling through the list: with two colours,
            // position 3 uses colors.get(1). It switches at page boundaries rather than blending.
            paint.setColor(colors.get(Math.abs(position) % colors.size()));
        }
        // Both indices are clamped into the list, so on the last page current and next are the
        // same entry and the line stays put.
        PositionData current = positionDataList.get(Math.min(Math.max(position, 0), positionDataList.size() - 1));
        PositionData next = positionDataList.get(Math.min(Math.max(position + 1, 0), positionDataList.size() - 1));
        float currentLeft = leftOf(current);
        float nextLeft = leftOf(next);
        float currentRight = rightOf(current);
        float nextRight = rightOf(next);
        // Linear interpolation. Example: current 0..100, next 100..220 and offset 0.25 give left
        // 25 and right 130, so the line also stretches between tabs of different widths.
        lineRect.left = currentLeft + (nextLeft - currentLeft) * positionOffset;
        lineRect.right = currentRight + (nextRight - currentRight) * positionOffset;
        // Measured up from the view's bottom: height 120, lineHeight 9 and yOffset 0 give top 111
        // and bottom 120.
        lineRect.top = getHeight() - lineHeight - yOffset;
        lineRect.bottom = getHeight() - yOffset;
        invalidate();
    }

    public final float leftOf(PositionData data) {
        if (mode == MODE_MATCH_EDGE) {
            return data.left + xOffset;
        } else if (mode == MODE_WRAP_CONTENT) {
            return data.contentLeft + xOffset;
        }
        // Centres lineWidth in the tab: width 100 and lineWidth 30 give left+35 to left+65.
        return data.left + (data.width() - lineWidth) / 2;
    }

    public final float rightOf(PositionData data) {
        if (mode == MODE_MATCH_EDGE) {
            return data.right - xOffset;
        } else if (mode == MODE_WRAP_CONTENT) {
            return data.contentRight - xOffset;
        }
        return data.left + (data.width() + lineWidth) / 2;
    }

    @Override
    public void onPageSelected(int position) {
        // Zero offset snaps the line onto the selected tab.
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        this.positionDataList = dataList;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        // Setters only store values; the line moves on the next scroll or selection call.
        this.mode = mode;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(Integer... colors) {
        // Arrays.asList wraps the given array in a fixed-size list without copying. With no
        // arguments the list is empty and the paint keeps its current colour.
        this.colors = Arrays.asList(colors);
        if (!this.colors.isEmpty()) {
            paint.setColor(this.colors.get(0));
        }
    }
}
