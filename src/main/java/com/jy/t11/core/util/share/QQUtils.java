/*
 * Shares images and links to QQ through the Tencent SDK on behalf of one activity. The constructor
 * creates the Tencent instance, and each share method builds a parameter Bundle and hands it to
 * shareToQQ. Results come back through uiListener, which works only if the hosting activity
 * forwards its onActivityResult here. A successful share is reported to ShareManager as a QQ
 * share.
 */
package com.jy.t11.core.util.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.jy.t11.core.R;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.BitmapUtils;
import com.jy.t11.core.util.FileUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.List;

public class QQUtils {
    public Tencent tencent = null;
    public Activity activity;

    public QQUtils(Activity activity) {
        this.activity = activity;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
    }

    /**
     * Scans every installed package for the exact QQ package name, and returns false when the list
     * is null or no entry matches.
     */
    public static boolean isQqInstalled(Context context) {
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        //逐一比对包名
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;

                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Must be called from the hosting activity's onActivityResult so the SDK can route the share
     * result to uiListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }

    public void shareImage(Bitmap bitmap) {
        // The bitmap is first written to local storage because the request carries a file path
        // rather than the bitmap itself.
        String filePath = BitmapUtils.saveToLocalFile(activity, bitmap, false);
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", filePath);
        params.putString("appName", "T11生鲜超市");
        params.putInt("cflag", 2);
        tencent.shareToQQ(activity, params, uiListener);
    }
    /**
     * 分享链接到 QQ，未提供图片地址时使用应用图标
     */
    public void shareLink(String title, String targetUrl, String summary, String imageUrl) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", targetUrl);
        params.putString("summary", summary);
        if (!TextUtils.isEmpty(imageUrl)) {
            params.putString("imageUrl", imageUrl);
        } else {
            // The fallback icon is cached as a file in the app's file directory, and it is decoded
            // from the drawable only when that file does not exist yet.
            File dir = FileUtils.getFileDir(activity);
            File temFile = new File(dir, "T11_ICON.png");
            if (!temFile.exists()) {
                Bitmap mBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_icon_normal_rect);
                String iconPath = temFile.getAbsolutePath();
                // If saving fails, no image key is added, so the link is shared without an image.
                if (FileUtils.saveBitmap(mBitmap, iconPath)) {
                    params.putString("imageLocalUrl", iconPath);
                }
            } else {
                params.putString("imageLocalUrl", temFile.getAbsolutePath());
            }
        }
        params.putString("appName", AndroidUtils.getAppName(activity));
        params.putInt("req_type", 1);

        tencent.shareToQQ(activity, params, uiListener);
    }

    /**
     * Used by both share methods and by onActivityResult; each outcome logs and shows a toast.
     */
    public IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            LogUtils.logVerboseStub("qq share complete " + response.toString());
            ToastUtils.showTopToast(activity, "分享成功");
            // Only the success path notifies ShareManager; errors and cancels just inform the
            // user.
            ShareManager.getInstance().notifyPlatform(PlatformEnum.QQ);

        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.logVerboseStub("qq share error " + uiError.errorMessage);
            ToastUtils.showTopToast(activity, "分享失败");
        }

        @Override
        public void onCancel() {
            LogUtils.logVerboseStub("qq share cancel...");
            ToastUtils.showTopToast(activity, "取消分享");
        }
    };


}
