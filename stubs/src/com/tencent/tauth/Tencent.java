// Stand-in for the QQ Open SDK (com.tencent.tauth; not served):
// the QQ share entry. No QQ client is reachable, so a share is answered with IUiListener.onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** Reports onError at once: there is no QQ client to share through. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // params and activity are never read here.
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ客户端不可用", "appId=" + appId));
        }
    }

    /** Returns whether the result belonged to a QQ request; none is ever started, so false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // The listener is never called here.
        return false;
    }
}
