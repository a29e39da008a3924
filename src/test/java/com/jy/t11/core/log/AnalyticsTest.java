/*
 * Follows PointManager across two routed screens: SettingActivity opened with pageUrl /my/setting,
 * then the web page its privacy row starts. setUp clears the PointManager singleton before signing
 * in, and tearDown clears it again. The page stack, sequence and event counts therefore start
 * empty in each test. The test reads the stack, page ids and counters directly, then waits for the
 * upload request at the stub and checks that its body names the current page.
 */
package com.jy.t11.core.log;

import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.web.CommonWebActivity;
import com.jy.t11.my.R;
import com.jy.t11.my.SettingActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendStub;

/**
 * Analytics: each screen opened through a route is pushed on PointManager's page stack
 * under its pageUrl, and its page view is built with the page codes of it and the page before and
 * uploaded to the log host the saved setting names (here the backend stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Matched exactly against the paths the stub has recorded.
     */
    static final String UPLOAD = "clog-rpc/861eb7e892c33dbf779c781a3d29ea2d";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendTestSupport.start(tmp.getRoot(), false);
        // Cleared before signIn and the first screen, so nothing is recorded into an earlier
        // test's instance.
        PointManager.instance = null;
        signIn("10086");
    }

    @After
    public void tearDown() throws Exception {
        PointManager.instance = null;
        BackendTestSupport.stop(stub);
    }

    @Test
    public void routedScreensArePushedAndTheirPageViewsBuilt() throws Exception {
        // The screen is built directly rather than routed, so the pageUrl extra that the stack is
        // keyed by is set by hand.
        Intent route = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("pageUrl", "/my/setting");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, route).setup().get();

        settings.findViewById(R.id.ll_privacy_protocol).performClick();
        Intent next = nextStarted();
        assertEquals("/commom/webview", next.getStringExtra("pageUrl"));
        // Robolectric only records the started intent; building the activity from it is what
        // pushes the second page.
        Robolectric.buildActivity(CommonWebActivity.class, next).setup();

        PointManager points = PointManager.getInstance();
        assertEquals(Arrays.asList("/my/setting", "/commom/webview"), points.getPathStack());
        // The current id belongs to the web page and the last id to Settings, the order in which
        // the two screens opened.
        assertEquals("700059", points.getCurrentPageId());
        assertEquals("700044", points.getLastPageId());
        // Only the web page has a page before it, so only its view went to the uploader, as the
        // first request of that page.
        assertEquals(1, points.sequence);
        // Counts are keyed by page id, so each page keeps its own request numbering.
        assertEquals(Integer.valueOf(0), points.eventCounts.get("700059"));
        assertFalse(points.eventCounts.containsKey("700044"));
        // The upload is sent asynchronously, so wait until the stub has seen it before reading its
        // body.
        await(() -> stub.paths.contains(UPLOAD));
        String body = stub.bodies.get(stub.paths.indexOf(UPLOAD));
        assertTrue(body, body.contains("\"pageid\":\"700059\""));
    }
}
