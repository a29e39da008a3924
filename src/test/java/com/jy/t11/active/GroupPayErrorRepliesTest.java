/*
 * Checks how the group checkout reacts to each reply of the submit and payOrder calls, against the
 * backend stub. Every test signs in, selects store S1 and goes through pay(), which borrows
 * checkout opening and slot picking from GroupBuyCheckoutAndPayTest. Only the replies and the pay
 * SDK's test answer change between tests. Outcomes are read from the latest dialog, from how often
 * the stub saw each path, and from the Intent the checkout starts.
 */
package com.jy.t11.active;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alsan.paylib.PayAPI;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.dailog.RiskDialog;
import com.jy.t11.home.HomeTestSupport;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/**
 * The checkout's answers to what the backend and the pay SDK reply: an unpaid WeChat answer keeps
 * the user on the checkout; payOrder's "still updating the group" is retried every 1.5 s and
 * gives up after the fourth try; other payOrder errors go straight to the order; a risky account
 * gets the risk dialog and other submit errors their message.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPayErrorRepliesTest {
    /**
     * Successful submit for order O900 with a prepay block; prePayID is itself JSON, escaped
     * inside the string, and the last brace closes the envelope that OK opens.
     */
    static final String SUBMITTED = OK + "{\"orderId\":\"O900\",\"payPrice\":49.9,\"prePayDto\":{\"appId\":\"wx1\","
            + "\"mchId\":\"m1\",\"prePayID\":\"{\\\"prepayid\\\":\\\"p1\\\"}\"}}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        signIn("1001");
        HomeTestSupport.selectStore("S1");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    /** Picks today's evening slot and taps pay. */
    ActivePayActivity pay() throws Exception {
        ActivePayActivity pay = GroupBuyCheckoutAndPayTest.openCheckout(dir);
        GroupBuyCheckoutAndPayTest.pickEveningSlot(pay);
        pay.findViewById(R.id.order_topay).performClick();
        return pay;
    }

    /**
     * Returns an empty string when no dialog has been shown yet, so awaits can poll it before any
     * dialog exists.
     */
    static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView()).toString();
    }

    @Test
    public void unpaidAnswerKeepsTheCheckout() throws Exception {
        // No paid answer is set here, unlike in the tests below; the failure dialog must appear
        // without payOrder ever being called.
        reply(dir, GroupBuyCheckoutAndPayTest.SUBMIT, SUBMITTED);
        ActivePayActivity pay = pay();
        await(() -> latestDialogText().contains("支付失败"));
        assertFalse(stub.paths.contains(GroupBuyCheckoutAndPayTest.PAY));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void payOrderStillUpdatingIsRetriedThenTheOrderOpens() throws Exception {
        reply(dir, GroupBuyCheckoutAndPayTest.SUBMIT, SUBMITTED);
        // O01028 is the status the checkout retries on; the same reply is served on every try.
        reply(dir, GroupBuyCheckoutAndPayTest.PAY, "{\"rtnStatus\":\"O01028\",\"rtnMsg\":\"正在更新拼团状态\"}");
        PayAPI.setPaidAnswerForTest(true);
        ActivePayActivity pay = pay();
        for (int tries = 1; tries <= 4; tries++) {
            // Copied on each pass because the lambda below needs an effectively final value.
            int expected = tries;
            // The retry waits 1.5 s of the main looper's clock; it moves on while the test waits.
            await(() -> {
                // At 100 ms per poll, the 1.5 s retry delay passes after about fifteen polls.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return Collections.frequency(stub.paths, GroupBuyCheckoutAndPayTest.PAY) == expected;
            });
            // No screen may open before the fourth call; the order page starts only after the
            // checkout gives up.
            if (tries < 4) {
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            }
        }
        Intent next = nextStarted();
        assertEquals(GroupOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O900", next.getStringExtra("orderId"));
        // Exactly four calls: no fifth try follows the last failure.
        assertEquals(4, Collections.frequency(stub.paths, GroupBuyCheckoutAndPayTest.PAY));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void otherPayOrderErrorOpensTheOrderAtOnce() throws Exception {
        reply(dir, GroupBuyCheckoutAndPayTest.SUBMIT, SUBMITTED);
        // Any status other than O01028 is not retried.
        reply(dir, GroupBuyCheckoutAndPayTest.PAY, "{\"rtnStatus\":\"O09999\",\"rtnMsg\":\"支付失败\"}");
        PayAPI.setPaidAnswerForTest(true);
        pay();
        Intent next = nextStarted();
        assertEquals(GroupOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, Collections.frequency(stub.paths, GroupBuyCheckoutAndPayTest.PAY));
    }

    @Test
    public void riskyAccountGetsTheRiskDialogOtherSubmitErrorsTheirMessage() throws Exception {
        // O02002 is the status that brings up RiskDialog rather than a message.
        reply(dir, GroupBuyCheckoutAndPayTest.SUBMIT, "{\"rtnStatus\":\"O02002\",\"rtnMsg\":\"疑似诈骗风险账户\"}");
        ActivePayActivity pay = pay();
        await(() -> ShadowDialog.getLatestDialog() instanceof RiskDialog);

        // A new reply for the same path replaces the first one, so the second tap on the same
        // checkout gets the stock error.
        reply(dir, GroupBuyCheckoutAndPayTest.SUBMIT, "{\"rtnStatus\":\"O01001\",\"rtnMsg\":\"活动库存不足\"}");
        pay.findViewById(R.id.order_topay).performClick();
        await(() -> latestDialogText().contains("活动库存不足"));
        assertFalse(stub.paths.contains(GroupBuyCheckoutAndPayTest.PAY));
    }
}
