/*
 * Drives TakeSelfPayActivity, the self-pickup checkout, with a reply for each request it makes:
 * cart, pickup time, tableware check, settlement area, gift-card balance and order submission.
 * setUp sets them all before the backend starts, with a zero balance; a test that needs another
 * balance, submit answer or pickup time replaces that one reply. open builds the activity with the
 * picked location as the selectedStore extra and waits for the pay price and the balance request,
 * so a click on order_topay always comes after checkout knows the amount. Each test then checks
 * the submitted body, the dialog shown or whether the activity finished.
 */
package com.jy.t11.takeself;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.shownDialog;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsan.paylib.PayAPI;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.RiskDialog;
import com.jy.t11.core.manager.StoreOptionManager;

import java.io.File;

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
 * Self-pickup checkout and pay: checkout shows the pickup store, time and the cart's amount,
 * submits a self-pickup order (type 90) and starts WeChat pay. The pay stand-in answers unpaid, so
 * the order is left for its detail page; a paid answer closes checkout for the pay-success page. Then the rules
 * it rests on: a gift card that covers the order pays without a third party, and the error replies.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfPickupCheckoutAndPayTest {
    /**
     * The paths a test replaces or reads back; the other replies stay as setUp sets them.
     */
    static final String SUBMIT = "s11-oms/IOrderRpcService/submitOrder";
    static final String BALANCE = "market-app/IAppGiftCardComplexRpcService/queryUserPayBalance";
    static final String TIME = "s11-oms/IDeliveryTimeRpcService/getPickUpTime";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        TakeSelfTestSupport.replyCart(dir, 22.6, 0);
        balance(0);
        // The storeTime check in the first test depends on this value, so the two change together.
        reply(dir, TIME, OK + "1767231000000}");
        reply(dir, "s11-oms/ICartSettlementRpcService/tableWareCheck", OK + "{\"need\":false}}");
        // Spelled out instead of built on OK; its payPrice areaValue of 22.6 is what open waits
        // for.
        reply(dir, "s11-oms/ISettleViewAreaRpcService/createSettleViewArea", "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\","
                + "\"data\":{\"payPrice\":{\"areaValue\":\"22.6\"}}}");
        // prePayID is itself a JSON string, hence the escaped quotes; O1 comes back in the paid
        // test as activity.orderId.
        reply(dir, SUBMIT, OK + "{\"orderId\":\"O1\",\"prePayDto\":{\"appId\":\"wx1\","
                + "\"mchId\":\"m1\",\"prePayID\":\"{\\\"noncestr\\\":\\\"n1\\\",\\\"prepayid\\\":\\\"p1\\\",\\\"sign\\\":\\\"s1\\\",\\\"timestamp\\\":\\\"1\\\"}\"}}}");
        stub = BackendTestSupport.start(dir, false);
        TakeSelfTestSupport.pickStoreAndSignIn();
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    /** The user's gift-card balance; WeChat (1) is the pay method last chosen. */
    void balance(double balance) throws Exception {
        // Calling it again replaces the BALANCE reply; that must happen before open, which waits
        // for the BALANCE request.
        reply(dir, BALANCE, OK + "{\"balance\":" + balance + ",\"thirdPayment\":1}}");
    }

    /** Opened the way the self-pickup screen's checkout opens it, once the amount to pay is shown. */
    TakeSelfPayActivity open() throws Exception {
        // selectedStore carries the picked location as JSON; the last test builds checkout without
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeSelfPayActivity.class)
                .putExtra("selectedStore", JSON.toJSONString(StoreOptionManager.getInstance().getSelectedLocation()));
        TakeSelfPayActivity activity = Robolectric.buildActivity(TakeSelfPayActivity.class, intent).setup().get();
        // Waits for both the settlement amount and the balance request, so no click comes before
        // the amount to charge is known.
        await(() -> activity.payPrice == 22.6 && stub.paths.contains(BALANCE));
        return activity;
    }

    @Test
    public void theOrderIsSubmittedAndAnUnpaidOrderGoesToItsDetail() throws Exception {
        TakeSelfPayActivity activity = open();
        // The picked location's name and address, and the amount with two decimals.
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(java.util.List.of("静安店", "南京西路1号", "¥22.60")));
        // Only the prefix is checked; the rest depends on the TIME reply.
        assertTrue(activity.storeTime.getText().toString().startsWith("预计01-01"));

        // With a zero balance the whole amount is left for WeChat; checkout finishes once the
        // order is submitted.
        activity.findViewById(R.id.order_topay).performClick();
        await(activity::isFinishing);
        // The order goes to shop S1 with type 90 and pickup type 1; all of 22.6 is on
        // wechatPayAmount because the balance is 0, and both cart SKUs sit under the first buyer
        // item.
        JSONObject body = JSON.parseObject(stub.bodies.get(stub.paths.indexOf(SUBMIT)));
        assertEquals("S1", body.getString("storeId"));
        assertEquals(90, body.getJSONObject("orderDataRpcDto").getIntValue("orderType"));
        assertEquals(1, body.getJSONObject("orderDeliveryRpcDto").getIntValue("pickupType"));
        assertEquals(22.6, body.getJSONObject("orderMoneyRpcDto").getDoubleValue("wechatPayAmount"), 0);
        assertEquals(2, body.getJSONArray("buyerItemRpcDtoList").getJSONObject(0).getJSONArray("skus").size());
        // The pay-failure text is in the latest dialog shown.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败"));
    }

    /** A paid answer closes checkout for the pay-success page (in the cart part) with no failure shown. */
    @Test
    public void aPaidOrderClosesCheckoutWithoutAFailure() throws Exception {
        // Set before the click, so the pay answer this test relies on is in place.
        PayAPI.setPaidAnswerForTest(true);
        TakeSelfPayActivity activity = open();
        activity.findViewById(R.id.order_topay).performClick();
        await(activity::isFinishing);
        // orderId holds O1 from the SUBMIT reply, and no dialog with the failure text is shown.
        assertEquals("O1", activity.orderId);
        assertNull(shownDialog("支付失败"));
    }

    @Test
    public void aGiftCardCoveringTheOrderPaysItWithoutAThirdParty() throws Exception {
        // A balance of 50 covers 22.6, so the amount left shows ¥0.
        balance(50);
        TakeSelfPayActivity activity = open();
        assertEquals("¥0", activity.amountView.getText().toString());

        // Paying from the card asks first: the confirm dialog is already the latest one right
        // after the click, and btn_right confirms it.
        activity.findViewById(R.id.order_topay).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CommonBottomDialog);
        confirm.findViewById(R.id.btn_right).performClick();
        await(activity::isFinishing);
        // The whole 22.6 moves to t11CardPayAmount and WeChat gets 0.
        JSONObject money = JSON.parseObject(stub.bodies.get(stub.paths.indexOf(SUBMIT))).getJSONObject("orderMoneyRpcDto");
        assertEquals(22.6, money.getDoubleValue("t11CardPayAmount"), 0);
        assertEquals(0, money.getDoubleValue("wechatPayAmount"), 0);
    }

    @Test
    public void aRiskAccountGetsTheRiskDialogAndOtherRefusalsTheirMessage() throws Exception {
        // O02002 gets RiskDialog; the second refusal below gets a dialog with its rtnMsg.
        reply(dir, SUBMIT, "{\"rtnStatus\":\"O02002\",\"rtnMsg\":\"疑似诈骗风险账户\"}");
        TakeSelfPayActivity activity = open();
        activity.findViewById(R.id.order_topay).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof RiskDialog);

        // Same activity, second try: the new reply is set before the click, and the refusal leaves
        // checkout open.
        reply(dir, SUBMIT, "{\"rtnStatus\":\"O01001\",\"rtnMsg\":\"商品库存不足\"}");
        activity.findViewById(R.id.order_topay).performClick();
        await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("商品库存不足"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aFailedPickupTimeIsShownAndAMissingCartClosesCheckout() throws Exception {
        // Built without the selectedStore extra; a refused pickup time shows its rtnMsg and keeps
        // checkout open.
        reply(dir, TIME, "{\"rtnStatus\":\"S0001\",\"rtnMsg\":\"门店已打烊\"}");
        TakeSelfPayActivity activity = Robolectric.buildActivity(TakeSelfPayActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("门店已打烊"));
        assertTrue(!activity.isFinishing());

        // Replacing the cart reply after the first activity has loaded affects only the next one;
        // a refused cart makes that checkout finish itself.
        reply(dir, TakeSelfTestSupport.CART, "{\"rtnStatus\":\"S0002\",\"rtnMsg\":\"购物车为空\"}");
        TakeSelfPayActivity noCart = Robolectric.buildActivity(TakeSelfPayActivity.class).setup().get();
        await(noCart::isFinishing);
    }
}
