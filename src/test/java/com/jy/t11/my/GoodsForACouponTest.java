package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jy.t11.ArouterTestSupport;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.ScreenSupport;
import com.jy.t11.core.cache.ApiCacheManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStub;

/**
 * Job 48, goods for a coupon: the goods the coupon applies to list under its title. (Adding one to
 * the cart goes through the cart module's ICartService, which is not in the build yet.)
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsForACouponTest {
    static final String SKUS = "market-app/IAppCouponRpcService/findCouponSkuList";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        ApiCacheManager.getInstance().enabled = false;
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
    }

    @After
    public void tearDown() throws Exception {
        ApiCacheManager.getInstance().enabled = true;
        stub.stop();
        ArouterTestSupport.reset();
    }

    @Test
    public void goodsShowUnderTheCouponTitle() throws Exception {
        reply(dir, SKUS, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":{\"skuResDtos\":"
                + "[{\"skuId\":301,\"skuName\":\"有机菠菜\",\"price\":12.8,\"stkStatus\":true,\"buyUnit\":3,\"storeId\":\"S1\"},"
                + "{\"skuId\":302,\"skuName\":\"西红柿\",\"price\":6.5,\"stkStatus\":true,\"buyUnit\":3,\"storeId\":\"S1\"}]}}");
        Intent intent = new Intent().putExtra("couponId", 5L).putExtra("title", "满50减10");
        CouponSkuActivity activity = Robolectric.buildActivity(CouponSkuActivity.class, intent).setup().get();

        await(() -> activity.findViewById(R.id.tv_sku_name) != null);
        assertTrue(stub.bodies.get(stub.paths.indexOf(SKUS)).contains("\"id\":5"));
        assertEquals("满50减10", ((TextView) activity.findViewById(R.id.fr_header_left)).getText().toString());
        assertEquals("有机菠菜", ((TextView) activity.findViewById(R.id.tv_sku_name)).getText().toString());

        // Each good takes a row of its own height, so the second shows under the first.
        await(() -> ScreenSupport.texts(activity.getWindow().getDecorView()).contains("西红柿"));
        activity.finish();
    }
}
