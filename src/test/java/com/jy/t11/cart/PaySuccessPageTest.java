/*
 * Opens the pay success page directly, with the extras a paid checkout passes, against a local
 * backend whose answers are written into a temporary folder before the page is built. The page
 * asks the server for the order's pay details and shows the points taken from countNum. The home
 * button reloads the cart and then finishes the page. setUp only starts the backend and signs in;
 * the test writes its own answers.
 */
package com.jy.t11.cart;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.R;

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

import stub.backend.BackendStub;

/**
 * The pay success page as a paid checkout opens it: the amount paid and how, the points the
 * order earned, and the way back to the home tab, which refreshes the now empty cart first.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySuccessPageTest {
    /**
     * Requested when the user goes back home; its answer holds an empty cart's total of zero.
     */
    static final String CARTS = "s11-oms/IReadShoppingCartRpcService/batchLoadShoppingCarts";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        signIn("U1");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void showsThePaymentAndGoesBackHome() throws Exception {
        // countNum comes as a string, and the page shows it as 获得94积分.
        reply(dir, "market-app/IAppHomePageRpcService/queryPayDetail", OK + "{\"countNum\":\"94\"}}");
        reply(dir, "market-app/IAppHomePageRpcService/findNewPopup", OK + "null}");
        reply(dir, CARTS, OK + "{\"totalPrice\":0}}");
        // These extras match the success intent that CheckoutTest checks: order O1, payType 2 for
        // Alipay, and 93.5 as both the third-party and the total amount.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra("orderId", "O1").putExtra("childOrderId", "C1").putExtra("payType", 2)
                .putExtra("thirdAmount", 93.5).putExtra("totalAmount", 93.5).putExtra("isNormalPay", true);
        PaySuccessActivity page = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();

        // The points text appears only once the pay details answer is in, so the remaining checks
        // wait on it.
        await(() -> texts(page.getWindow().getDecorView()).contains("获得94积分"));
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("支付成功", "支付宝支付", "¥93.5", "查看订单", "返回首页")));
        // With these extras, the test expects ll_t11_pay to be hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_t11_pay).getVisibility());
        // The pay details request carries the order id from the intent.
        assertTrue(stub.bodies.get(stub.paths.indexOf("market-app/IAppHomePageRpcService/queryPayDetail")).contains("\"orderId\":\"O1\""));

        page.findViewById(R.id.order_home).performClick();
        // The cart reload must be sent before the page is checked as finishing.
        await(() -> stub.paths.contains(CARTS));
        assertTrue(page.isFinishing());
    }
}
