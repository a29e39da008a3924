/*
 * Copies an existing image file byte by byte into a new row of the system image collection and
 * reports whether it worked.
 */
package com.jy.t11.core.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把已下载的图片文件存进系统相册。
 */
public class FileUtils2 {

    /** 复制 path 指向的图片到相册，成功返回 true */
    public static boolean saveImageFile(Context context, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "T11_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The row is created first so its Uri can be opened for writing.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(path);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Removes the just-inserted row so a failed copy, such as a missing file at path,
            // leaves no empty entry behind.
            context.getContentResolver().delete(uri, null, null);
            return false;
        }
    }
}
