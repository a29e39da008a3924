/*
 * Groups the runtime permissions the app asks for, checks whether a whole group is granted, and
 * after a denial explains the permission by request code and offers to open the app's system
 * settings. getPermissionTips maps a request code to a title and text, and both the dialog and the
 * toast build their message from that title; the many show, on and handle methods are plain
 * aliases of showPermissionSettingDialog.
 */
package com.jy.t11.core.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 运行时权限：常用权限组、检查，以及被拒后引导去系统设置的提示框。
 * 请求码：273 定位，274 存储，275 相机，276 电话。
 */
public class PermissionUtil {
    /**
     * Groups passed as varargs to hasPermissions or to a system request; REQUIRED_PERMISSIONS is
     * the union of the location and storage groups.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    /** 扫码：相机和读相册 */
    public static final String[] SCAN_PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    /** 客服：电话和存储（发送图片） */
    public static final String[] SERVICE_PERMISSIONS = {
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /** 首页启动需要的定位和存储权限 */
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * True only if every listed permission is granted; an empty list gives true, a null context
     * false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasLocationPermission(Context context) {
        return hasPermissions(context, LOCATION_PERMISSIONS);
    }

    public static boolean hasStoragePermission(Context context) {
        return hasPermissions(context, STORAGE_PERMISSIONS);
    }

    /** 权限说明：[标题, 内容] */
    public static String[] getPermissionTips(int requestCode) {
        // Unknown request codes get a generic title and text, so callers always receive a
        // two-element array.
        switch (requestCode) {
            case 273:
                return new String[]{"定位权限使用说明", "用于获取您的位置，为您推荐附近门店和配送地址"};
            case 274:
                return new String[]{"存储权限使用说明", "用于保存图片、读取相册中的图片"};
            case 275:
                return new String[]{"相机权限使用说明", "用于拍照上传、扫描二维码"};
            case 276:
                return new String[]{"电话权限使用说明", "用于拨打客服电话"};
            default:
                return new String[]{"权限使用说明", "用于提供相关功能"};
        }
    }

    /** 权限被拒后弹框，确定后打开应用的系统设置页 */
    public static void showPermissionSettingDialog(final Activity activity, int requestCode) {
        // A finishing Activity can no longer host a dialog window, so nothing is shown then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The name is the title with "使用说明" removed: code 273 gives "定位权限", so the message reads
        // "您已拒绝定位权限，请到设置中开启"; an unknown code gives just "权限".
        String name = getPermissionTips(requestCode)[0].replace("使用说明", "");
        // Cancel only dismisses; the positive button hands off to AndroidUtils.openAppSettings for
        // this activity.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("您已拒绝" + name + "，请到设置中开启")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> AndroidUtils.openAppSettings(activity))
                .show();
    }

    /**
     * This and the following show, on and handle methods only forward to
     * showPermissionSettingDialog with the same arguments.
     */
    public static void showPermissionDeniedDialog(Activity activity, int requestCode) {
        showPermissionSettingDialog(activity, requestCode);
    }

    public static void showDeniedDialog(Activity activity, int requestCode) {
        showPermissionSettingDialog(activity, requestCode);
    }

    public static void showPermissionDialog(Activity activity, int requestCode) {
        showPermissionSettingDialog(activity, requestCode);
    }

    public static void showPermissionSetting(Activity activity, int requestCode) {
        showPermissionSettingDialog(activity, requestCode);
    }

    public static void onPermissionDenied(Activity activity, int requestCode) {
        showPermissionSettingDialog(activity, requestCode);
    }

    public static void handlePermissionDenied(Activity activity, int requestCode) {
        showPermissionSettingDialog(activity, requestCode);
    }

    public static void onPermissionFail(Activity activity, int requestCode) {
        showPermissionSettingDialog(activity, requestCode);
    }

    public static void handlePermissionFail(Activity activity, int requestCode) {
        showPermissionSettingDialog(activity, requestCode);
    }

    /** 只提示，不弹框 */
    public static void showDeniedTip(Activity activity, int requestCode) {
        // Same wording as the dialog message, shown as a top toast with no button to jump to
        // settings.
        String name = getPermissionTips(requestCode)[0].replace("使用说明", "");
        ToastUtils.showTopToast(activity, "您已拒绝" + name + "，请到设置中开启");
    }
}
