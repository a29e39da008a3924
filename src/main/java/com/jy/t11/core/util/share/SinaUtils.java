/*
 * Wraps the Weibo SDK for one Activity: the constructor registers the app and creates a share
 * handler. shareWebpage and shareImage wrap a scaled bitmap in a Weibo message and send it through
 * that handler. ShareManager passes the share result to onActivityResult, and shareCallback turns
 * it into a toast. On success shareCallback also notifies ShareManager with WEIBO.
 * isWeiboInstalled is the static check ShareManager runs before any Weibo share.
 */
package com.jy.t11.core.util.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.jy.t11.core.util.BitmapUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.ToastUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import java.util.List;

/**
 * 新浪微博 分享 工具类
 */
public class SinaUtils {

    public WbShareHandler shareHandler;
    public Activity activity;

    /**
     * The SDK is installed and the handler registered in the constructor, so every share method
     * works once the object exists. ShareManager builds a new one for each attached Activity.
     */
    public SinaUtils(Activity activity) {
        WbSdk.install(activity, new AuthInfo(activity, "YOUR_WEIBO_APP_KEY",
                "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        this.activity = activity;
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
        // The progress color is given as an opaque ARGB value.
        shareHandler.setProgressColor(0xff33b5e5);
    }

    /**
     * Each call gets a new GUID as its identify value, and desc is used both as the description
     * and as the default post text.
     */
    public final WebpageObject createWebpageObject(String title, String desc, String pageUrl, Bitmap bmp) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = desc;

        // 注意：分享资源类，设置BMP缩略图，大小<32K.
        bmp = Bitmap.createScaledBitmap(bmp, 300, 300, true);
        // The thumbnail is first scaled to 300x300 whatever its aspect ratio, then compressed with
        // a limit of 32, the size the comment above gives in kilobytes.
        mediaObject.setThumbImage(BitmapUtils.compressBitmap(bmp, 32));

        mediaObject.actionUrl = pageUrl;
        mediaObject.defaultText = desc;
        return mediaObject;
    }

    public final ImageObject createImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        // The shared image is also forced to 300x300, so the size and aspect ratio of a long
        // poster are not kept.
        bitmap = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    public void shareWebpage(String title, String desc, String pageUrl, Bitmap bitmap) {
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        WebpageObject webpageObject = createWebpageObject(title, desc, pageUrl, bitmap);
        multiMessage.mediaObject = webpageObject;
        // The false argument is passed to the SDK's shareMessage unchanged.
        shareHandler.shareMessage(multiMessage, false);
    }

    public void shareImage(Bitmap bitmap) {
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        ImageObject imageObject = createImageObject(bitmap);
        multiMessage.imageObject = imageObject;
        shareHandler.shareMessage(multiMessage, false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The handler reads the result from the intent and reports it through shareCallback below.
        shareHandler.doResultIntent(data, shareCallback);
    }

    /**
     * Field initializers run before the constructor body, so this is set before any result can
     * arrive; it reads activity when a callback fires.
     */
    public WbShareCallback shareCallback = new WbShareCallback() {
        @Override
        public void onWbShareSuccess() {
            LogUtils.logVerboseStub("onWbShareSuccess...");
            ToastUtils.showTopToast(activity, "分享成功");
            // Only success reaches ShareManager; cancel and failure just log and show a toast.
            ShareManager.getInstance().notifyPlatform(PlatformEnum.WEIBO);
        }

        @Override
        public void onWbShareCancel() {
            LogUtils.logVerboseStub("onWbShareCancel...");
            ToastUtils.showTopToast(activity, "取消分享");
        }

        @Override
        public void onWbShareFail() {
            LogUtils.logVerboseStub("onWbShareFail...");
            ToastUtils.showTopToast(activity, "分享失败");
        }
    };

    public static boolean isWeiboInstalled(Context context) {
        boolean flag = false;
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> packageInfos = manager.getInstalledPackages(0);
        // Scans the installed packages for the Weibo package name and stops at the first match. A
        // null list or no match returns false.
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.sina.weibo")) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
}
