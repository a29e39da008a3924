/*
 * Walks the member pay code screen through loading, POS polling and payment with canned replies.
 * setUp signs in user 7 with user code 123456, which becomes the tail of the shown code. The test
 * queues every reply, builds VipCodeActivity, waits for the pay type and coupon text, and checks
 * the code, the balance and the counts. It then advances the main looper by one second so the poll
 * fires. The polled order id POS1 flows into rePay and payOrder, onto lastOrderId and into the
 * PaySuccessActivity intent, and that page must show the gift card amount from the rePay reply.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.ScreenSupport;
import com.jy.t11.cart.PaySuccessActivity;

import java.io.File;
import java.util.List;
import java.time.Duration;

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
 * Member pay code: a logged-in member opens the pay code, sees the code built from the
 * saved pay settings, and the POS order the cashier starts is paid from the gift card balance;
 * the pay success page then shows the amount paid by gift card.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPayCodeTest {
    static final String ASSETS = "market-app/IAppGiftCardComplexRpcService/queryUserAssets";
    static final String DETAIL = "market-app/IAppUserRpcService/getPayCodePageDetail";
    static final String POLL = "s11-oms/IOrderPosQueryRpcService/pollPosOrder";
    static final String REPAY = "s11-oms/IOrderRpcService/rePay";
    static final String PAY = "s11-oms/IOrderRpcService/payOrder";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        // The user code set here ends the shown pay code.
        signIn("7", user -> user.setUserCode("123456"));
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void codeShowsAndAPosOrderIsPaid() throws Exception {
        // The balance of 100 is what the gift card line shows as ¥100.0.
        reply(dir, ASSETS, OK + "{\"balance\":100,\"balancePayFlag\":2,\"thirdPayment\":1}}");
        reply(dir, DETAIL, OK + "{\"couponNum\":2,\"giftCardNum\":1}}");
        reply(dir, POLL, OK + "{\"orderId\":\"POS1\"}}");
        // The single payment of amount 30 in the rePay reply is what the success page shows as
        // ¥30.
        reply(dir, REPAY, OK
                + "{\"orderId\":\"POS1\",\"onlyGiftCardPay\":true,\"orderMoneyPaymentDtos\":[{\"paymentType\":7,\"amount\":30}]}}");
        reply(dir, PAY, OK + "null}");
        VipCodeActivity activity = Robolectric.buildActivity(VipCodeActivity.class).setup().get();

        // The two texts come from different replies, so waiting on both ensures the assets and
        // page detail replies have both been applied before the assertions.
        await(() -> "微信支付".equals(activity.payTypeText.getText().toString())
                && activity.couponText.getText().toString().startsWith("优惠券("));
        // "2", then 1 for balance first with WeChat, then the user code, grouped by four.
        assertEquals("2112   3456", activity.singleQrcodeCodeText.getText().toString());
        assertTrue(activity.rechargeCheckBox.isChecked());
        assertEquals("礼品卡支付：¥100.0", activity.rechargeMoneyText.getText().toString());
        assertEquals("优惠券(2张)", activity.couponText.getText().toString());
        assertEquals("礼品卡(1张)", activity.giftText.getText().toString());

        // The poll runs a second after resume; the cashier's order is paid with the balance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> stub.paths.contains(PAY));
        assertTrue(stub.bodies.get(stub.paths.indexOf(REPAY)).contains("POS1"));
        assertTrue(stub.bodies.get(stub.paths.indexOf(PAY)).contains("POS1"));
        assertEquals("POS1", activity.lastOrderId);

        // nextStarted returns the intent the screen started after payment; its orderId extra must
        // be the polled POS1.
        Intent success = ScreenSupport.nextStarted();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("POS1", success.getStringExtra("orderId"));
        PaySuccessActivity page = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        List<String> shown = ScreenSupport.texts(page.getWindow().getDecorView());
        // The list is passed as the message so that a failure prints every text on the page.
        assertTrue(shown.toString(), shown.containsAll(List.of("支付成功", "礼品卡支付", "¥30")));
        activity.finish();
    }
}
