/*
 * Glide BitmapTransformation that draws the source bitmap through a rounded-rect path onto a
 * transparent bitmap of the same size. buildPath turns cornerType and radius into the per-corner
 * radii. equals, hashCode and updateDiskCacheKey all derive from radius, margin and cornerType,
 * the three values Glide uses to tell instances apart when caching results.
 */
package com.jy.t11.core.glidetools.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the chosen corners of a bitmap. margin insets the picture
 * inside the result; the corners outside the picture stay transparent.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * ID is a fixed prefix in both hashCode and the disk cache key, so they cannot match those of
     * another transformation class.
     */
    private static final String ID = "com.jy.t11.core.glidetools.transformation.RoundedCornersTransformation";

    /**
     * Which corners are rounded.
     */
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT
    }

    public int radius;
    public int margin;
    public CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        // A null corner type becomes ALL. That keeps the switch in buildPath and the ordinal in
        // hashCode from hitting a null.
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result takes the source bitmap's size. outWidth and outHeight are not used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        // The result is cleared to transparent, so everything outside the rounded path is
        // see-through.
        bitmap.eraseColor(0);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps the source unscaled at the origin, and CLAMP repeats edge pixels only if
        // the path reaches past the bitmap.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The rect selects which source pixels show. For example, with margin 4 on a 100×100
        // source, pixels 4 to 96 are drawn and a 4-pixel transparent band surrounds them.
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawPath(buildPath(rect), paint);
        return bitmap;
    }

    /**
     * Path of the rect with the radius applied only to the corners cornerType names.
     */
    public Path buildPath(RectF rect) {
        float r = radius;
        boolean tl = false, tr = false, bl = false, br = false;
        switch (cornerType) {
            case ALL: tl = tr = bl = br = true; break;
            case TOP_LEFT: tl = true; break;
            case TOP_RIGHT: tr = true; break;
            case BOTTOM_LEFT: bl = true; break;
            case BOTTOM_RIGHT: br = true; break;
            case TOP: tl = tr = true; break;
            case BOTTOM: bl = br = true; break;
            case LEFT: tl = bl = true; break;
            case RIGHT: tr = br = true; break;
        }
        // addRoundRect reads x/y radius pairs in this order: top-left, top-right, bottom-right,
        // bottom-left. With TOP and radius 12, for example, the array is {12,12,12,12,0,0,0,0}.
        float[] radii = {
                tl ? r : 0, tl ? r : 0,
                tr ? r : 0, tr ? r : 0,
                br ? r : 0, br ? r : 0,
                bl ? r : 0, bl ? r : 0};
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        // Equal objects must have matching settings, and Glide relies on that to reuse cached
        // transformed bitmaps.
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // For example, radius 10, margin 2 and TOP (ordinal 5) give ID.hashCode() + 100000 + 200 +
        // 50. Equal objects always share this value.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the text of ID followed by radius, margin and the corner type's name, encoded
        // as UTF-8 bytes.
        messageDigest.update((ID + radius + margin + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
