/*
 * Drives ProductDetailActivity for SKU 901 in store S1 against a BackendStub. setUp writes the
 * detail and promotion replies, starts the stub and selects S1, and a test may rewrite the detail
 * reply through detail before calling open. Signed out, add-to-cart leads to LoginActivity. Signed
 * in, add-to-cart shows ProductPropsSelectDialog, whose confirm posts addUserCart, and the cart
 * page then lists the SKU. With a skuType, buy now goes through the same dialog to buyConfirm and
 * OrderConfirmActivity.
 */
package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static com.jy.t11.home.HomeTestSupport.selectStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.ScreenSupport;
import com.jy.t11.cart.CartActivity;
import com.jy.t11.cart.OrderConfirmActivity;
import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.core.widget.specSelect.ProductPropsSelectDialog;
import com.jy.t11.my.LoginActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/**
 * Product detail: the page asks for the SKU it was opened with, shows its name and prices
 * once every section has answered, and its add-to-cart sends a signed-out user to login first. A
 * signed-in user gets the SKU's specs to pick; confirming them goes on to the cart service
 * (/cart/service/addCart), which is not in this build. Buy now on a reserve SKU goes through its
 * props dialog to the order confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * RPC paths for the SKU detail, its promotion price, adding to the cart and reading the carts
     * back.
     */
    static final String DETAIL = "jy-psc/ILoadSkuDetailInfoRpcService/loadSkuDetailInfo";
    static final String PROMOTION = "market-app/IAppPromtQueryRpcService/queryCommodityDetailPromt";
    static final String ADD = "s11-oms/IBuyCartV2RpcService/addUserCart";
    static final String CARTS = "s11-oms/IReadShoppingCartRpcService/batchLoadShoppingCarts";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        // The base detail reply; a test that calls detail again writes the same path's reply with
        // its extra fields.
        detail("");
        reply(dir, PROMOTION, OK + "{\"price\":49.9}}");
        stub = BackendTestSupport.start(dir, false);
        selectStore("S1");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    /** The SKU's detail reply, with extra fields (e.g. its spec labels). */
    void detail(String extra) throws Exception {
        reply(dir, DETAIL, OK + "{\"skuId\":901,\"storeId\":\"S1\","
                + "\"productName\":\"智利车厘子\",\"buyUnitSalePrice4Show\":59.9,\"buyUnit\":2,\"saleStatus\":1,"
                + "\"operationsNature\":1,\"isAllowManualAddCart\":1,\"serviceTags\":[]" + extra + "}}");
    }

    ProductDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("skuId", 901L).putExtra("storeId", "S1");
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheLoadedSkuAndAddToCartAsksToLogIn() throws Exception {
        ProductDetailActivity activity = open();

        // ¥49.9 comes from the promotion reply's price, while ¥59.9 is the detail's
        // buyUnitSalePrice4Show.
        await(() -> texts(activity.getWindow().getDecorView()).containsAll(List.of("智利车厘子", "¥49.9")));
        String body = stub.bodies.get(stub.paths.indexOf(DETAIL));
        assertTrue(body, body.contains("\"skuId\":901") && body.contains("\"storeId\":\"S1\""));
        List<String> shown = texts(activity.getWindow().getDecorView());
        // The promotion price is shown with the sale price struck through.
        assertTrue(shown.toString(), shown.containsAll(List.of("¥49.9", "¥59.9")));

        // This test never calls signIn, so the tap starts login instead of showing a dialog.
        activity.addCartText.performClick();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInAddToCartTakesTheSkuSpecsToTheCart() throws Exception {
        // One spec label with two options, which the props dialog must list before one is picked.
        detail(",\"skuAdditionProps\":{\"skuLabelProperties\":[{\"code\":1,\"labelName\":\"规格\",\"options\":["
                + "{\"optionCode\":11,\"optionName\":\"1kg装\"},{\"optionCode\":12,\"optionName\":\"2kg装\"}]}]}");
        signIn("U1");
        ProductDetailActivity activity = open();
        await(() -> texts(activity.getWindow().getDecorView()).containsAll(List.of("智利车厘子", "¥49.9")));

        activity.addCartText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProductPropsSelectDialog);
        await(() -> texts(dialog.getWindow().getDecorView()).containsAll(List.of("规格", "1kg装", "2kg装")));

        String ok = OK;
        // Replies written after the page is open still serve later requests: the add call, then
        // the carts and recommend calls used once the cart opens.
        reply(dir, ADD, ok + "{\"storeId\":\"S1\"}}");
        reply(dir, CARTS, ok + "{\"totalPrice\":59.9,\"carts\":[{\"storeId\":\"S1\",\"storeName\":\"一号店\","
                + "\"selfMerchant\":true,\"items\":[{\"skus\":[{\"skuId\":901,\"itemId\":\"I1\",\"name\":\"智利车厘子\","
                + "\"price\":59.9,\"saleAmount\":1,\"isCheck\":true,\"storeId\":\"S1\",\"buyUnit\":2}]}]}]}}");
        reply(dir, "market-rpc/IUserRpcService/getCartSkuRecommend", ok + "[]}");
        // click searches the dialog's views depth-first and taps the first TextView that reads
        // 1kg装.
        click(dialog.getWindow().getDecorView(), "1kg装");
        ((ProductPropsSelectDialog) dialog).confirmView.performClick();
        // Wait until the stub has recorded the add call before reading its body.
        await(() -> stub.paths.contains(ADD));
        String body = stub.bodies.get(stub.paths.indexOf(ADD));
        // The picked option's name travels in the add body along with the SKU and the store.
        assertTrue(body, body.contains("\"skuId\":901") && body.contains("\"storeId\":\"S1\"") && body.contains("1kg装"));

        // A tap within a second of the last one is dropped.
        ClickUtil.lastClickTime = 0;
        // ll_product_cart starts the cart. Its intent is then built into a real CartActivity,
        // which must list the SKU from the CARTS reply.
        activity.findViewById(R.id.ll_product_cart).performClick();
        Intent cart = ScreenSupport.nextStarted();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        CartActivity cartActivity = Robolectric.buildActivity(CartActivity.class, cart).setup().get();
        await(() -> texts(cartActivity.getWindow().getDecorView()).contains("智利车厘子"));
    }

    @Test
    public void buyNowOnAReserveSkuGoesToTheCheckout() throws Exception {
        // Adds skuType 7 to the detail, and the buyConfirm body is expected to echo it. The
        // reserve detail reply is what fills reserveList.
        detail(",\"skuType\":7");
        reply(dir, "market-app/IAppReserveQueryRpcService/queryReserveSkuDetail", OK + "{\"skuId\":901,\"type\":1,"
                + "\"skuName\":\"智利车厘子\",\"salePrice\":59.9,\"buyUnit\":2}}");
        String confirm = "s11-oms/IPreSaleRpcService/buyConfirm";
        reply(dir, confirm, OK + "{\"storeId\":\"S1\"}}");
        reply(dir, "s11-oms/IReadShoppingCartRpcService/loadSingleShoppingCart", OK + "{\"storeId\":\"S1\"}}");
        signIn("U1");
        ProductDetailActivity activity = open();
        // reserveList turns non-null once the reserve detail has loaded; only then is the
        // place-order button checked.
        await(() -> activity.reserveList != null);

        assertEquals(View.VISIBLE, activity.placeOrderText.getVisibility());
        activity.placeOrderText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProductPropsSelectDialog);
        ((ProductPropsSelectDialog) dialog).confirmView.performClick();
        Intent next = nextStarted();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        // buyConfirm has been recorded by the time OrderConfirmActivity has started, so its body
        // is read without waiting.
        String body = stub.bodies.get(stub.paths.indexOf(confirm));
        assertTrue(body, body.contains("\"skuId\":901") && body.contains("\"skuType\":7"));
    }

    /**
     * Depth-first search for a TextView whose text equals text; a match returns the result of
     * performClick. A match with no click listener returns false, so the search goes on to later
     * views, and the method returns false when nothing matches.
     */
    static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
