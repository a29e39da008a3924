/*
 * A TextView that, once the base text has been drawn, paints a horizontal line through its
 * vertical middle, giving a strike-through look. All three constructors run initPaint, which
 * builds the grey line paint and clears padding.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jy.t11.core.R;

public class DeleteTextView extends AppCompatTextView {

    public Point startPoint, endPoint;
    public int measuredWidth=0, measuredHeight=0;
    public Paint linePaint;

    public DeleteTextView(Context context) {
        super(context);
        initPaint(context);
    }
    public DeleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }
    public DeleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    public final void initPaint(Context context) {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.color_aaaaaa));
        linePaint.setDither(true);
        linePaint.setStrokeWidth(2f);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        startPoint = new Point();
        endPoint = new Point();
        // Called after the super constructor, so it overrides any padding set in XML.
        setPadding(0,0,0,0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Empty text draws no line.
        if (getText().length()==0){
            return;
        }
        measuredWidth = this.getMeasuredWidth();
        measuredHeight = this.getMeasuredHeight();
        // The line spans from x = 1 to width - 1 at half the measured height. Example: a 100 × 40
        // view draws from (1, 20) to (99, 20).
        startPoint.set(1, measuredHeight /2);
        endPoint.set(measuredWidth -1, measuredHeight /2);
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, linePaint);

    }
    /**
     * The argument goes to Paint.setColor as a colour value and is not resolved as a resource;
     * invalidate triggers a redraw with the new colour.
     */
    public void setPaintColor(int resourceId){
        linePaint.setColor(resourceId);
        this.invalidate();
    }
}
