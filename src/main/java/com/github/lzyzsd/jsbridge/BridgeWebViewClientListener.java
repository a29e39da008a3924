/*
 * Declares the callbacks an X5 WebView client can pass on to a listener: page start, finish,
 * commit and load progress, history updates, navigation overrides, request interception, SSL,
 * HTTP-auth and client-certificate challenges, load and HTTP errors, form resubmission, key
 * events, scale changes and downloads. Grouping them in one type lets a single object handle every
 * client event. SimpleBridgeWebViewClientListener supplies empty defaults, so an implementer can
 * override only the events it needs.
 */
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

public interface BridgeWebViewClientListener {
    void onVisitedHistoryUpdated(WebView view, String url, boolean isReload);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    /**
     * There are three interception hooks, and they differ only in their input. This one gets the
     * bare URL string. The other two get a WebResourceRequest, with or without an extra Bundle.
     */
    WebResourceResponse interceptUrlRequest(WebView view, String url);

    void onScaleChanged(WebView view, float oldScale, float newScale);

    boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    boolean onFormResubmitRequest(WebView view, android.os.Message dontResend,
                                  android.os.Message resend);


    boolean onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                                      String realm);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onUnhandledKeyEvent(WebView view, KeyEvent event);

    void onReceivedHttpError(WebView view, WebResourceRequest request,
                             WebResourceResponse errorResponse);

    void onFormResubmitted(WebView view, android.os.Message dontResend,
                           android.os.Message resend);

    /**
     * Unlike the other callbacks, this one has no WebView argument. Progress arrives only as the
     * URL and an integer value.
     */
    void onPageLoadProgress(String url, int progress);

    boolean onReceivedClientCertRequest(WebView view,
                                        ClientCertRequest request);

    boolean shouldOverrideKeyEvent(WebView view, KeyEvent event);

    /**
     * Receives the same request as interceptResourceRequest, plus a Bundle of extras.
     */
    WebResourceResponse interceptRequestWithExtras(WebView webView,
                                                   WebResourceRequest webResourceRequest, Bundle bundle);

    WebResourceResponse interceptResourceRequest(WebView webView,
                                                 WebResourceRequest webResourceRequest);

    void onDownloadStart(WebView webView,
                         String url, String contentDisposition, String contentType);

    void onPageCommitVisible(WebView webView, String url);

}
