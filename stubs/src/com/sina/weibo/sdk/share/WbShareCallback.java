// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk; the served 11.x has another API and native code):
// share result.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
