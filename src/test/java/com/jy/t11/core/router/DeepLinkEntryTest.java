/*
 * Opens product deep links on a cold start and checks what SchemeFilterActivity starts. setUp
 * clears the ActivityManager singleton so that no screen counts as open, and tearDown resets
 * ARouter state. The first test also uses the package manager to check that a browsable view
 * intent resolves to the filter. Both tests check that the filter finishes itself after routing.
 */
package com.jy.t11.core.router;

import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jy.t11.ArouterTestSupport;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.ProductDetailActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Deep-link entry: an external shop:// product link resolves to the scheme filter, which
 * starts home (no screen is open yet) and then the product detail of that SKU and store.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkEntryTest {

    @Before
    public void setUp() {
        // A cold start: no screen of the app is open yet.
        ActivityManager.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        // Resets routing state so the next test starts without this one's ARouter setup.
        ArouterTestSupport.reset();
    }

    @Test
    public void productLinkOpensHomeThenProductDetail() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("shop://app.example/product/detail?skuId=5001&locationId=20088"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(SchemeFilterActivity.class.getName(), target.activityInfo.name);

        SchemeFilterActivity activity = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();

        // started(2) collects two started intents keyed by class name, so the test does not depend
        // on their order.
        Map<String, Intent> started = started(2);
        assertTrue(started.containsKey(HomeActivity.class.getName()));
        Intent detail = started.get(ProductDetailActivity.class.getName());
        // skuId arrives as query text but is passed on as a long; locationId becomes the
        // outStoreId string.
        assertEquals(5001L, detail.getLongExtra("skuId", 0));
        assertEquals(272, detail.getIntExtra("from", 0));
        assertEquals("20088", detail.getStringExtra("outStoreId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void productLinkWithoutSkuIdOpensHomeOnly() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("shop://app.example/product/detail?locationId=20088"));

        SchemeFilterActivity activity = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();

        // Without skuId no detail screen is started; home is the only start.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
