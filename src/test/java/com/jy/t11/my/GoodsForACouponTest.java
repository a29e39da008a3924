/*
 * Drives the coupon goods screen against canned backend replies. setUp signs in user U1 before any
 * screen is built. The test then queues the goods list reply, opens CouponSkuActivity with a
 * coupon id and a title, and checks the request it sent and the rows it shows. It queues the add,
 * cart-load and recommend replies before tapping the add icon, then follows the header's right
 * click into CartActivity to find the added good. Each recorded request body is read from
 * stub.bodies at the same index as its path in stub.paths.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.ScreenSupport;
import com.jy.t11.cart.CartActivity;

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
 * Goods for a coupon: the goods the coupon applies to list under its title; a signed-in
 * user adds one to the cart through the cart service, and the cart the title's icon opens shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsForACouponTest {
    /**
     * These paths are used both to queue replies and to find the recorded request afterwards.
     */
    static final String SKUS = "market-app/IAppCouponRpcService/findCouponSkuList";
    static final String ADD = "s11-oms/IBuyCartV2RpcService/addUserCart";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Passed to both start and reply; as the rule's per-test root it holds nothing from an earlier
     * test.
     */
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        // The screen is built after this, so it starts signed in as U1.
        signIn("U1");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void goodsShowUnderTheCouponTitleAndOneGoesToTheCart() throws Exception {
        // Queued before the activity is built so the reply is already in place when the screen
        // first asks for the goods.
        reply(dir, SKUS, OK + "{\"skuResDtos\":"
                + "[{\"skuId\":301,\"skuName\":\"有机菠菜\",\"price\":12.8,\"stkStatus\":true,\"buyUnit\":3,\"storeId\":\"S1\"},"
                + "{\"skuId\":302,\"skuName\":\"西红柿\",\"price\":6.5,\"stkStatus\":true,\"buyUnit\":3,\"storeId\":\"S1\"}]}}");
        // The couponId of 5 must come back in the request body as "id":5, and the title must
        // appear as the header's left text.
        Intent intent = new Intent().putExtra("couponId", 5L).putExtra("title", "满50减10");
        CouponSkuActivity activity = Robolectric.buildActivity(CouponSkuActivity.class, intent).setup().get();

        await(() -> activity.findViewById(R.id.tv_sku_name) != null);
        // indexOf finds the first request to SKUS, and its body sits at that same index in bodies.
        assertTrue(stub.bodies.get(stub.paths.indexOf(SKUS)).contains("\"id\":5"));
        assertEquals("满50减10", ((TextView) activity.findViewById(R.id.fr_header_left)).getText().toString());
        assertEquals("有机菠菜", ((TextView) activity.findViewById(R.id.tv_sku_name)).getText().toString());

        // Each good takes a row of its own height, so the second shows under the first.
        await(() -> ScreenSupport.texts(activity.getWindow().getDecorView()).contains("西红柿"));

        // These replies are queued ahead of both the tap and the cart screen; the cart reply holds
        // good 301 at 12.8, which gives the cart 有机菠菜 to show.
        reply(dir, ADD, OK + "{\"storeId\":\"S1\"}}");
        reply(dir, "s11-oms/IReadShoppingCartRpcService/batchLoadShoppingCarts", OK + "{\"totalPrice\":12.8,\"carts\":["
                + "{\"storeId\":\"S1\",\"storeName\":\"一号店\",\"selfMerchant\":true,\"items\":[{\"skus\":[{\"skuId\":301,"
                + "\"itemId\":\"I1\",\"name\":\"有机菠菜\",\"price\":12.8,\"saleAmount\":1,\"isCheck\":true,\"buyUnit\":3}]}]}]}}");
        reply(dir, "market-rpc/IUserRpcService/getCartSkuRecommend", OK + "[]}");
        // findViewById returns the first iv_add_cart in the tree, which is the row for 301, so the
        // body must carry skuId 301 and store S1.
        activity.findViewById(R.id.iv_add_cart).performClick();
        await(() -> stub.paths.contains(ADD));
        String body = stub.bodies.get(stub.paths.indexOf(ADD));
        // The body is passed as the message so that a failure prints what was sent.
        assertTrue(body, body.contains("\"skuId\":301") && body.contains("\"storeId\":\"S1\""));

        // onRightClick only starts an intent, so the cart activity is built by hand from that
        // intent.
        activity.onRightClick();
        Intent cart = ScreenSupport.nextStarted();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        CartActivity cartActivity = Robolectric.buildActivity(CartActivity.class, cart).setup().get();
        await(() -> ScreenSupport.texts(cartActivity.getWindow().getDecorView()).contains("有机菠菜"));
        activity.finish();
    }
}
