/*
 * Animates six pink dots bursting outward from the view centre as progress goes from 0 to 1.
 * setCurrentProgress recomputes the orbit and dot radius, then schedules a redraw. The orbit
 * reaches 80% of its maximum by progress 0.3 and grows slowly after that, while the dots shrink to
 * nothing over the last 0.3.
 */
package com.jy.t11.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class DotsView extends View {

    public DotsView(Context context) {
        super(context);
        initPaint();
    }


    public DotsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public Paint paint = new Paint();
    public float maxOffset;
    public float dotRadius;
    public float currentDotRadius = 0;
    public float currentOrbitRadius = 0;
    public int centerX;
    public int centerY;
    public float progress = 0.0f;

    public final void initPaint() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFF85680);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.centerX = w /2;
        this.centerY = h /2;
        this.dotRadius = 4;
        // Dot radius is 4 pixels, not dp; width 200 gives centerX 100 and maxOffset 100 - 16 = 84.
        this.maxOffset = centerX - dotRadius * 4;
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawDots(canvas);
    }


    public void setCurrentProgress(float progress) {
        this.progress = progress;
        updateAnimationState();
        postInvalidate();
    }

    /**
     * Linear map with no clamping, so values outside in_a..in_b extrapolate; e.g. val 0.15 over
     * 0..0.3 to 0..67.2 gives alpha 0.5 and 33.6.
     */
    public static double interpolate(double val, double in_a, double in_b, double out_a, double out_b) {
        double alpha = (val - in_a) / (in_b - in_a);
        return out_a + alpha * (out_b - out_a);
    }

    public final void updateAnimationState(){

        // With maxOffset 84: progress 0.3 gives an orbit of 67.2, and 1.0 gives 84.
        if (progress < 0.3f) {
            currentOrbitRadius =(float) interpolate(progress, 0.0, 0.3f, 0.0, maxOffset*0.8f);
        } else{
            currentOrbitRadius = (float)interpolate(progress, 0.3f, 1.0, maxOffset*0.8f, maxOffset);
        }

        //缩小
        if (progress < 0.7){
            currentDotRadius = dotRadius;
        }else{
            // Progress 0.85 gives alpha 0.5, so the dot radius is 2; at 1.0 it is 0.
            currentDotRadius =(float)interpolate(progress, .7f, 1.0f, dotRadius, 0f);
        }

    }

    public final void drawDots(Canvas canvas){
        for (int i=0; i<6; i++){
            // Angles step by 60 degrees (0 to 300), converted to radians; int casts truncate the
            // centres.
            int cX = (int) (centerX + currentOrbitRadius * Math.cos(i * 60 * Math.PI / 180));
            int cY = (int) (centerY + currentOrbitRadius * Math.sin(i * 60 * Math.PI / 180));
            canvas.drawCircle(cX,cY,currentDotRadius,paint);
        }
    }
}
