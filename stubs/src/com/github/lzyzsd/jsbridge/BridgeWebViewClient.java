// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebViewClient, the X5 (Tencent TBS) fork of the JsBridge library (not served).
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 WebViewClient of a TbsBridgeWebView: puts the bridge script into each loaded page and passes
 * the page events on to the web view's BridgeWebViewClientListener, if one is set. Subclasses call
 * super to keep the bridge working.
 */
public class BridgeWebViewClient extends WebViewClient {
    public TbsBridgeWebView webView;

    public BridgeWebViewClient(TbsBridgeWebView webView) {
        this.webView = webView;
    }

    private BridgeWebViewClientListener listener() {
        return webView == null ? null : webView.getBridgeWebViewClientListener();
    }

    /**
     * No URL is caught for the bridge here, unlike the JsBridge library, whose page messages
     * arrive as custom-scheme URLs in this method.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        BridgeWebViewClientListener listener = listener();
        if (listener != null) {
            return listener.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (webView != null) {
            webView.onBridgePageStarted();
        }
        BridgeWebViewClientListener listener = listener();
        if (listener != null) {
            listener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView != null) {
            webView.injectBridge();
        }
        BridgeWebViewClientListener listener = listener();
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        BridgeWebViewClientListener listener = listener();
        if (listener != null) {
            listener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Only tells the listener; the decision on the handler (proceed or cancel) is the caller's.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        BridgeWebViewClientListener listener = listener();
        if (listener != null) {
            listener.onReceivedSslError(view, handler, error);
        }
    }
}
