/*
 * Runs the balance and recharge screen with a signed-in user and a selected store in 北京市. The stub
 * serves the balance, the card to buy and the unbound cards. openAndSeeTheBalance opens the screen
 * and checks those three loads. One test buys the card through submit and pay with the payment
 * library set to answer paid. The other types a card in, confirms its amount, and waits for the
 * balance to reload twice.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.calls;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.home.HomeTestSupport.selectStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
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
 * Balance and recharge: the total balance and the cards to recharge with show, a card
 * bought here is paid (the pay stand-in is told to answer paid) and opens the success page; a
 * physical card typed in by number and password is bound and the balance reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceAndRechargeTest {
    /**
     * ASSETS, CARDS and UNBOUND are answered in setUp for both tests; the remaining paths are
     * answered per test.
     */
    static final String ASSETS = "market-app/IAppGiftCardComplexRpcService/queryUserAssets";
    static final String CARDS = "market-app/IAppCategoryRpcService/getLeafCategoryAndSkuList";
    static final String UNBOUND = "market-app/IAppGiftCardComplexRpcService/queryUserUnBindGiftCardList";
    static final String CONFIRM = "s11-oms/IBuyCartRpcService/buyConfirm";
    static final String SUBMIT = "s11-oms/IOrderRpcService/submitOrder";
    static final String PAY = "s11-oms/IOrderRpcService/payOrder";
    static final String QUERY = "market-app/IAppGiftCardComplexRpcService/batchQueryGiftCardInfo";
    static final String BIND = "market-app/IAppGiftCardComplexRpcService/bindGiftCard";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;
    /**
     * Set by openAndSeeTheBalance; both tests use it after that call.
     */
    GiftRechargeActivity activity;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        signIn("7");
        // A store in 北京市, the city the map places the user in.
        selectStore("88", "北京市");
        // totalBalance 356.5 is shown as ¥356.50.
        reply(dir, ASSETS, OK + "{\"totalBalance\":356.5,\"thirdPayment\":2}}");
        reply(dir, CARDS, OK + "[{\"skus\":[{\"skuId\":902,\"storeId\":\"S1\",\"price\":200,\"stkStatus\":true,"
                + "\"giftCardMerchantName\":\"T11充值卡\",\"priceShowName\":\"面值200元\",\"buyRule\":{\"startBuyUnitNum\":1}}]}]}");
        // One unbound card, so the bind label reads 1张待绑定.
        reply(dir, UNBOUND, OK + "[{\"cardNum\":\"8800777\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    /**
     * The three replies arrive separately, so this waits until the card name and both texts are
     * filled before checking them.
     */
    void openAndSeeTheBalance() throws Exception {
        activity = Robolectric.buildActivity(GiftRechargeActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.tv_card_name) != null && activity.balanceView.getText().length() > 0
                && activity.bindNumView.getText().length() > 0);
        assertEquals("¥356.50", activity.balanceView.getText().toString());
        assertEquals("1张待绑定", activity.bindNumView.getText().toString());
        assertEquals("T11充值卡", ((TextView) activity.findViewById(R.id.tv_card_name)).getText().toString());
    }

    @Test
    public void balanceShowsAndARechargeCardIsPaid() throws Exception {
        // The price 200 passes from CARDS through CONFIRM and SUBMIT into the amounts checked
        // below.
        reply(dir, CONFIRM, OK + "{\"totalPrice\":200,\"originalPrice\":200,\"items\":[{}]}}");
        reply(dir, SUBMIT, OK + "{\"orderId\":\"R1\",\"payPrice\":200,\"prePayDto\":{\"prePayID\":\"alipay-order\"}}}");
        reply(dir, PAY, OK + "null}");
        // Set before the screen opens so that the payment step reports paid.
        PayAPI.setPaidAnswerForTest(true);
        openAndSeeTheBalance();

        activity.findViewById(R.id.tv_buy).performClick();
        // The buy dialog loads its recharge data asynchronously, so the test waits for
        // rechargeBean before tapping buy.
        await(() -> activity.buyDialog != null && activity.buyDialog.rechargeBean != null);
        activity.buyDialog.findViewById(R.id.gift_buy).performClick();

        Intent next = nextStarted();
        assertTrue(stub.bodies.get(stub.paths.indexOf(SUBMIT)).contains("\"aliPayAmount\":200"));
        // The pay request must carry order id R1, taken from the SUBMIT reply.
        assertTrue(stub.bodies.get(stub.paths.indexOf(PAY)).contains("R1"));
        assertEquals(GiftPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        // payAmount 200.0 matches the payPrice in the SUBMIT reply.
        assertEquals(200.0, next.getDoubleExtra("payAmount", 0), 0.001);
        assertEquals(2, next.getIntExtra("payType", 0));
        activity.finish();
    }

    @Test
    public void aTypedInCardIsBoundAndTheBalanceReloads() throws Exception {
        reply(dir, QUERY, OK + "[{\"cardNum\":\"8800999\",\"balance\":50}]}");
        reply(dir, BIND, OK + "{}}");
        openAndSeeTheBalance();

        activity.findViewById(R.id.tv_bind_card).performClick();
        // The bind dialog's input button opens a second dialog for typing the card in.
        ShadowDialog.getLatestDialog().findViewById(R.id.input_btn).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.e_card)).setText("8800 999");
        ((EditText) input.findViewById(R.id.e_pass)).setText("ABCDEFGH12345678");
        // The number is typed with a space, as "8800 999"; the bind body checked below must hold
        // "8800999".
        input.findViewById(R.id.bind_btn).performClick();
        // Polls until a newer dialog replaces input; that dialog is the confirm built from the
        // QUERY reply.
        await(() -> ShadowDialog.getLatestDialog() != input);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // balance 50 is shown as ¥50, without decimals.
        assertEquals("确定绑定金额¥50", ((TextView) confirm.findViewById(R.id.tv_sub_title)).getText().toString());
        // Counted before confirming, so only ASSETS calls that follow the bind add to it.
        long assetsBefore = calls(stub, ASSETS);
        confirm.findViewById(R.id.btn_right).performClick();

        // The bind is followed by the balance for the success dialog and the page's own reload.
        await(() -> calls(stub, ASSETS) >= assetsBefore + 2);
        String body = stub.bodies.get(stub.paths.indexOf(BIND));
        // body is passed as the message, so a failure prints the request that was sent.
        assertTrue(body, body.contains("\"8800999\"") && body.contains("\"ABCDEFGH12345678\""));
        // tearDown only stops the stub, so the activity is finished here.
        activity.finish();
    }
}
