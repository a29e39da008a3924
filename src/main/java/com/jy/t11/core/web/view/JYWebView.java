/*
 * WebView built on the TBS JS-bridge base, configured the same way by all three constructors. The
 * setup covers full-size layout, debugging only in debuggable builds, removal of three named
 * JavaScript interfaces, focus on touch, and settings for JavaScript, storage, geolocation and
 * no-cache loading. Downloads are not handled inside the view; their URL is passed to the system
 * through an ACTION_VIEW intent.
 */
package com.jy.t11.core.web.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.github.lzyzsd.jsbridge.TbsBridgeWebView;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.URLUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class JYWebView extends TbsBridgeWebView {

  public Context context;

  public JYWebView(Context context) {
    super(context);

    this.context = context;
    configureWebView(context);
  }

  public JYWebView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
    configureWebView(context);
  }

  public JYWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.context = context;
    configureWebView(context);
  }

  /**
   * Runs after super in each constructor and receives the same context that the constructor stores
   * in the field.
   */
  @SuppressLint("SetJavaScriptEnabled")
  public final void configureWebView(final Context context) {
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // Remote content debugging follows the app's debuggable flag, so it stays off in builds
    // without that flag.
    WebView.setWebContentsDebuggingEnabled(
        (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    removeJavascriptInterface("searchBoxJavaBridge_");
    removeJavascriptInterface("accessibility");
    removeJavascriptInterface("accessibilityTraversal");
    setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The view takes focus on every touch, and returning false still lets the WebView process
        // the event normally.
        requestFocus(FOCUS_DOWN);
        return false;
      }
    });
    // Hardware acceleration is forced on for the whole window only on Samsung devices hosted in an
    // Activity. Other brands, and non-Activity contexts, keep their default.
    if ("samsung".equalsIgnoreCase(Build.BRAND) && context instanceof Activity) {
      Window window = ((Activity) context).getWindow();
      window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
    setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition,
          String mimetype, long contentLength) {
        // Any download the page starts is handed to openDownloadUrl with the shared context
        // instead of being fetched here.
        openDownloadUrl(context, url);
      }
    });

    WebSettings settings = getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setAllowUniversalAccessFromFileURLs(false);
    // Appends a marker to the default user agent so pages can tell they are running inside this
    // app.
    settings.setUserAgentString(settings.getUserAgentString() + ",JY_T11_Android");
    settings.setGeolocationEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setGeolocationDatabasePath(
        context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
    settings.setPluginState(WebSettings.PluginState.ON);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    // Zoom is disabled; built-in zoom controls are on, but their on-screen display is hidden
    // further below.
    settings.setSupportZoom(false);
    settings.setBuiltInZoomControls(true);
    settings.setAllowFileAccess(true);
    settings.setDomStorageEnabled(true);
    settings.setAppCachePath(
        context.getApplicationContext().getCacheDir().getAbsolutePath());
    settings.setDefaultTextEncodingName("UTF-8");

    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setLoadsImagesAutomatically(true);
    // Every load bypasses the HTTP cache, and the app cache is switched off.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setAppCacheEnabled(false);

    settings.setDisplayZoomControls(false);
    // Text zoom is fixed at 100 percent, so page text ignores the system font-size setting.
    settings.setTextZoom(100);
  }

  /**
   * Invalid URLs are dropped silently, and valid ones open in whichever app handles ACTION_VIEW.
   * NEW_TASK lets the intent start from a non-Activity context. startActivity throws
   * ActivityNotFoundException when no app can handle the URI.
   */
  public static void openDownloadUrl(Context context, String url) {
    if (!URLUtil.isValidUrl(url)) {
      return;
    }
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
