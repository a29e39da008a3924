/*
 * Exercises OrderDetailActivity against a backend stub that answers each RPC path with a canned
 * reply. Tests register replies, build the screen with an orderId extra (or call bindButtons
 * directly), and click buttons and dialog controls. They then assert on what is shown, on the
 * started intents, and on the request bodies and call counts the stub records. Calls to the detail
 * path are counted to prove reloads, because the cancel, receipt, timeout and payment flows each
 * end by fetching the detail again. tearDown stops the stub and clears the ShareManager instance,
 * so share entries from one test do not show up in the next.
 */
package com.jy.t11.order;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.calls;
import static com.jy.t11.BackendTestSupport.lastBody;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alsan.paylib.PayAPI;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.ScreenSupport;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.ShareBean;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.web.HybridConfig;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * Order detail: opened from the order list; pay, cancel, receipt, rider (and the rain over its map), batch
 * orders, payment status, pay countdown, coupon and promotion details, gift card balance, growth, red packet, group invite.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    /**
     * RPC paths reused across tests, both to register replies and to find recorded calls.
     */
    static final String DETAIL = "s11-oms/IOrderQueryRpcService/getOrderDetail";
    static final String BATCH = "s11-oms/IOrderCombineRpcService/getSameBatchOrders";
    static final String REPAY = "s11-oms/IOrderCombineRpcService/rePay";
    /**
     * An unpaid order O1 with one item. Tests append one closing brace after OK + UNPAID for the
     * envelope, and one test splices extra fields in after payPrice with String.replace.
     */
    static final String UNPAID = "{\"orderId\":\"O1\",\"state\":1,\"stateName\":\"待支付\",\"payPrice\":36.8,"
            + "\"basicDto\":{\"stateRpcDto\":{\"stateTitle\":\"待支付\",\"stateDesc\":\"请尽快支付\"}},"
            + "\"orderItems\":[{\"id\":\"I1\",\"skuId\":501,\"itemType\":1,\"productName\":\"红富士苹果\",\"saleAmount\":2,\"saleMode\":1,\"saleUnit\":1,\"buyUnit\":1}]}";
    /**
     * A delivering order O2: its doCode D2 feeds the rider position request and its receiveCity
     * feeds the weather request. Its button flags turn on receipt confirmation and logistics.
     */
    static final String DELIVERING = "{\"orderId\":\"O2\",\"state\":3,\"stateName\":\"配送中\",\"courierName\":\"李师傅\",\"courierPhone\":\"139\",\"doCode\":\"D2\",\"deliveryDto\":{\"receiveCity\":\"北京\"},"
            + "\"buttonControlContainer\":{\"showConfirmReceive\":true,\"showLogistics\":true},\"orderItems\":[]}";
    /**
     * Reply to the repay call; prePayID is itself a JSON string nested inside the JSON, hence the
     * escaped quotes.
     */
    static final String REPAY_REPLY = OK + "{\"payPrice\":36.8,\"prePayDto\":{\"appId\":\"wx1\",\"mchId\":\"m1\","
            + "\"prePayID\":\"{\\\"prepayid\\\":\\\"wx201\\\",\\\"noncestr\\\":\\\"n\\\",\\\"sign\\\":\\\"s\\\",\\\"timestamp\\\":\\\"1\\\"}\"},"
            + "\"orderMoneyPaymentDtos\":[{\"paymentType\":1}]}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        signIn("1001");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
        // ShareManager keeps a static instance; clearing it keeps this test's share entries and
        // dialog away from later tests.
        ShareManager.instance = null;
    }

    @Test
    public void anUnpaidOrderOpenedFromTheListCanBePaidOrCancelled() throws Exception {
        // The list reply holds only O1, so the first row of the first tab is the order opened
        // below.
        reply(dir, OrderListTest.LIST, OK + "{\"orderList\":[{\"orderId\":\"O1\",\"state\":1,\"orderItems\":[]}]}}");
        reply(dir, DETAIL, OK + UNPAID + "}");
        // A batch holding only O1 itself; with two orders the pay tap first opens a batch dialog,
        // as a later test shows.
        reply(dir, BATCH, OK + "{\"details\":[{\"orderId\":\"O1\"}]}}");
        reply(dir, REPAY, REPAY_REPLY);
        reply(dir, "s11-oms/IOrderCombineRpcService/cancelOrder", OK + "\"O1\"}");
        OrderActivity list = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // The row's detail control starts the detail screen rather than opening it in place, so
        // the started intent is captured next.
        OrderListTest.firstRow(list.fragments.get(0)).findViewById(R.id.order_detail).performClick();
        Intent open = ScreenSupport.nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());

        // Built from the intent the list started, so the orderId the detail asks for comes from
        // the list row, as the next assertion checks.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        await(() -> detail.orderDetail != null);
        assertTrue(lastBody(stub, DETAIL).contains("\"orderId\":\"O1\""));
        assertEquals("待支付", detail.stateTitleTv.getText().toString());
        assertTrue(ScreenSupport.texts(detail.findViewById(R.id.rv_sku)).contains("红富士苹果"));
        assertEquals(View.VISIBLE, detail.payBtn.getVisibility());
        assertEquals(View.VISIBLE, detail.cancelBtn.getVisibility());

        // PayLib's stand-in answers unpaid: the user is told and nothing is reported paid.
        detail.payBtn.performClick();
        // With an unpaid answer the failure dialog appears, and the payOrder report is never sent.
        await(() -> shownDialog("支付失败") != null);
        assertTrue(lastBody(stub, REPAY).contains("\"orderId\":\"O1\""));
        assertFalse(stub.paths.contains("s11-oms/IOrderRpcService/payOrder"));

        detail.cancelBtn.performClick();
        await(() -> shownDialog("确认取消订单吗？") != null);
        // btn_right is the confirming button of the cancel prompt.
        ShadowDialog.getLatestDialog().findViewById(com.jy.t11.core.R.id.btn_right).performClick();
        await(() -> shownDialog("订单已取消") != null);
        assertTrue(lastBody(stub, "s11-oms/IOrderCombineRpcService/cancelOrder").contains("\"orderId\":\"O1\""));
        // A second detail call proves the screen reloaded after the cancel.
        await(() -> calls(stub, DETAIL) == 2);
    }

    /** Unpaid orders can be paid or cancelled; other buttons follow the server's flags; no button hides the bar. */
    @Test
    public void buttonsFollowTheStateAndTheServerFlags() throws Exception {
        // No orderId extra and no replies: bindButtons is called directly with parsed beans, so
        // only the button logic is exercised.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();

        detail.bindButtons(JSON.parseObject(DELIVERING, OrderDetailBean.class));
        assertShown(detail, R.id.btn_sure_receive, R.id.btn_logistics, R.id.ll_bottom);
        assertHidden(detail, R.id.btn_pay, R.id.btn_cancel, R.id.btn_calendar, R.id.btn_refund);

        // A single item carrying showApplyAfterSale is enough to show the refund button, and the
        // order-level showCycleOrderDeliveryState shows the calendar button.
        detail.bindButtons(JSON.parseObject("{\"state\":4,\"orderItems\":[{\"itemType\":1},"
                + "{\"itemType\":1,\"buttonControlContainer\":{\"showApplyAfterSale\":true}}],"
                + "\"buttonControlContainer\":{\"showCycleOrderDeliveryState\":true}}", OrderDetailBean.class));
        assertShown(detail, R.id.btn_refund, R.id.btn_calendar);
        assertHidden(detail, R.id.btn_pay, R.id.btn_sure_receive);

        // State 5 with no flags shows no buttons, so the whole bottom bar must hide.
        detail.bindButtons(JSON.parseObject("{\"state\":5,\"orderItems\":[{\"itemType\":1}]}", OrderDetailBean.class));
        assertHidden(detail, R.id.ll_bottom);
    }

    @Test
    public void aDeliveringOrderShowsTheRiderAndItsReceiptIsConfirmed() throws Exception {
        reply(dir, DETAIL, OK + DELIVERING + "}");
        reply(dir, "rpc-tms/ITmsQueryStaffPositionRpcService/queryStaffPosition", OK + "{\"lat\":39.9,\"lng\":116.4}}");
        reply(dir, "s11-oms/IOrderQueryRpcService/showAvailableConfirmSkuInfos", OK + "{\"skuTotalCount\":1,\"skuInfos\":[{\"skuId\":\"1\",\"skuNum\":1}]}}");
        reply(dir, "s11-oms/IOrderOperatorService/userConfirmReceiving", OK + "null}");
        reply(dir, "market-app/IAppHomePageRpcService/queryWeather", OK + "{\"cityName\":\"北京\",\"weather\":\"小雨\"}}");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", "O2")).setup().get();

        // The position request is sent after the detail has loaded, so once it appears the rider
        // views are bound.
        await(() -> stub.paths.contains("rpc-tms/ITmsQueryStaffPositionRpcService/queryStaffPosition"));
        assertEquals(View.VISIBLE, detail.riderLayout.getVisibility());
        // Built from courierName and courierPhone, with two spaces between them.
        assertEquals("骑手 李师傅  139", detail.riderTv.getText().toString());
        // The position is requested by the order's doCode, D2.
        assertTrue(lastBody(stub, "rpc-tms/ITmsQueryStaffPositionRpcService/queryStaffPosition").contains("D2"));
        // It rains in the receiving city: rain falls over the rider's map.
        await(() -> detail.rainView.getVisibility() == View.VISIBLE);
        // The weather is requested for the receiveCity from deliveryDto.
        assertTrue(lastBody(stub, "market-app/IAppHomePageRpcService/queryWeather").contains("\"cityName\":\"北京\""));

        detail.sureReceiveBtn.performClick();
        // Waits for the dialog holding the product list from showAvailableConfirmSkuInfos, not
        // just any latest dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_product) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        await(() -> shownDialog("确认收货成功") != null);
        assertTrue(lastBody(stub, "s11-oms/IOrderOperatorService/userConfirmReceiving").contains("\"orderId\":\"O2\""));
        // The second detail call is the reload after receipt is confirmed.
        await(() -> calls(stub, DETAIL) == 2);
    }

    /** Orders placed together are paid together; each merchant's items open in their own list. */
    @Test
    public void aBatchIsPaidTogetherAndItsItemsCanBeListed() throws Exception {
        reply(dir, DETAIL, OK + UNPAID + "}");
        // Two orders in one batch under parent P1, with a combined payPrice of 50.5 that differs
        // from the order's own 36.8.
        reply(dir, BATCH, OK + "{\"parentOrderId\":\"P1\",\"payPrice\":50.5,\"details\":["
                + "{\"orderId\":\"O1\",\"merchantName\":\"望京店\",\"orderItemDtos\":[{\"productName\":\"红富士苹果\",\"saleAmount\":2,\"payPrice\":19.8}]},"
                + "{\"orderId\":\"O9\",\"merchantName\":\"花店\",\"orderItemDtos\":[{\"productName\":\"玫瑰\",\"saleAmount\":0.5,\"saleMode\":2}]}]}}");
        reply(dir, REPAY, REPAY_REPLY);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", "O1")).setup().get();
        await(() -> detail.orderDetail != null);

        detail.payBtn.performClick();
        // tv_think identifies the batch dialog and tells it apart from any earlier dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_think) != null);
        Dialog batch = ShadowDialog.getLatestDialog();
        // The 2 comes from the two entries in details, and the price from the batch payPrice.
        assertEquals("同批次共2个订单，需一起支付", ((TextView) batch.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("确认支付¥50.5", ((TextView) batch.findViewById(R.id.tv_think)).getText().toString());
        ViewGroup merchants = batch.findViewById(R.id.list_rv);
        await(() -> merchants.getChildCount() == 2);
        // The second merchant row, order O9, opens a list of its own items.
        merchants.getChildAt(1).findViewById(R.id.order_count).performClick();
        Intent items = ScreenSupport.nextStarted();
        OrderDetailListActivity itemList = Robolectric.buildActivity(OrderDetailListActivity.class, items).setup().get();
        await(() -> ScreenSupport.texts(itemList.findViewById(R.id.rv_product)).contains("玫瑰"));
        // saleAmount 0.5 with saleMode 2 is shown with a kg unit.
        assertTrue(ScreenSupport.texts(itemList.findViewById(R.id.rv_product)).contains("数量:0.5kg"));

        batch.findViewById(R.id.tv_think).performClick();
        await(() -> stub.paths.contains(REPAY));
        // Paying from the batch dialog sends the parent order id rather than a single order's id.
        assertTrue(lastBody(stub, REPAY).contains("\"parentOrderId\":\"P1\""));
    }

    /** A paid answer is reported, the payment status is checked, and a paid order reloads the detail. */
    @Test
    public void aPaidAnswerIsReportedCheckedAndTheDetailReloads() throws Exception {
        reply(dir, DETAIL, OK + UNPAID + "}");
        reply(dir, BATCH, OK + "{\"details\":[]}}");
        reply(dir, REPAY, REPAY_REPLY);
        reply(dir, "s11-oms/IOrderRpcService/payOrder", OK + "null}");
        // PayAPI answers paid from here on, so the pay flow goes on to report the payment.
        PayAPI.setPaidAnswerForTest(true);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", "O1")).setup().get();
        await(() -> detail.orderDetail != null);
        // Swapped in after the first load, so the reload after payment shows state 2 instead of
        // the unpaid order.
        reply(dir, DETAIL, OK + "{\"orderId\":\"O1\",\"state\":2,\"stateName\":\"待配送\",\"orderItems\":[]}}");

        detail.payBtn.performClick();
        // Three detail calls: the first load, the payment status check and the reload.
        await(() -> calls(stub, DETAIL) == 3);
        String paid = lastBody(stub, "s11-oms/IOrderRpcService/payOrder");
        // The report carries the order id and the payPrice of the repay reply, 36.8.
        assertTrue(paid, paid.contains("\"orderId\":\"O1\"") && paid.contains("\"payPrice\":36.8"));
        // The status check and the reload both come after the pay report.
        assertEquals(2, stub.paths.subList(stub.paths.indexOf("s11-oms/IOrderRpcService/payOrder"), stub.paths.size()).stream().filter(DETAIL::equals).count());
        await(() -> "待配送".equals(detail.stateTitleTv.getText().toString()));
        // State 2 is not payable, so the pay button is gone after the reload.
        assertEquals(View.GONE, detail.payBtn.getVisibility());
        assertEquals(null, shownDialog("支付失败"));
    }

    /** Coupon and promotion rows open their details; the unpaid order's countdown running out says it timed out and reloads. */
    @Test
    public void anUnpaidOrderShowsItsDiscountsAndTimesOut() throws Exception {
        // Adds a leftTime of 3000, two coupons (a plain discount of 5 and a gift coupon priced 12)
        // and promotion data right after payPrice.
        reply(dir, DETAIL, OK + UNPAID.replace("\"payPrice\":36.8,", "\"payPrice\":36.8,\"leftTime\":3000,\"showCouponDiscount\":5,"
                + "\"couponRpcDtos\":[{\"couponName\":\"满30减5\",\"couponDiscount\":\"5\"},{\"couponName\":\"赠品券\",\"giftSkuId\":7,\"giftPrice\":\"12\"}],"
                + "\"promotionDiscount\":3,\"promtTitles\":[\"满2件9折\",\"第二件半价\"],") + "}");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", "O1")).setup().get();
        await(() -> detail.orderDetail != null);
        // Shown from promotionDiscount 3 with a minus sign and the currency sign.
        assertEquals("-¥3", detail.promotionTv.getText().toString());

        detail.findViewById(R.id.ll_coupon).performClick();
        await(() -> shownDialog("满30减5") != null);
        // The coupon dialog lists the discount as -¥5, and the gift coupon with its gift price ¥12
        // and ¥0.
        assertTrue(ScreenSupport.texts(shownDialog("满30减5").getWindow().getDecorView()).containsAll(java.util.Arrays.asList("-¥5", "赠品券", "¥12", "¥0")));
        detail.findViewById(R.id.ll_promotion).performClick();
        await(() -> shownDialog("第二件半价") != null);
        // Both promotion titles appear in the same dialog.
        assertTrue(ScreenSupport.texts(shownDialog("第二件半价").getWindow().getDecorView()).contains("满2件9折"));

        // For a leftTime of 3000, the countdown text starts with 00:0.
        assertTrue(detail.leftTimeTv.getText().toString().startsWith("剩余支付时间 00:0"));
        // Advances the main looper by four seconds, outlasting the countdown so its timeout dialog
        // shows without a real wait.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog timeout = shownDialog("订单已超时，已为您自动取消");
        assertTrue(timeout != null && timeout.isShowing());
        // Tapping the timeout dialog's button leads to the second detail call awaited below.
        timeout.findViewById(R.id.single_button_lay).performClick();
        await(() -> calls(stub, DETAIL) == 2);
    }

    /** A gift card order shows the card balance; a T+ member sees the growth the order brings. */
    @Test
    public void aGiftCardOrderShowsItsBalanceAndTheGrowth() throws Exception {
        // Signs in again with the T+ flag set on the user, which the growth line depends on.
        signIn("1001", user -> user.setTplusFlag(1));
        reply(dir, DETAIL, OK + "{\"orderId\":\"O4\",\"state\":4,\"orderItems\":[]}}");
        reply(dir, "market-app/IAppGiftCardComplexRpcService/queryUserPayBalance", OK + "{\"balance\":88.5}}");
        reply(dir, "ty-market-scrm/IScrmGrowthRpcService/calculateOrderGrowth", OK + "{\"growthValue\":36}}");
        // The isGiftCard extra makes the screen query the gift card pay balance.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "O4").putExtra("isGiftCard", true)).setup().get();

        await(() -> detail.balanceTv.getVisibility() == View.VISIBLE && detail.orderDetail != null);
        // The 88.5 from the balance reply is shown with two decimals.
        assertEquals("礼品卡余额：¥88.50", detail.balanceTv.getText().toString());
        // The 36 comes from growthValue in the growth reply.
        assertEquals("本单可获得36成长值", detail.growthTv.getText().toString());
        assertTrue(lastBody(stub, "ty-market-scrm/IScrmGrowthRpcService/calculateOrderGrowth").contains("\"orderId\":\"O4\""));
    }

    /** A paid order offers the red packet the reply holds and shares it; a group order invites friends with a poster code. */
    @Test
    public void aPaidOrderOffersItsRedPacketAndInvitesToItsGroup() throws Exception {
        // payTimeLong is stamped with the current time when the reply is written. The red packet
        // copy comes from redCopyWriting, and the group invite from inviteOrderGroup.
        reply(dir, DETAIL, OK + "{\"orderId\":\"O3\",\"state\":2,\"payTimeLong\":" + System.currentTimeMillis() + ","
                + "\"basicDto\":{\"stateRpcDto\":{\"redCopyWriting\":\"分享红包给好友\"}},\"storeDto\":{\"storeId\":\"S1\"},"
                + "\"buttonControlContainer\":{\"showInviteGroup\":true,\"inviteOrderGroup\":{\"groupId\":\"G9\",\"desc\":\"一起拼\",\"totalAmount\":\"3\"}},"
                + "\"orderItems\":[{\"itemType\":1,\"productName\":\"红富士苹果\",\"saleUnit\":1,\"buyUnit\":1}]}}");
        reply(dir, "market-app/IAppPublishRpcService/getPublishByType", OK + "{\"luckyPacketDto\":{\"appTitle\":\"送你红包\",\"appContent\":\"拼手气\"}}}");
        reply(dir, "market-rpc/IWxRpcService/getSpCode", OK + "\"code.png\"}");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", "O3")).setup().get();

        await(() -> detail.redPacketTv.getVisibility() == View.VISIBLE);
        assertEquals("分享红包给好友", detail.redPacketTv.getText().toString());
        assertTrue(lastBody(stub, "market-app/IAppPublishRpcService/getPublishByType").contains("\"orderId\":\"O3\""));
        detail.redPacketTv.performClick();
        // The first share entry is the red packet link, titled from luckyPacketDto.appTitle.
        ShareBean link = ShareManager.getInstance().shareBeans.get(0);
        assertEquals("送你红包", link.getTitle());
        // The link is RED_PACKET_URL, then the order id O3, then the signed-in user id 1001.
        assertEquals(HybridConfig.RED_PACKET_URL + "/O3/1001", link.getUrl());

        detail.inviteGroupBtn.performClick();
        // The invite fills the share entries; the fifth, at index 4, is the poster.
        assertEquals(PlatformEnum.POSTER, ShareManager.getInstance().shareBeans.get(4).getPlatform());
        await(() -> ShareManager.getInstance().dialog.recyclerView.getChildCount() == 5);
        // Tapping the poster cell requests a code image from the backend.
        ShareManager.getInstance().dialog.recyclerView.getChildAt(4).findViewById(com.jy.t11.core.R.id.share_icon).performClick();
        await(() -> stub.paths.contains("market-rpc/IWxRpcService/getSpCode"));
        // The scene joins G, the store id S1 and the group id G9 with dashes.
        assertTrue(lastBody(stub, "market-rpc/IWxRpcService/getSpCode").contains("\"scene\":\"G-S1-G9\""));
    }

    /**
     * Uses the resource entry name as the assertion message, so a failure names the view.
     */
    static void assertShown(OrderDetailActivity detail, int... ids) {
        for (int id : ids) {
            assertEquals(detail.getResources().getResourceEntryName(id), View.VISIBLE, detail.findViewById(id).getVisibility());
        }
    }

    /**
     * Accepts INVISIBLE as well as GONE; only VISIBLE fails.
     */
    static void assertHidden(OrderDetailActivity detail, int... ids) {
        for (int id : ids) {
            assertFalse(detail.getResources().getResourceEntryName(id), detail.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }
}
