/*
 * Declares the browser-chrome callbacks of an X5 WebView that can be passed on to one listener.
 * They cover title, icon and progress updates, console messages, and JavaScript alert, confirm,
 * prompt, before-unload and timeout. They also cover geolocation prompts, window creation and
 * closing, focus requests, full-screen custom views, video posters, file choosers, storage quotas,
 * visited history and loading state. Several methods carry X5 result, callback or updater objects,
 * through which an implementer can answer the dialog, permission, quota or file request.
 */
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

public interface OnWebChromeClientListener {
    void onReceivedTitle(WebView webView, String title);

    void onProgressChanged(WebView view, int newProgress);

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    void onGeolocationPermissionsShowPrompt(String origin,
                                            GeolocationPermissionsCallback callback);

    void onGeolocationPermissionsHidePrompt();

    boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                           android.os.Message resultMsg);

    Bitmap getDefaultVideoPoster();

    /**
     * This is the single-file chooser: its callback takes one Uri. onShowFileChooser below passes
     * a Uri array together with the chooser parameters.
     */
    void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);

    boolean onJsAlert(WebView view, String url, String message,
                      JsResult result);

    boolean onJsBeforeUnload(WebView view, String url, String message,
                             JsResult result);

    boolean onJsConfirm(WebView view, String url, String message,
                        JsResult result);

    boolean onJsPrompt(WebView view, String url, String message,
                       String defaultValue, JsPromptResult result);

    void onRequestFocus(WebView view);

    void onCloseWindow(WebView window);

    /**
     * Both quota callbacks hand over a QuotaUpdater. onExceededDatabaseQuota also passes the URL,
     * the database identifier, and the current and estimated sizes.
     */
    void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
                                  WebStorage.QuotaUpdater quotaUpdater);

    void onReceivedIcon(WebView view, Bitmap icon);

    /**
     * There are two overloads of this method; the second also carries the orientation requested
     * for the custom view.
     */
    void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);

    void onShowCustomView(View view, int requestedOrientation,
                          IX5WebChromeClient.CustomViewCallback callback);
    void onHideCustomView();
    boolean onShowFileChooser(WebView webView,
                              ValueCallback<Uri[]> filePathCallback,
                              WebChromeClient.FileChooserParams fileChooserParams);
    View getVideoLoadingProgressView();
    void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater);
    boolean onJsTimeout();
    void onGetVisitedHistory(ValueCallback<String[]> valueCallback);
    void onLoadingStateChanged(WebView webView, String url, boolean isLoading);

}
