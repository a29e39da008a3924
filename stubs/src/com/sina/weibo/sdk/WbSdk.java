// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk; the served 11.x has another API and native code):
// keeps the app's auth info.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    /**
     * Only the info is kept here; the context is never read.
     */
    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
