/*
 * Exercises group-buy checkout from the detail page through payment, against canned replies. setUp
 * signs in user 1001 and selects store S1. openCheckout reaches ActivePayActivity by tapping the
 * detail page's start-group view, and pickEveningSlot fills in the delivery time; the test then
 * taps pay and reads the submit and pay request bodies the stub recorded. The submit reply's
 * orderId O900 runs through the rest: it must appear in the pay request and in the extras of the
 * order detail that opens.
 */
package com.jy.t11.active;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alsan.paylib.PayAPI;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.active.dialog.GroupDeliveryDialog;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.home.HomeTestSupport;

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
 * Group-buy checkout and pay: opening a group from the detail page shows the checkout
 * with the user's address; after a delivery time is chosen the order is submitted and paid by
 * WeChat, then the group order detail opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyCheckoutAndPayTest {
    static final String SUBMIT = "s11-oms/IGroupOrderFrontRpcService/submitGroupOrder";
    static final String PAY = "s11-oms/IOrderRpcService/payOrder";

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

    /** The checkout opened the way a user opens it: "立即开团" on the activity's detail page. */
    static ActivePayActivity openCheckout(File dir) throws Exception {
        // now is passed to the detail builder so its times are set against the current clock.
        // checkStatus 6 is the value GroupCountdownTest treats as a running activity.
        long now = System.currentTimeMillis();
        reply(dir, GroupTestSupport.DETAIL, GroupTestSupport.detail(now, ",\"checkStatus\":6"));
        GroupTestSupport.replyCheckout(dir);
        ActiveGroupDetailActivity detail = Robolectric.buildActivity(ActiveGroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActiveGroupDetailActivity.class).putExtra("id", 11L)).setup().get();
        // The tap is sent only after the loaded detail has set groupDetail.
        await(() -> detail.groupDetail != null);
        detail.startGroupView.performClick();
        Intent next = nextStarted();
        // No groupId means a new group is being opened. Joining, as in GroupBuyDetailTest, carries
        // one.
        assertNull(next.getStringExtra("groupId"));
        ActivePayActivity pay = Robolectric.buildActivity(ActivePayActivity.class, next).setup().get();
        // The checkout counts as ready once the product name, the address and the price all show
        // together.
        await(() -> texts(pay.getWindow().getDecorView()).containsAll(List.of("智利车厘子", "幸福小区1号楼101", "¥49.9")));
        return pay;
    }

    /** Opens the delivery time dialog and picks today's evening slot. */
    static void pickEveningSlot(ActivePayActivity pay) throws Exception {
        // The dialog opens only once the delivery dates have come.
        await(() -> pay.deliveryDates != null);
        pay.timeDescText.performClick();
        // A loading dialog of a request still under way may show after it, so look it up by type.
        GroupDeliveryDialog dialog = (GroupDeliveryDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof GroupDeliveryDialog).reduce((a, b) -> b).get();
        // The list has two slots, and index 1 is the one expected to read 今日 18:00-19:00.
        await(() -> dialog.timeList.getChildCount() == 2);
        dialog.timeList.getChildAt(1).performClick();
    }

    @Test
    public void openedGroupIsSubmittedWithItsTimeAndPaidByWechat() throws Exception {
        // prePayID is a JSON string nested inside the JSON reply, which is why its quotes are
        // escaped twice.
        reply(dir, SUBMIT, OK + "{\"orderId\":\"O900\",\"payPrice\":49.9,\"prePayDto\":{\"appId\":\"wx1\",\"mchId\":\"m1\","
                + "\"prePayID\":\"{\\\"noncestr\\\":\\\"n\\\",\\\"prepayid\\\":\\\"p1\\\",\\\"sign\\\":\\\"s\\\",\\\"timestamp\\\":\\\"1\\\"}\"}}}");
        reply(dir, PAY, OK + "null}");
        ActivePayActivity pay = openCheckout(dir);

        pickEveningSlot(pay);
        assertEquals("今日 18:00-19:00", pay.timeDescText.getText().toString());

        // Only a test's own call makes the pay stand-in answer paid.
        PayAPI.setPaidAnswerForTest(true);
        pay.findViewById(R.id.order_topay).performClick();
        await(() -> stub.paths.contains(PAY));
        // indexOf finds the first submit request. Its body must carry activity id 11, store S1,
        // today's date, the 18:00 start, the 49.9 WeChat amount and delivery type 1, and must have
        // no groupId.
        String body = stub.bodies.get(stub.paths.indexOf(SUBMIT));
        assertTrue(body, body.contains("\"promtId\":11") && body.contains("\"storeId\":\"S1\"")
                && body.contains("\"shipDate\":\"" + DateUtils.today() + "\"") && body.contains("\"shipStartTime\":\"18:00\"")
                && body.contains("\"wechatPayAmount\":49.9") && body.contains("\"deliveryType\":1") && !body.contains("\"groupId\""));
        assertTrue(stub.bodies.get(stub.paths.indexOf(PAY)).contains("\"orderId\":\"O900\""));
        Intent next = nextStarted();
        assertEquals(GroupOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O900", next.getStringExtra("orderId"));
        // The checkout finishes itself once the order detail has started.
        assertTrue(pay.isFinishing());
    }
}
