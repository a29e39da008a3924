/*
 * Draws the banner's page indicator as a row of rounded bars, using the BaseIndicator config.
 * onMeasure sizes the view to hold one selected bar plus count - 1 normal bars with spacing.
 * onDraw paints the bars left to right, using the selected width and color at the current
 * position.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

/**
 * Banner 指示器：一排圆角小条，当前页用选中色和选中宽度画。
 */
public class ImageVideoBannerIndicator extends BaseIndicator {

    public final RectF rect = new RectF();

    public ImageVideoBannerIndicator(Context context) {
        this(context, null);
    }

    public ImageVideoBannerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageVideoBannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        // A single page shows no indicator.
        if (count <= 1) {
            // Measuring to 0×0 also covers the case of zero pages.
            setMeasuredDimension(0, 0);
            return;
        }
        // Example: 4 pages, normal width 10, selected width 20 and spacing 6 give 10×3 + 20 + 6×3
        // = 68.
        int width = config.getNormalWidth() * (count - 1) + config.getSelectedWidth() + config.getIndicatorSpace() * (count - 1);
        // The height is at least 1px, even when the config height is 0.
        setMeasuredDimension(width, Math.max(config.getHeight(), 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        float height = getMeasuredHeight();
        // Without a configured radius the bars are pill-shaped, with half the height as radius; a
        // configured radius is capped at half the height, so radius 10 on an 8px bar becomes 4.
        float radius = Math.min(config.getRadius() > 0 ? config.getRadius() : height / 2, height / 2);
        float left = 0;
        for (int i = 0; i < count; i++) {
            // Only one index matches the current position, so the drawn widths add up to the
            // measured width.
            boolean selected = i == config.getCurrentPosition();
            int width = selected ? config.getSelectedWidth() : config.getNormalWidth();
            mPaint.setColor(selected ? config.getSelectedColor() : config.getNormalColor());
            rect.set(left, 0, left + width, height);
            canvas.drawRoundRect(rect, radius, radius, mPaint);
            // Advances by the width of the bar just drawn plus the spacing, so the wider selected
            // bar pushes the later bars right.
            left += width + config.getIndicatorSpace();
        }
    }
}
