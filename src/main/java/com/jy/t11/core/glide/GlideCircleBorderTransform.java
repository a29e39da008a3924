/*
 * Glide bitmap transformation that crops the image to a centred square, paints it as a filled
 * circle and strokes a border ring on top. The border width and color are held in the Paint built
 * by the constructor. The same two values, together with the class name, feed the disk cache key,
 * equals and hashCode, so transforms with equal settings match. The output side always equals the
 * shorter edge of the source, whatever size is requested.
 */
package com.jy.t11.core.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCircleBorderTransform extends BitmapTransformation {

    /**
     * Public and mutable. The borderWidth field and the paint's stroke width are set together only
     * in the constructor, so assigning one later does not update the other.
     */
    public Paint borderPaint;
    public float borderWidth;

    public GlideCircleBorderTransform(float borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE); // 设置画笔样式为空心圆
        borderPaint.setAntiAlias(true); // 消除锯齿
        borderPaint.setStrokeWidth(this.borderWidth); // 边框粗细
        borderPaint.setDither(true); // 设定是否使用图像抖动处理，会使绘制出来的图片颜色更加平滑和饱满
    }

    /**
     * The key, equals and hashCode depend on the class, the border width and the border color.
     */
    public final String className = this.getClass().getName();

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        // For width 2.0 and color 0xFFFFFFFF, the key text is the class name followed by 2.0_-1,
        // because getColor returns a signed int.
        digest.update((className + borderWidth + "_" + borderPaint.getColor()).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GlideCircleBorderTransform) {
            GlideCircleBorderTransform other = (GlideCircleBorderTransform) obj;
            // Float.compare treats 0.0 and -0.0 as different and NaN as equal to itself. This
            // agrees with the floatToIntBits used in hashCode, so equal objects hash alike.
            return Float.compare(other.borderWidth, borderWidth) == 0
                    && other.borderPaint.getColor() == borderPaint.getColor();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (className.hashCode() * 31 + Float.floatToIntBits(borderWidth)) * 31 + borderPaint.getColor();
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result size depends only on the source bitmap.
        return circleCrop(pool, toTransform);
    }

    public final Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        // For a 300x200 source, size is 200, the x offset is 50 and the y offset is 0, so the
        // middle 200x200 square is kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, width, height, size, size);
        // Reuses a pooled ARGB_8888 bitmap of the needed size when one is available; otherwise a
        // new one is allocated below.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        //设置抗锯齿
        paint.setAntiAlias(true);
        // r is half the square side, so for size 200 the circle is centred at (100,100) with
        // radius 100 and touches every edge.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // A stroke is centred on its path. Pulling the radius in by half the border width keeps
        // the whole ring inside the bitmap: with r 100 and width 4, the path sits at 98 and the
        // ring covers radii 96 to 100.
        canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);

        return result;
    }
}
