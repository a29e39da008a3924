/*
 * Blurs a bitmap by copying its pixels into a reused int array, running three boxBlur passes
 * between that array and a second one, and writing the result back. clamp and index let boxBlur
 * walk rows and columns with the same loop, and destroy drops both arrays.
 */
package com.jy.t11.core.widget.blurview;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blur algorithm for BlurView. It keeps the name its callers use, but blurs in plain Java
 * (three box-blur passes, close to a gaussian) so it runs wherever the app runs, without
 * RenderScript.
 */
public class RenderScriptBlur implements BlurAlgorithm {

    public int[] pixels;
    public int[] buffer;

    public RenderScriptBlur(Context context) {
    }

    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        // Each of the three passes gets a third of the requested radius: 25 gives round(8.33) = 8,
        // a window of 17 pixels. Any radius under 1.5 still blurs with radius 1.
        int radius = Math.max(1, Math.round(blurRadius / 3f));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == 0 || h == 0) {
            return bitmap;
        }
        // Both arrays are kept between calls and are reallocated only when the pixel count
        // changes.
        if (pixels == null || pixels.length != w * h) {
            pixels = new int[w * h];
            buffer = new int[w * h];
        }
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass blurs rows from pixels into buffer and then columns back into pixels, so the
        // result always ends up in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        // setPixels needs a mutable bitmap, so the caller may get back a new bitmap instead of the
        // one passed in.
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, from src into dst.
     */
    public static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int sa = 0, sr = 0, sg = 0, sb = 0;
            // Seeds the window for position 0, covering -r..r. clamp repeats the edge pixel for
            // the indexes that fall outside the line.
            for (int i = -r; i <= r; i++) {
                int c = src[index(line, clamp(i, len), w, horizontal)];
                sa += c >>> 24; sr += (c >> 16) & 0xff; sg += (c >> 8) & 0xff; sb += c & 0xff;
            }
            int div = 2 * r + 1;
            for (int i = 0; i < len; i++) {
                dst[index(line, i, w, horizontal)] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // Before moving on, the pixel at i - r leaves the window and the pixel at i + r +
                // 1 enters it, so each output costs a constant amount of work.
                int out = src[index(line, clamp(i - r, len), w, horizontal)];
                int in = src[index(line, clamp(i + r + 1, len), w, horizontal)];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sb += (in & 0xff) - (out & 0xff);
            }
        }
    }

    public static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    public static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    @Override
    public void destroy() {
        pixels = null;
        buffer = null;
    }
}
