/*
 * Banner dot indicator that paints a row of circles after the base class draws. The selected dot
 * uses the selected width and colour, and each other dot is filled and then outlined with a
 * translucent stroke. onMeasure caches the two radii and the centre line, then sizes the view to
 * one selected dot plus count - 1 normal dots and their spacing. With 0 or 1 indicators, nothing
 * extra is drawn or measured.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.youth.banner.indicator.CircleIndicator;

/**
 * 首页圆点
 */
public class HomeCircleIndicatorV2 extends CircleIndicator {
    public HomeCircleIndicatorV2(Context context) {
        super(context);
    }

    public HomeCircleIndicatorV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCircleIndicatorV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor sets the radii here; onMeasure recomputes them on every measure
        // pass anyway.
        normalRadius = config.getNormalWidth() / 2f;
        selectedRadius = config.getSelectedWidth() / 2f;
    }

    // 未选中、选中半径
    public float normalRadius, selectedRadius;
    /**
     * Set to the larger radius, so dots of both sizes are centred in a view as tall as the larger
     * width.
     */
    public float centerY;


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }

        float left = 0;
        for (int i = 0; i < count; i++) {
            mPaint.setStyle(Paint.Style.FILL);

            int color = config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor();
            mPaint.setColor(color);

            int width = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();

            float radius = config.getCurrentPosition() == i ? selectedRadius : normalRadius;
            // left advances by each dot's full width plus the spacing. With normal 8, selected 12,
            // space 6 and index 1 selected out of 3, the centres are at 4, 20 and 36.
            float cx = left + radius;
            canvas.drawCircle(cx, centerY, radius, mPaint);

            if (config.getCurrentPosition() != i) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(Color.parseColor("#26000000"));
                canvas.drawCircle(cx, centerY, radius, mPaint);
            }

            left += width + config.getIndicatorSpace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        normalRadius = config.getNormalWidth() / 2f;
        selectedRadius = config.getSelectedWidth() / 2f;
        centerY = Math.max(selectedRadius, normalRadius);

        // Continuing that example: 12 + 2 * 8 + 2 * 6 = 40 wide and 12 high, which is exactly the
        // right edge of the last dot (36 + 4).
        int width = (int) (config.getSelectedWidth()
                + (count - 1) * config.getNormalWidth()
                + (count - 1) * config.getIndicatorSpace());
        int height = Math.max(config.getNormalWidth(), config.getSelectedWidth());

        setMeasuredDimension(width, height);
    }
}
