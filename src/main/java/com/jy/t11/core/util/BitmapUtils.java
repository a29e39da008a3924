/*
 * Turns views, scroll content, drawables, file paths and Base64 text into bitmaps, compresses
 * them, writes them as JPEG files or into the system image collection, and classifies colors as
 * light or dark. All methods are static and share no state. Drawing always goes onto a fresh
 * ARGB_8888 bitmap through a Canvas with sizes clamped to at least 1 pixel; compressBitmap decodes
 * what compress produces, toRoundedBitmap builds on the width-scaled drawableToBitmap, and both
 * file savers go through saveToFile, which can recycle the caller's bitmap.
 */
package com.jy.t11.core.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 位图工具：View 截图、压缩、保存到本地或相册、颜色明暗判断。
 */
public class BitmapUtils {

    /** 把 View 当前的样子画成位图 */
    public static Bitmap createBitmapFromView(View view) {
        if (view == null) {
            return null;
        }
        int w = view.getWidth();
        int h = view.getHeight();
        // A view that has not been laid out yet reports 0 x 0; measuring with UNSPECIFIED lets it
        // take the size its content wants, and layout at that size gives draw something to paint.
        if (w <= 0 || h <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            w = view.getMeasuredWidth();
            h = view.getMeasuredHeight();
            view.layout(0, 0, w, h);
        }
        // Bitmap.createBitmap rejects a zero width or height, so a view that still measures 0 gets
        // a 1 x 1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getViewBitmap(View view) {
        return createBitmapFromView(view);
    }

    public static Bitmap viewToBitmap(View view) {
        return createBitmapFromView(view);
    }

    /** ScrollView 的全部内容（含未显示部分） */
    public static Bitmap createBitmapFromScrollView(ScrollView scrollView) {
        int h = 0;
        // Summing the children's heights covers the whole scrollable content, not only the visible
        // part: a 3000 px child gives a 3000 px bitmap even when the ScrollView shows 800.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted white first so any area the content leaves unpainted is white rather than
        // transparent.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Returns the drawable's own bitmap, not a copy, so recycling the result also affects the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as plain colors, report -1 and are drawn as 1
        // x 1.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** 按宽度等比缩放绘制 */
    public static Bitmap drawableToBitmap(Drawable drawable, int width) {
        if (drawable == null || width <= 0) {
            return drawableToBitmap(drawable);
        }
        int iw = Math.max(drawable.getIntrinsicWidth(), 1);
        int ih = Math.max(drawable.getIntrinsicHeight(), 1);
        // Keeps the aspect ratio with integer math: an intrinsic 200 x 100 drawable at width 300
        // gives height 300 * 100 / 200 = 150.
        int h = Math.max(width * ih / iw, 1);
        Bitmap bitmap = Bitmap.createBitmap(width, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** 按宽度缩放后裁成圆角（圆角为宽度的 1/20） */
    public static Bitmap toRoundedBitmap(Drawable drawable, int width) {
        Bitmap src = drawableToBitmap(drawable, width);
        if (src == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader fills the rounded rectangle with the source pixels; the corners outside it
        // stay transparent because the new bitmap starts fully transparent.
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For a 400 px wide image the corner radius is 20 px.
        float r = src.getWidth() / 20f;
        canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), r, r, paint);
        return out;
    }

    public static Bitmap decodeFile(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        // Drops a data-URI prefix up to and including the 7 characters of "base64,", so only the
        // text after it is decoded.
        int comma = base64.indexOf("base64,");
        String data = comma >= 0 ? base64.substring(comma + 7) : base64;
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** JPEG 压缩到不超过 maxKb（质量逐步降低） */
    public static byte[] compress(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Kilobytes use integer division, so 100.9 KB passes a limit of 100. Quality steps down by
        // 10 to a floor of 10, at most nine re-encodes, and the last result is returned even if
        // still above maxKb.
        while (bos.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        return bos.toByteArray();
    }

    /** 压缩后的位图 */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxKb) {
        byte[] data = compress(bitmap, maxKb);
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** 亮色（按感知亮度） */
    public static boolean isLightColor(int color) {
        // Weighted channel sum from 0 to 255: white gives 255 and is light, pure red gives 0.299 *
        // 255 ≈ 76 and is dark.
        double lum = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return lum >= 186;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** 压缩后存到应用缓存目录，返回文件路径；recycle 为 true 时存完回收位图 */
    public static String saveBitmap(Context context, Bitmap bitmap, boolean recycle) {
        // Falls back to the internal cache when the external one is unavailable; the millisecond
        // timestamp keeps successive saves from overwriting each other.
        return saveToFile(new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "img_" + System.currentTimeMillis() + ".jpg"), bitmap, recycle);
    }

    /** 存到应用 files 目录，返回文件路径 */
    public static String saveToLocalFile(Activity activity, Bitmap bitmap, boolean recycle) {
        return saveToFile(new File(activity.getFilesDir(), "share_" + System.currentTimeMillis() + ".jpg"), bitmap, recycle);
    }

    /** 保存到系统相册，showToast 时提示结果 */
    public static boolean saveToAlbum(Activity activity, Bitmap bitmap, boolean showToast) {
        boolean ok = false;
        if (bitmap != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "T11_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                    // Counts as saved only when a stream opened and compress reported success; an
                    // exception while writing makes it false.
                    ok = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (Exception e) {
                    ok = false;
                }
            }
        }
        if (showToast) {
            ToastUtils.showTopToast(activity, ok ? "保存成功" : "保存失败");
        }
        return ok;
    }

    private static String saveToFile(File file, Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            return null;
        } finally {
            // Recycling sits in finally so the bitmap is released whether writing throws or
            // succeeds; callers passing true must not use it afterwards.
            if (recycle) {
                recycleBitmap(bitmap);
            }
        }
        return file.getAbsolutePath();
    }
}
