/*
 * Gives an empty default for every BridgeWebViewClientListener callback. Void events do nothing,
 * response-producing hooks return null, and boolean hooks return false. Callers can extend it,
 * directly or as an anonymous subclass, and override only the events they need while the rest keep
 * these neutral answers.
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

public class SimpleBridgeWebViewClientListener implements BridgeWebViewClientListener {

    @Override
    public void onVisitedHistoryUpdated(WebView view, String url, boolean isReload) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public WebResourceResponse interceptUrlRequest(WebView view, String url) {
        // Returns no response object for the URL; the other two interception defaults below do the
        // same.
        return null;
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {

    }

    @Override
    public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Returns false without calling the SslErrorHandler it receives.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public boolean onFormResubmitRequest(WebView view, android.os.Message dontResend, android.os.Message resend) {
        return false;
    }

    @Override
    public boolean onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // Returns false without touching the HttpAuthHandler, so no credentials are supplied here.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns false for every URL, whatever its scheme or host.
        return false;
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {

    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

    }

    @Override
    public void onFormResubmitted(WebView view, android.os.Message dontResend, android.os.Message resend) {

    }

    @Override
    public void onPageLoadProgress(String url, int progress) {

    }

    @Override
    public boolean onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // Returns false without using the ClientCertRequest.
        return false;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // Returns false for every key event, in line with onUnhandledKeyEvent, which also ignores
        // the event.
        return false;
    }

    @Override
    public WebResourceResponse interceptRequestWithExtras(WebView webView, WebResourceRequest webResourceRequest, Bundle bundle) {
        // Ignores both the request and its Bundle of extras, and returns null.
        return null;
    }

    @Override
    public WebResourceResponse interceptResourceRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Returns null, like the other two interception defaults.
        return null;
    }

    @Override
    public void onDownloadStart(WebView webView, String url, String contentDisposition, String contentType) {

    }

    /**
     * Does nothing with the WebView or the URL, like every void callback in this class.
     */
    @Override
    public void onPageCommitVisible(WebView webView, String url) {

    }
}
