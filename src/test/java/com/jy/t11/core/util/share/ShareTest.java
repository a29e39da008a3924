/*
 * Opens CommonWebActivity on the topic URL, takes the bridge's native receiver from the shadow
 * WebView and posts a toH5Share message in the form the page script uses. Idling the main looper
 * lets the share handler show ShareDialog; the test checks the platform labels, then clicks the
 * first icon and reads the next dialog. tearDown nulls ShareManager.instance, so the next test
 * does not reuse this singleton.
 */
package com.jy.t11.core.util.share;

import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.TbsBridgeWebView;
import com.jy.t11.ArouterTestSupport;
import com.jy.t11.core.R;
import com.jy.t11.core.web.CommonWebActivity;
import com.jy.t11.core.web.HybridConfig;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Share: a topic page hands its share data to the web container and asks to share; the
 * share sheet lists WeChat friend, moments, QQ and Weibo. WeChat is not installed here, so picking
 * it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @After
    public void tearDown() throws Exception {
        ShareManager.instance = null;
        ArouterTestSupport.reset();
    }

    @Test
    public void topicShareShowsThePlatforms() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("curUrl", HybridConfig.TOPIC_URL + "?id=12");
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        // The shadow returns whatever the activity registered under NATIVE_INTERFACE as an Object,
        // hence the cast to NativeReceiver.
        TbsBridgeWebView.NativeReceiver page = (TbsBridgeWebView.NativeReceiver) shadowOf((WebView) activity.webView.getView())
                .getJavascriptInterface(TbsBridgeWebView.NATIVE_INTERFACE);

        // There are three layers: the bridge message, its data string and the inner share data
        // string, each escaped once more than the last; type "9" is passed through as given.
        page.postMessage("{\"handlerName\":\"toH5Share\",\"data\":"
                + "\"{\\\"type\\\":\\\"9\\\",\\\"data\\\":\\\"{\\\\\\\"title\\\\\\\":\\\\\\\"春季专题\\\\\\\",\\\\\\\"desc\\\\\\\":\\\\\\\"新鲜到家\\\\\\\"}\\\"}\"}");
        // Runs the queued main-thread work, so the share handler has shown its dialog before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();

        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View sheet = dialog.getWindow().getDecorView();
        List<String> shown = texts(sheet);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("微信好友", "朋友圈", "QQ", "微博")));

        // The first row's icon is clicked. The exact list match means the dialog that follows
        // holds only the not-installed text.
        dialog.recyclerView.getChildAt(0).findViewById(R.id.share_icon).performClick();
        assertEquals(Arrays.asList("未安装微信"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }
}
