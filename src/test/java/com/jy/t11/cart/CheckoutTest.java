/*
 * Drives the order confirmation page through Robolectric against a local backend that answers each
 * request path with a fixed body written into a temporary folder, and records every path and body
 * it receives. setUp writes the answers a full checkout needs, starts the backend, enters store S1
 * and signs in. A test may overwrite an answer before opening the page or partway through, and the
 * next request for that path gets the new body. open waits until the page has finished its startup
 * requests. submitWithAlipay runs the two-tap submit with the time sheet between the taps, and the
 * payment, coupon and rejection tests build on these two helpers.
 */
package com.jy.t11.cart;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.calls;
import static com.jy.t11.BackendTestSupport.lastBody;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.shownDialog;
import static com.jy.t11.ScreenSupport.texts;
import static com.jy.t11.home.HomeTestSupport.enterStore;
import static com.jy.t11.home.HomeTestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.alnorio.widget.loading.dialog.LoadingDialog;
import com.alsan.paylib.PayAPI;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.R;
import com.jy.t11.ScreenSupport;
import com.jy.t11.cart.dialog.DeliveryDialog;
import com.jy.t11.core.util.ClickUtil;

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
 * Checkout: the order confirmation the cart's settle opens shows the address and the
 * package; submitting asks for a delivery time first, then sends the order and pays with the
 * chosen method; a paid order opens the pay success page, an unpaid one says so and leaves for the
 * order's detail. The coupon row opens the order's coupons; the one the user ticks is priced by the
 * server and comes back to the order.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Request paths as the backend records them; tests look for them in stub.paths, or count them
     * with calls, to learn whether and how often the page sent a request.
     */
    static final String SUBMIT = "s11-oms/IOrderCombineRpcService/submitOrder";
    static final String SETTLEMENT = "s11-oms/ISettleViewAreaRpcService/getSettlementInfo";

    /**
     * Each test gets a fresh folder for its answers, so overrides made by one test never reach the
     * next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        // Both goods are bought as one unit each, so their sum 59.9 + 28.6 = 88.5 is the
        // totalPrice the settle answer below carries.
        String sku1 = sku(901, "智利车厘子", 59.9);
        String sku2 = sku(902, "有机菠菜", 28.6);
        // OK opens the success envelope, which is why every such body ends with one extra closing
        // brace. Each good sits in its own item, and the page counts them as two in one package.
        reply(dir, "s11-oms/ICartSettlementRpcService/loadSettlementInfo", OK + "{\"totalPrice\":88.5,\"originalPrice\":88.5,"
                + "\"carts\":[{\"storeId\":\"S1\",\"storeName\":\"一号店\",\"selfMerchant\":true,\"anyChecked\":true,\"settlementType\":1,"
                + "\"totalPrice\":88.5,\"items\":[{\"skus\":[" + sku1 + "]},{\"skus\":[" + sku2 + "]}]}]}}");
        // The one usable address belongs to store S1; the submit body is later checked for its
        // receiver.
        reply(dir, "market-app/IAppUserAddressRpcService/queryUserAddressList", OK + "{\"canUsedAddressList\":[{\"id\":7,"
                + "\"receiver\":\"张三\",\"mobile\":\"13800000000\",\"title\":\"静安大厦\",\"detailInfo\":\"1号楼101\",\"storeId\":\"S1\"}]}}");
        // Only S1 gets times: two slots on the first day and one on the second. Tapping time_con
        // in submitWithAlipay picks the first day's first slot, which is why the submit body must
        // carry that day as shipDate and 09:00 as shipStartTime.
        reply(dir, "s11-oms/IDeliveryTimeRpcService/batchGetDeliveryTimeV2", OK + "{\"deliverySplitMap\":{\"S1\":["
                + "{\"deliverDay\":\"2030-01-02\",\"desc\":\"周三\",\"deliverTime\":[{\"timeArea\":\"09:00-10:00\",\"deliveryEnable\":true},"
                + "{\"timeArea\":\"10:00-11:00\",\"deliveryEnable\":true}]},{\"deliverDay\":\"2030-01-03\",\"desc\":\"周四\","
                + "\"deliverTime\":[{\"timeArea\":\"09:00-10:00\",\"deliveryEnable\":true}]}]}}}");
        // Freight of 5 on top of the goods gives 88.5 + 5 = 93.5, the price open() waits for and
        // the amount the submit sends as aliPayAmount.
        reply(dir, SETTLEMENT, OK + "{\"freightFee\":[{\"storeId\":\"S1\",\"price\":5}],\"settleAmount\":{\"totalPrice\":\"88.5\","
                + "\"payTotalPrice\":\"93.5\",\"freightTotalPrice\":\"5\"},\"coupon\":{\"totalPromtPrice\":93.5}}}");
        // A zero balance leaves the whole 93.5 to the third-party method; this is also the answer
        // open() waits on before it looks for the later pricing request.
        reply(dir, "market-app/IAppGiftCardComplexRpcService/queryUserPayBalance", OK + "{\"balance\":0,\"thirdPayment\":1}}");
        reply(dir, "market-vip/IMemberInfoRpcService/updatePayMode", OK + "null}");
        // The default submit answer carries order id O1, which the success page intent must echo;
        // the rejection tests overwrite this answer.
        reply(dir, SUBMIT, OK + "{\"orderId\":\"O1\",\"childOrderId\":\"C1\",\"prePayDto\":{\"prePayID\":\"alipay-order-string\"}}}");
        reply(dir, "s11-oms/IOrderCombineRpcService/payOrder", OK + "null}");
        // Started after the default answers are written; answers written later still reach it, as
        // the coupon test's overwrite partway through shows.
        stub = BackendTestSupport.start(dir, false);
        // The store and user are set before any page is built, so the pages see them from their
        // first request.
        enterStore(store("S1", "一号店"));
        signIn("U1");
    }

    @After
    public void tearDown() throws Exception {
        // Stops the backend so the next test starts a fresh one on its own folder.
        BackendTestSupport.stop(stub);
    }

    /**
     * Builds one ticked S1 good with a quantity of one, so its totalPrice equals its price; only
     * the id, name and price vary.
     */
    static String sku(long id, String name, double price) {
        return "{\"skuId\":" + id + ",\"itemId\":\"I" + id + "\",\"name\":\"" + name + "\",\"price\":" + price
                + ",\"saleAmount\":1,\"isCheck\":true,\"storeId\":\"S1\",\"saleMode\":1,\"buyUnit\":2,\"totalPrice\":" + price + "}";
    }

    /** The confirmation as the cart's settle opens it (no extras), with its address, package and price shown. */
    OrderConfirmActivity open() throws Exception {
        // setup() takes the page through create, start and resume, which sends its startup
        // requests.
        OrderConfirmActivity page = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)).setup().get();
        // The balance answer sets the pay method and asks for the prices again, and the times must be in
        // before a package's time can be picked; a tap before either would be lost.
        String balance = "market-app/IAppGiftCardComplexRpcService/queryUserPayBalance";
        // lastIndexOf compared with indexOf checks that a pricing request came after the first
        // balance request; a pricing sent earlier would satisfy a plain contains.
        await(() -> stub.paths.contains(balance) && stub.paths.lastIndexOf(SETTLEMENT) > stub.paths.indexOf(balance)
                && page.packAdapter.deliveryRes != null && texts(page.getWindow().getDecorView()).contains("¥93.5"));
        return page;
    }

    /** Picks Alipay and submits; the first submit asks for a time, which the user picks before submitting again. */
    void submitWithAlipay(OrderConfirmActivity page) throws Exception {
        // The Alipay tick comes first so the submit uses that method, which the success intent
        // later reports as payType 2.
        page.findViewById(R.id.aliPay_check_iv).performClick();
        // A tap within a second of the last one is dropped.
        ClickUtil.lastClickTime = 0;
        // With no time picked yet, this first tap opens the DeliveryDialog instead of sending; the
        // rejection test's count of two submits after one more tap bears this out.
        page.findViewById(R.id.order_topay).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof DeliveryDialog);
        // Both first-day slots must be listed before the tap, so that time_con is not tapped on a
        // sheet that is still empty.
        await(() -> texts(sheet.getWindow().getDecorView()).containsAll(List.of("09:00-10:00", "10:00-11:00")));
        sheet.findViewById(R.id.time_con).performClick();
        // The sheet closing marks the pick as taken; the second submit tap relies on it.
        await(() -> !sheet.isShowing());
        // Reset again because the first submit tap was made just now.
        ClickUtil.lastClickTime = 0;
        page.findViewById(R.id.order_topay).performClick();
        // Only waits for the request to be sent; what follows depends on each test's submit
        // answer.
        await(() -> stub.paths.contains(SUBMIT));
    }

    @Test
    public void aPaidOrderOpensThePaySuccessPage() throws Exception {
        OrderConfirmActivity page = open();
        List<String> shown = texts(page.getWindow().getDecorView());
        // The address title and detail show joined as one string, 共2件 counts the two goods, and
        // the time prompt shows because no time has been chosen yet.
        assertTrue(shown.toString(), shown.containsAll(List.of("静安大厦1号楼101", "张三", "包裹1", "一号店", "共2件", "请选择配送时间")));

        // Makes the pay call report success, so the page goes on to the success page.
        PayAPI.setPaidAnswerForTest(true);
        submitWithAlipay(page);
        // Bodies are kept at the same index as their paths, so the first submit's body is found by
        // the path's index.
        String body = stub.bodies.get(stub.paths.indexOf(SUBMIT));
        // aliPayAmount is the full 93.5 because the balance answer gave a zero balance.
        assertTrue(body, body.contains("\"receiver\":\"张三\"") && body.contains("\"shipDate\":\"2030-01-02\"")
                && body.contains("\"shipStartTime\":\"09:00\"") && body.contains("\"aliPayAmount\":93.5")
                && body.contains("\"skuId\":901") && body.contains("\"skuId\":902"));

        // nextStarted takes the next activity start the page asked for, here the success page
        // opened after payment.
        Intent success = ScreenSupport.nextStarted();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("O1", success.getStringExtra("orderId"));
        // Alipay is passed on as payType 2, the value PaySuccessPageTest shows as Alipay.
        assertEquals(2, success.getIntExtra("payType", 0));
    }

    @Test
    public void anUnpaidOrderSaysThePaymentFailed() throws Exception {
        OrderConfirmActivity page = open();
        submitWithAlipay(page);

        // The failure dialog must appear, and payOrder must never have been requested.
        await(() -> shownDialog("支付失败") != null);
        assertFalse(stub.paths.contains("s11-oms/IOrderCombineRpcService/payOrder"));
        // The page hands over to the order's detail (the order part's /order/detail) and closes.
        assertTrue(page.isFinishing());
    }

    /**
     * Builds the coupon part of a pricing answer for a 93.5 order. totalPromtPrice is 93.5 minus
     * the saving, so coupons(true, 10) gives 83.5 with a totalPrice of 10. Two coupons are usable
     * and one is not, which the coupon page shows as 可用(2) and 不可用(1); only C10 takes
     * firstChecked.
     */
    static String coupons(boolean firstChecked, double saved) {
        return "\"coupon\":{\"totalPromtPrice\":" + (93.5 - saved) + ",\"totalPrice\":" + saved + ",\"storeList\":[{\"packKey\":\"S1\","
                + "\"storeId\":\"S1\",\"resultList\":[{\"couponCode\":\"C10\",\"name\":\"满50减10\",\"type\":100,\"value\":10,"
                + "\"startFee\":50,\"checkable\":true,\"checked\":" + firstChecked + "},{\"couponCode\":\"C5\",\"name\":\"蔬菜5元券\","
                + "\"type\":100,\"value\":5,\"checkable\":true}],\"unuseList\":[{\"couponCode\":\"C20\",\"name\":\"满200减20\","
                + "\"type\":100,\"value\":20,\"uselessReason\":\"未满200元\"}]}]}";
    }

    @Test
    public void aTickedCouponComesBackToTheOrder() throws Exception {
        // This pricing answer lists the coupons with none ticked and carries no freight.
        reply(dir, SETTLEMENT, OK + "{\"settleAmount\":{\"totalPrice\":\"88.5\"}," + coupons(false, 0) + "}}");
        OrderConfirmActivity page = open();
        // 2张可用 counts the two entries in resultList; the unusable one is left out.
        assertTrue(texts(page.getWindow().getDecorView()).contains("2张可用"));

        page.findViewById(R.id.order_coupon_lay).performClick();
        Intent intent = ScreenSupport.nextStarted();
        assertEquals(OrderCouponNewActivity.class.getName(), intent.getComponent().getClassName());
        // The coupon page is built from the very intent the confirmation started, so it gets the
        // order's extras.
        OrderCouponNewActivity coupons = Robolectric.buildActivity(OrderCouponNewActivity.class, intent).setup().get();
        await(() -> texts(coupons.getWindow().getDecorView()).containsAll(List.of("可用(2)", "不可用(1)", "满50减10")));

        // Overwritten before the tick, so the repricing answers with C10 ticked and a saving of
        // 10.
        reply(dir, SETTLEMENT, OK + "{\"settleAmount\":{\"totalPrice\":\"88.5\"}," + coupons(true, 10) + "}}");
        // Remembering how many requests are recorded lets the wait below match only a pricing
        // request sent after the tick.
        int before = stub.paths.size();
        coupons.findViewById(R.id.c_check_iv).performClick();
        // This holds only when a SETTLEMENT request sits at or after that index, that is, one made
        // after the tick.
        await(() -> stub.paths.lastIndexOf(SETTLEMENT) >= before);
        String body = lastBody(stub, SETTLEMENT);
        // The repricing request names the ticked coupon, and the price comes back from the server.
        assertTrue(body, body.contains("\"couponCode\":\"C10\""));
        // The saving shown on the coupon page comes from the answer's totalPrice of 10.
        await(() -> texts(coupons.getWindow().getDecorView()).contains("使用推荐优惠 节省:¥10"));

        // Confirming closes the coupon page and hands the choice back; the confirmation then shows
        // -¥10 and 93.5 - 10 = 83.5.
        coupons.findViewById(R.id.coupon_confirm).performClick();
        assertTrue(coupons.isFinishing());
        await(() -> texts(page.getWindow().getDecorView()).containsAll(List.of("-¥10", "¥83.5")));
    }

    @Test
    public void aCouponTappedAfterAFailedPricingLeavesThePageOpen() throws Exception {
        reply(dir, SETTLEMENT, OK + "{\"settleAmount\":{\"totalPrice\":\"88.5\"}," + coupons(false, 0) + "}}");
        OrderConfirmActivity page = open();
        page.findViewById(R.id.order_coupon_lay).performClick();
        OrderCouponNewActivity coupons = Robolectric.buildActivity(OrderCouponNewActivity.class, ScreenSupport.nextStarted()).setup().get();
        await(() -> texts(coupons.getWindow().getDecorView()).contains("满50减10"));

        // From here on, every pricing request is answered with an error status.
        reply(dir, SETTLEMENT, "{\"rtnStatus\":\"O09999\",\"rtnMsg\":\"系统繁忙\"}");
        long priced = calls(stub, SETTLEMENT);
        coupons.findViewById(R.id.coupon_check).performClick();
        // Waits for the failed pricing to be answered and its loading dialog to be gone, so the
        // next tap lands on an idle page.
        await(() -> calls(stub, SETTLEMENT) > priced && LoadingDialog.current == null);
        coupons.findViewById(R.id.c_check_iv).performClick();
        assertFalse(coupons.isFinishing());
    }

    /** Whether a shown dialog (top notices and toasts are dialogs) says text. */
    static boolean noticed(String text) {
        // Looks through every dialog shown so far rather than only the latest, since a notice need
        // not be the newest dialog; dialogs already dismissed are skipped.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void aRejectedOrderShowsTheReasonAndCanBeSentAgain() throws Exception {
        // The submit is answered with error status O09999 and a reason text; this test expects
        // that status to allow another try.
        reply(dir, SUBMIT, "{\"rtnStatus\":\"O09999\",\"rtnMsg\":\"配送时间已约满\"}");
        OrderConfirmActivity page = open();
        submitWithAlipay(page);
        await(() -> noticed("配送时间已约满"));

        ClickUtil.lastClickTime = 0;
        page.findViewById(R.id.order_topay).performClick();
        // A count of two means the first submit plus this retry; the earlier tap that opened the
        // time sheet sent none.
        await(() -> calls(stub, SUBMIT) == 2);
    }

    @Test
    public void anOrderRefusedForItsGoodsCannotBeSentAgain() throws Exception {
        // A different error status, O01014, which this test expects to turn off submitting for
        // good.
        reply(dir, SUBMIT, "{\"rtnStatus\":\"O01014\",\"rtnMsg\":\"商品已下架\"}");
        OrderConfirmActivity page = open();
        submitWithAlipay(page);
        await(() -> noticed("商品已下架"));

        // canSubmit is read straight off the page. It must be false after the refusal and stay
        // false after another tap, with no second request sent.
        assertFalse(page.canSubmit);
        ClickUtil.lastClickTime = 0;
        page.findViewById(R.id.order_topay).performClick();
        assertFalse(page.canSubmit);
        assertEquals(1, calls(stub, SUBMIT));
    }

    @Test
    public void aShopOverItsOrderLimitClosesTheConfirmation() throws Exception {
        // setUp gives this path no answer; here it returns status S0101 with a message and a
        // dialog title, and the page shows both.
        reply(dir, "jy-shop/IShopRpcService/queryShopOrderLimit", "{\"rtnStatus\":\"S0101\",\"rtnMsg\":\"门店今日订单已约满\","
                + "\"title\":\"暂停接单\"}");
        OrderConfirmActivity page = open();
        await(() -> noticed("门店今日订单已约满"));
        Dialog dialog = shownDialog("暂停接单");

        // btn_left of the titled dialog closes the confirmation.
        dialog.findViewById(R.id.btn_left).performClick();
        assertTrue(page.isFinishing());
    }
}
