/*
 * Drives the gift card purchase against a local backend stub. Each test writes canned replies for
 * the RPC paths into the temporary folder, builds the real activities with Robolectric, clicks
 * through them, and then reads the request bodies the stub recorded. setUp starts the stub on that
 * folder, signs in, selects a store and makes PayAPI answer paid, so every test begins signed in
 * with a store chosen. tearDown stops the stub. The success screen is built by hand from the
 * intent the mall started, because Robolectric records started activities but does not launch
 * them.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.home.HomeTestSupport.selectStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alsan.paylib.PayAPI;
import com.jy.t11.BackendTestSupport;

import java.io.File;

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

/**
 * Buy a gift card: a card from the mall is confirmed, ordered and paid with Alipay (the
 * pay stand-in is told to answer paid), the success page opens with the amount, and the bought
 * card is bound to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyAGiftCardTest {
    static final String CARDS = "market-app/IAppCategoryRpcService/getLeafCategoryAndSkuList";
    static final String CONFIRM = "s11-oms/IBuyCartRpcService/buyConfirm";
    static final String ASSETS = "market-app/IAppGiftCardComplexRpcService/queryUserAssets";
    static final String SUBMIT = "s11-oms/IOrderRpcService/submitOrder";
    static final String PAY = "s11-oms/IOrderRpcService/payOrder";
    static final String BOUGHT = "market-app/IAppGiftCardComplexRpcService/queryGiftCardListByOrderId";
    static final String BIND = "market-app/IAppGiftCardComplexRpcService/bindGiftCard";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        // The stub and every reply call share dir, so a reply must be written before the screen
        // that asks for that path is built.
        stub = BackendTestSupport.start(dir, false);
        signIn("7");
        // A store in 北京市, the city the map places the user in.
        selectStore("88", "北京市");
        // The pay call is made to report paid so that the purchase reaches GiftPaySuccessActivity.
        // It is set before every test, including the one that never pays.
        PayAPI.setPaidAnswerForTest(true);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void aCardIsPaidAndBoundOnTheSuccessPage() throws Exception {
        // Each reply body is the OK prefix followed by the data value and a closing brace. Here
        // the data is one category with one in-stock SKU priced 100, whose merchant name the card
        // row shows.
        reply(dir, CARDS, OK + "[{\"skus\":[{\"skuId\":901,\"storeId\":\"S1\",\"price\":100,\"stkStatus\":true,"
                + "\"giftCardMerchantName\":\"T11礼品卡\",\"priceShowName\":\"面值100元\",\"buyRule\":{\"startBuyUnitNum\":1}}]}]}");
        reply(dir, CONFIRM, OK + "{\"totalPrice\":100,\"originalPrice\":100,\"items\":[{}]}}");
        reply(dir, ASSETS, OK + "{\"thirdPayment\":2}}");
        // The submit reply carries order id G1 and payPrice 100. Later the test checks that G1
        // reaches the pay call and the success intent, and that 100 shows as ¥100.00.
        reply(dir, SUBMIT, OK + "{\"orderId\":\"G1\",\"payPrice\":100,\"prePayDto\":{\"prePayID\":\"alipay-order\"}}}");
        // The data value is null because only the request body of this call is checked, not its
        // reply.
        reply(dir, PAY, OK + "null}");
        // This is the card the success page offers to bind, and its number 8800555 is what the
        // BIND body must carry.
        reply(dir, BOUGHT, OK + "[{\"cardNum\":\"8800555\",\"cardPass\":\"PW5\",\"balance\":100}]}");
        reply(dir, BIND, OK + "{}}");
        GiftMallActivity mall = Robolectric.buildActivity(GiftMallActivity.class).setup().get();

        // The row view exists only after the CARDS reply has been loaded, so the test waits for it
        // rather than reading it at once.
        await(() -> mall.findViewById(R.id.tv_card_name) != null);
        assertEquals("T11礼品卡", ((TextView) mall.findViewById(R.id.tv_card_name)).getText().toString());
        mall.findViewById(R.id.tv_buy).performClick();
        // The test waits until the dialog exists and its rechargeBean is set before pressing
        // gift_buy inside it.
        await(() -> mall.buyCardDialog != null && mall.buyCardDialog.rechargeBean != null);
        mall.buyCardDialog.findViewById(R.id.gift_buy).performClick();

        // nextStarted gives the intent the mall started after paying. By then SUBMIT and PAY have
        // both been recorded, so their bodies can be read without waiting.
        Intent next = nextStarted();
        // paths and bodies are read in step: the body at the index of a path's first call is that
        // call's request. A path never called gives index -1 and the read fails.
        String order = stub.bodies.get(stub.paths.indexOf(SUBMIT));
        // The order body is passed as the assertion message, so a failure prints what was sent.
        assertTrue(order, order.contains("\"orderType\":50") && order.contains("\"aliPayAmount\":100"));
        assertTrue(stub.bodies.get(stub.paths.indexOf(PAY)).contains("G1"));
        assertEquals(GiftPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G1", next.getStringExtra("orderId"));

        // The success activity is built from the recorded intent, so it receives the orderId extra
        // G1.
        GiftPaySuccessActivity success = Robolectric.buildActivity(GiftPaySuccessActivity.class, next).setup().get();
        // payPrice 100 is shown with two decimals after the payment label.
        assertEquals("支付宝支付 ¥100.00", success.amountText.getText().toString());
        // The bind offer is a dialog the success page opens by itself. The wait checks that the
        // newest dialog has confirm_btn and is showing, not just that some dialog exists.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog bindOption = ShadowDialog.getLatestDialog();
        bindOption.findViewById(R.id.confirm_btn).performClick();
        // Confirming sends BIND in the background, so its body can only be read once the path has
        // been recorded.
        await(() -> stub.paths.contains(BIND));
        assertTrue(stub.bodies.get(stub.paths.indexOf(BIND)).contains("8800555"));
        success.finish();
        mall.finish();
    }

    @Test
    public void aCardWhosePromotionListsNoGiftsStillOpensToBuy() throws Exception {
        // The promotion here is of type 500 with an empty giftDetailList. No SUBMIT or PAY replies
        // are written, because this test stops once the buy dialog is showing.
        reply(dir, CARDS, OK + "[{\"skus\":[{\"skuId\":902,\"storeId\":\"S1\",\"price\":100,\"stkStatus\":true,"
                + "\"giftCardMerchantName\":\"T11礼品卡\",\"buyRule\":{\"startBuyUnitNum\":1},"
                + "\"promtSkuDtoList\":[{\"type\":500,\"giftDetailList\":[]}]}]}]}");
        reply(dir, CONFIRM, OK + "{\"totalPrice\":100,\"originalPrice\":100,\"items\":[{}]}}");
        reply(dir, ASSETS, OK + "{\"thirdPayment\":2}}");
        GiftMallActivity mall = Robolectric.buildActivity(GiftMallActivity.class).setup().get();

        await(() -> mall.findViewById(R.id.tv_buy) != null);
        mall.findViewById(R.id.tv_buy).performClick();
        await(() -> mall.buyCardDialog != null && mall.buyCardDialog.rechargeBean != null);
        // Reaching this check proves the empty gift list did not stop the dialog from loading and
        // showing.
        assertTrue(mall.buyCardDialog.isShowing());
        mall.finish();
    }
}
