/*
 * Opens an Alipay page from a scheme URI with ACTION_VIEW, or shows a top toast asking the user to
 * install Alipay when no installed app can handle the URI.
 */
package com.jy.t11.core.util.ali;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jy.t11.core.util.ToastUtils;

/**
 * 通过 scheme 打开支付宝。
 */
public class AliUtils {

    /** 打开支付宝指定页面；未安装时提示 */
    public static void openAlipayScheme(Activity activity, String scheme) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        // Checks for a handler first, because startActivity with no matching activity throws
        // ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtils.showTopToast(activity, "请先安装支付宝");
        }
    }
}
