/*
 * Exercises the start-up ad screen in two ways: built directly from an AdBean for an image ad, and
 * reached through the home screen from an adList extra for a video ad. The image test taps the
 * picture, then checks that product detail is started and that the ad screen finishes. The video
 * test replays the intent home started and calls the player's completion callback. It then builds
 * home again with the same extra and expects no ad screen to be started.
 */
package com.jy.t11.video;

import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.AdBean;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.ProductDetailActivity;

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
 * Start-up ad: the home screen hands the start ad to VideoAdsActivity. An image ad shows a
 * close button and a tap on it opens the ad's target; a video ad played to the end is not offered
 * again that day.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendTestSupport.start(tmp.getRoot(), false);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void tappingTheImageAdOpensItsTargetAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdBean ad = new AdBean();
        // An image ad whose tap leads to a product: targetId 1001 must arrive as the long skuId
        // extra, and storeId s9 is passed on unchanged.
        ad.imgType = 1;
        ad.pageType = 1;
        ad.imgUrl = "ad.png";
        ad.showTime = 5;
        ad.targetType = 2;
        ad.targetId = "1001";
        ad.storeId = "s9";
        Intent intent = new Intent(app, VideoAdsActivity.class).putExtra("adBean", ad);
        VideoAdsActivity activity = Robolectric.buildActivity(VideoAdsActivity.class, intent).setup().get();

        TextView close = activity.findViewById(R.id.ads_jump);
        // For this image ad the jump button carries the close label.
        assertEquals("关闭", close.getText().toString());
        activity.findViewById(R.id.ads_img).performClick();

        Intent next = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001L, next.getLongExtra("skuId", 0));
        assertEquals("s9", next.getStringExtra("storeId"));
        // Opening the ad's target also ends the ad screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeOffersTheVideoAdUntilItHasPlayedToTheEndToday() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two entries, a pageType 0 image and a pageType 1 video. The test expects home to hand
        // the pageType 1 entry, ad.mp4, to the ad screen.
        Intent home = new Intent(app, HomeActivity.class)
                .putExtra("adList", "[{\"imageUrl\":\"start.png\",\"pageType\":0},{\"imageUrl\":\"ad.mp4\",\"pageType\":1}]");
        // Destroyed right after setup so that the second build below starts from a fresh home
        // screen; only the intents it started are inspected.
        Robolectric.buildActivity(HomeActivity.class, home).setup().destroy();
        Intent ad = started(app, VideoAdsActivity.class);
        assertEquals("ad.mp4", ((AdBean) ad.getSerializableExtra("adBean")).imgUrl);

        VideoAdsActivity activity = Robolectric.buildActivity(VideoAdsActivity.class, ad).setup().get();
        // The completion is simulated only after the surface view is visible, which marks that the
        // video ad has been set up to play.
        BackendTestSupport.await(() -> activity.surfaceView.getVisibility() == View.VISIBLE);
        activity.onCompletion(activity.mediaPlayer); // the player reports the end of the video
        assertTrue(activity.isFinishing());

        // Home is built again with the same adList. Because the video has now played to the end,
        // home must not start the ad screen this time.
        Robolectric.buildActivity(HomeActivity.class, home).setup().destroy();
        assertNull(started(app, VideoAdsActivity.class));
    }

    /** The first started activity of this type, or null; other started screens are passed over. */
    static Intent started(Application app, Class<?> type) {
        // Drains Robolectric's queue of started activities in order and skips intents that have no
        // component or name another class. Every intent passed over is used up and cannot be read
        // again.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }
}
