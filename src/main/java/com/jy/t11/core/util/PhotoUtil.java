/*
 * Queries the system image collection for the DATA path of the most recently added image.
 */
package com.jy.t11.core.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * 读取相册里最新一张照片的路径（首页用来识别刚截的二维码）。
 */
public class PhotoUtil {

    /** 最近一张照片的路径，没有或无权限时为 null */
    public static String getLatestPhotoPath(Context context) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            // Errors such as missing read permission are logged and turned into null.
            LogUtils.logError("getLatestPhotoPath:" + e.getMessage());
        }
        return null;
    }

    public static String getPhotoPath(Context context) {
        return getLatestPhotoPath(context);
    }
}
