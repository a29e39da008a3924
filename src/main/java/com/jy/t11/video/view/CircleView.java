/*
 * Draws a filled pink disc with a transparent hole whose radii scale with two progress values,
 * forming a ring. Each frame is composed in an offscreen bitmap that onSizeChanged creates, then
 * copied to the view. Either setter schedules a redraw through postInvalidate.
 */
package com.jy.t11.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

public class CircleView extends View {
    public int radius;
    public float outerRadiusProgress = 0f;//外圈进度
    public float innerRadiusProgress = 0f;//内圈进度
    public Paint outerPaint = new Paint();
    public Paint innerPaint = new Paint();
    public Bitmap bitmap;
    public Canvas canvas;

    public CircleView(Context context) {
        super(context);
        initPaints();
    }

    public final void initPaints() {
        outerPaint.setStyle(Paint.Style.FILL);
        outerPaint.setColor(0xFFF85680);
        // CLEAR erases pixels where the inner circle is drawn, turning the outer disc into a ring;
        // this erasing happens only in the offscreen bitmap.
        innerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Wipes the bitmap each frame so circles from earlier progress values do not remain.
        this.canvas.drawColor(0x00FFFFFF, PorterDuff.Mode.CLEAR);
        // Radius is half the width times progress, e.g. width 200 and outer progress 0.5 give a 50
        // px disc.
        this.canvas.drawCircle(getWidth() / 2,getHeight()/2,radius * outerRadiusProgress,outerPaint);
        this.canvas.drawCircle(getWidth() / 2,getHeight()/2,radius * innerRadiusProgress,innerPaint);
        canvas.drawBitmap(bitmap,0,0,null);
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.radius = w / 2;
        // A new bitmap sized to the view is made on every size change; onDraw needs it to exist.
        bitmap = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    public void setInnerCircleRadiusProgress(float innerCircleRadiusProgress) {
        this.innerRadiusProgress = innerCircleRadiusProgress;
        postInvalidate();
    }

    public void setOuterCircleRadiusProgress(float outerCircleRadiusProgress) {
        this.outerRadiusProgress = outerCircleRadiusProgress;
        postInvalidate();
    }
}
