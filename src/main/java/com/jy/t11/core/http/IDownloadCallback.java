/*
 * Listener for one file download: onStart, then progress updates while bytes arrive, then
 * onSuccess with the written file or onError.
 */
package com.jy.t11.core.http;

import java.io.File;

/**
 * Progress of a file download started with IRequestManager.downloadFile. All calls arrive on the
 * main thread.
 */
public interface IDownloadCallback {

    void onStart();

    /**
     * @param progress fraction done, 0 to 1
     * @param total    total bytes, or -1 when the server does not say
     */
    void onProgress(float progress, long total);

    void onSuccess(File file);

    /**
     * Also called when the download is cancelled.
     */
    void onError(Throwable throwable);
}
