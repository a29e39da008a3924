/*
 * Draws a placeholder for an ImageView: a light grey oval, rounded rectangle or plain rectangle
 * filling the drawable bounds, an optional border, and a resource bitmap centred on top. Until
 * onBoundsChange runs, the bounds are empty and the measured size is zero, so nothing visible is
 * drawn. The bitmap is scaled on the first draw and then reused from scaledBitmap.
 */
package com.jy.t11.core.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jy.t11.core.APP;
import com.jy.t11.core.R;

public class T11DefaultDrawable extends Drawable {

  public final ImageView imageView;
  public Bitmap scaledBitmap;
  public final Bitmap sourceBitmap;
  public int viewWidth;
  public int viewHeight;
  public boolean circle = false;
  public float radius = 0;
  public float strokeWidth = 0;
  public int strokeColor = Color.WHITE;
  public final RectF innerBounds = new RectF();
  public final RectF bounds = new RectF();

  public final Paint fillPaint;
  public final Paint strokePaint;
  public final Paint backgroundPaint;

  public T11DefaultDrawable(ImageView imageView) {
    this.imageView=imageView;
    // Decoded once per instance; drawMark scales copies of this source and never alters it.
    sourceBitmap= BitmapFactory.decodeResource(APP.getApp().getResources(), R.drawable.ic_def_mark);
    fillPaint=new Paint();
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setAntiAlias(true);

    strokePaint=new Paint();
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setAntiAlias(true);
    strokePaint.setColor(strokeColor);
    strokePaint.setStrokeWidth(strokeWidth);

    backgroundPaint=new Paint();
    backgroundPaint.setStyle(Paint.Style.FILL);
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setColor(Color.parseColor("#fafafa"));

  }

  /**
   * The mark is a square whose side is 40% of the view's shorter side, because sqrt(s*s*0.16)
   * equals 0.4*s. For a 200x100 view the side is 40 and it is drawn at x 80, y 30. Nothing is
   * drawn until the view has a positive measured size.
   */
  public final void drawMark(Canvas canvas){
    if(viewWidth<=0 || viewHeight<=0){
      return;
    }
    //计算bitmap长度 占据长或者宽较小的40%。
    int sideLength;
    if(viewWidth>=viewHeight){
      sideLength=(int) Math.sqrt(viewHeight*viewHeight*0.16);
    }else{
      sideLength=(int) Math.sqrt(viewWidth*viewWidth*0.16);
    }

    int startX=(viewWidth-sideLength)/2;
    int startY=(viewHeight-sideLength)/2;
    //只在尚未缩放时缩放图像
    if(scaledBitmap==null){
      // Because the scaled copy is kept, a later change in view size still uses the first side
      // length.
      scaledBitmap=scaleBitmap(sourceBitmap,sideLength,sideLength);
    }
    // Scaling returns null when bitmap creation throws, and the mark is then skipped.
    if(scaledBitmap!=null){
      canvas.drawBitmap(scaledBitmap,startX,startY,fillPaint);
    }
  }

  /**
   * 缩放图像
   */
  public final Bitmap scaleBitmap(Bitmap origin, float newWidth, float newHeight) {
    // Scales each axis by target over source size, so the aspect ratio is kept only if the targets
    // match it. For example, a 100x50 source scaled to 40x40 uses factors 0.4 and 0.8.
    int width = origin.getWidth();
    int height = origin.getHeight();
    Matrix matrix = new Matrix();
    float scaleWidht = (newWidth / width);
    float scaleHeight = (newHeight / height);
    matrix.postScale(scaleWidht, scaleHeight);// 使用后乘
    Bitmap newBM = null;
    try {
      newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }catch (OutOfMemoryError error){
      System.gc();
    }catch(Exception e){

    }
    return newBM;
  }


  /**
   * 圆角边框颜色
   */
  public void setStrokeColor(@ColorInt int strokeColor) {
    this.strokeColor = strokeColor;
    strokePaint.setColor(strokeColor);
  }


  /**
   * 圆角边框宽度
   */
  public void setStrokeWidth(float strokeWidth) {
    this.strokeWidth = strokeWidth;
    strokePaint.setStrokeWidth(strokeWidth);
  }


  /**
   * Paint order is background, then mark, then border, so the border covers any part of the mark
   * that reaches the edge. circle takes precedence over radius.
   */
  @Override
  public void draw(@NonNull Canvas canvas) {
    if(circle){
      canvas.drawOval(bounds,backgroundPaint);
      if(strokeWidth>0){
        drawMark(canvas);
        canvas.drawOval(bounds,strokePaint);
      }else{
        drawMark(canvas);
      }
    }else{
      if(radius>0){
        canvas.drawRoundRect(bounds,radius,radius,backgroundPaint);
        if(strokeWidth>0){
          drawMark(canvas);
          canvas.drawRoundRect(bounds,radius,radius,strokePaint);
        }else{
          drawMark(canvas);
        }
      }else{
        canvas.drawRect(bounds,backgroundPaint);
        drawMark(canvas);
        if(strokeWidth>0){
          canvas.drawRect(bounds,strokePaint);
        }
      }
    }
  }

  public void setRadius(float radius) {
    this.radius = radius;
  }

  public void setCircle(boolean circle) {
    this.circle = circle;
  }



  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    this.bounds.set(bounds);
    innerBounds.set(this.bounds);
    // The size comes from the ImageView's measured size rather than from the new bounds, so the
    // mark is centred on the view even if the bounds differ.
    this.viewWidth=imageView.getMeasuredWidth();
    this.viewHeight=imageView.getMeasuredHeight();
  }

  /**
   * Alpha and the colour filter reach only the mark's paint; the background and border paints keep
   * their own settings.
   */
  @Override
  public void setAlpha(int alpha) {
    fillPaint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(@Nullable ColorFilter colorFilter) {
    fillPaint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
