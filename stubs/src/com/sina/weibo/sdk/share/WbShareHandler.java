// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk; the served 11.x has another API and native code):
// sends a share. No Weibo client is reachable: the message is kept as pending, and the next
// doResultIntent reports it as failed.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;
    private boolean registered;
    private int progressColor;
    private WeiboMultiMessage pending;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
    }

    /**
     * clientOnly is ignored here.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        pending = message;
    }

    /**
     * The intent is never read here; without a prior share, nothing is reported.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (pending == null || callback == null) {
            return;
        }
        pending = null;
        callback.onWbShareFail();
    }
}
