// Stand-in for XUpdate (com.xuexiang.xupdate, xuexiangjys; not served):
// progress of the apk download started by IUpdateProxy.startDownload.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    /** Returns true to hand the apk to the installer. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
