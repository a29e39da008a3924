/*
 * Navigates the ARouter route /home/productList with skuIdList as an object extra plus storeId and
 * title. It checks that this starts ProductListActivity. The activity, built from that same
 * captured intent, must then request getSimilarSkuList with those values and list the returned SKU
 * under the passed title. nextStarted hands over the intent the navigation produced, so the extras
 * reach the activity as ARouter packed them.
 */
package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.BackendTestSupport;

import java.io.File;
import java.util.ArrayList;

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
 * Similar products: opened the way product detail opens it (skuIdList as an object extra,
 * storeId, title), the page asks for SKUs like those and lists them under that title.
 */
@RunWith(RobolectricTestRunner.class)
public class SimilarProductsTest {
    static final String SIMILAR = "market-app/IAppCategoryRpcService/getSimilarSkuList";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        reply(dir, SIMILAR, OK + "[{\"skuId\":902,\"skuName\":\"美国车厘子\","
                + "\"price\":69.9,\"buyUnit\":2,\"stkStatus\":true,\"storeId\":\"S1\"}]}");
        stub = BackendTestSupport.start(dir, false);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void listsSkusLikeTheGivenOne() throws Exception {
        // withObject carries the list as an object, and the single id 901 must come back as [901]
        // in the request body.
        ArrayList<Long> skuIds = new ArrayList<>();
        skuIds.add(901L);
        ARouter.getInstance().build("/home/productList").withObject("skuIdList", skuIds)
                .withString("storeId", "S1").withString("title", "同类商品列表").navigation();
        // ARouter only records the start here; the test builds the activity itself from the
        // captured intent.
        Intent opened = nextStarted();
        assertEquals(ProductListActivity.class.getName(), opened.getComponent().getClassName());

        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, opened).setup().get();
        await(() -> texts(activity.getWindow().getDecorView()).contains("美国车厘子"));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("同类商品列表"));
        String body = stub.bodies.get(stub.paths.indexOf(SIMILAR));
        // The body doubles as the assertion message, so a failure shows exactly what was sent.
        assertTrue(body, body.contains("\"skuIdList\":[901]") && body.contains("\"storeId\":\"S1\""));
    }
}
