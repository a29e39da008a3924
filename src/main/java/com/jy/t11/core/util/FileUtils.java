/*
 * Resolves and creates the app's storage directories, turns resource ids and content Uris into
 * Uris or readable file paths, writes bitmaps as PNG, and measures or empties the internal and
 * external cache directories. Methods are static and share no state; getCacheSize and
 * clearAllCache walk the same two cache roots through the recursive folderSize and deleteContents
 * helpers.
 */
package com.jy.t11.core.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.jy.t11.core.APP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 应用目录、缓存大小与清理、Uri 与路径转换。
 */
public class FileUtils {

    /** 应用外部文件根目录（不可用时为内部 files 目录） */
    public static String getRootPath() {
        File dir = APP.getApp().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // internal fallback.
        if (dir == null) {
            dir = APP.getApp().getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getRootDir() {
        return getRootPath();
    }

    /** 目录不存在时创建 */
    public static File createDir(String path) {
        File dir = new File(path);
        // mkdirs also creates missing parents; its result is not checked, so the returned File may
        // not exist if creation failed.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getFileDir(Context context) {
        return createDir(context.getFilesDir().getAbsolutePath());
    }

    public static File getDownloadDir(Context context) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return createDir(base != null ? base.getAbsolutePath() : context.getFilesDir() + "/download");
    }

    public static File getMapStyleDir(Context context) {
        return createDir(context.getFilesDir() + "/mapStyle");
    }

    public static File getVideoCacheDir(Context context) {
        return createDir(context.getCacheDir() + "/video-cache");
    }

    public static AssetManager getAssetManager(Context context) {
        return context.getAssets();
    }

    public static Uri getResourceUri(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }

    public static Uri getDrawableUri(Context context, int resId) {
        return getResourceUri(context, resId);
    }

    /** 把 bitmap 存成 png，成功返回 true */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 100 has no effect for PNG, which is lossless.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }

    /** 由 content/file Uri 得到文件路径；content Uri 查不到路径时复制到缓存目录 */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Resolution order: a file Uri yields its path directly, then the media DATA column is
        // queried, and only when both give nothing is the content copied into the cache directory.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (idx >= 0 && cursor.getString(idx) != null) {
                    return cursor.getString(idx);
                }
            }
        } catch (Exception ignored) {
            // fall through to copying
        }
        // The copy gets a timestamp name without extension.
        File out = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** 内部与外部缓存目录的大小，如 "1.25M" */
    public static String getCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        size += folderSize(context.getExternalCacheDir());
        // Example: 1,310,720 bytes / 1024 / 1024 = 1.25, shown as "1.25M"; Locale.CHINA keeps the
        // decimal separator a dot.
        return String.format(Locale.CHINA, "%.2fM", size / 1024f / 1024f);
    }

    /** 清除内部与外部缓存目录 */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        // A null external cache directory counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subdirectories are emptied before delete because File.delete fails on a non-empty
            // directory; the root passed in is kept and only its contents go.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
