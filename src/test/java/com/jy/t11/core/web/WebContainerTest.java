/*
 * Opens CommonWebActivity through an intent with curUrl and title, then reads the shadow WebView's
 * last loaded URL to see which parameters the container added. The second half posts a changeTitle
 * message straight into the bridge's native receiver and idles the main looper, so the handler's
 * title change can be read back. The second test checks that a URL whose id is not its first query
 * parameter is loaded with that query untouched.
 */
package com.jy.t11.core.web;

import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.github.lzyzsd.jsbridge.TbsBridgeWebView;
import com.jy.t11.ArouterTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Web container: /commom/webview opens curUrl with the app's parameters under the given
 * title, and a page's JS call through the bridge reaches its native handler.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    @After
    public void tearDown() throws Exception {
        ArouterTestSupport.reset();
    }

    @Test
    public void loadsCurUrlUnderTitleAndAnswersAPageCall() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("curUrl", "https://h5.example/activity?id=88")
                .putExtra("title", "限时活动");
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The title extra is shown in the container's own views, not taken from the page.
        assertTrue(texts(root).contains("限时活动"));
        String loaded = shadowOf((android.webkit.WebView) activity.webView.getView()).getLastLoadedUrl();
        // curUrl already has a query, so the added parameters are joined with & and timeStamp
        // comes right after the original id.
        assertTrue(loaded, loaded.startsWith("https://h5.example/activity?id=88&timeStamp="));
        assertTrue(loaded, loaded.contains("&version="));

        // The page calls the native handler changeTitle the way the bridge script posts it.
        Object nativeSide = shadowOf((android.webkit.WebView) activity.webView.getView())
                .getJavascriptInterface(TbsBridgeWebView.NATIVE_INTERFACE);
        ((TbsBridgeWebView.NativeReceiver) nativeSide).postMessage(
                "{\"handlerName\":\"changeTitle\",\"data\":\"{\\\"title\\\":\\\"新标题\\\"}\",\"callbackId\":\"js_cb_1\"}");
        // The bridge handler runs through the main looper, so the title is read only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the title change is checked here; the callbackId in the message is not used by this
        // assertion.
        assertEquals("新标题", activity.titleName.getText().toString());
    }

    @Test
    public void activityViewWithIdAfterAnotherParamOpens() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("curUrl", "https://h5.example/gzh/activityView?from=home&id=12");
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        String loaded = shadowOf((android.webkit.WebView) activity.webView.getView()).getLastLoadedUrl();
        // Only a prefix is checked, so the original from and id must stay first and in order;
        // whatever the container appends after them is not asserted.
        assertTrue(loaded, loaded.startsWith("https://h5.example/gzh/activityView?from=home&id=12"));
    }
}
