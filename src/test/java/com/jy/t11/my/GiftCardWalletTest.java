/*
 * Covers UserGiftCardPacketActivity. The unbound cards load, and batch mode sums the ticked
 * balances into tv_amount. Confirming binds the ticked cards in one BIND call and reloads the
 * assets, and the used cards open in UsedGiftCardActivity. setUp signs in user 7 with user code
 * 123456. The second test drives the activity through its ActivityController to leave and come
 * back, then checks that the reload clears every tick, so the sum is ¥0 and the bind button opens
 * no dialog.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.calls;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/**
 * Gift card wallet: the user's unbound cards show, the ticked cards total their balance,
 * all of them are bound in one batch, and the used cards open on their own page.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardWalletTest {
    static final String UNBOUND = "market-app/IAppGiftCardComplexRpcService/queryUserUnBindGiftCardList";
    static final String ALL = "market-app/IAppGiftCardComplexRpcService/queryUserAllGiftCardList";
    static final String BIND = "market-app/IAppGiftCardComplexRpcService/batchBindGiftCards";
    static final String ASSETS = "market-app/IAppGiftCardComplexRpcService/queryUserAssets";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        // The user code is set on the signed-in user before any screen opens.
        signIn("7", user -> user.setUserCode("123456"));
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void cardsShowAreBoundInABatchAndUsedCardsOpen() throws Exception {
        // There is one card with price 200 and balance 150. The row shows the price as 200.00,
        // while the selection total uses the balance, ¥150.
        reply(dir, UNBOUND, OK + "[{\"cardNum\":\"8800123\",\"cardPass\":\"PW1\",\"price\":200,\"balance\":150}]}");
        // This is the used card that UsedGiftCardActivity shows with its name and status.
        reply(dir, ALL, OK + "[{\"showName\":\"T11心意卡\",\"statusStr\":\"已用完\",\"price\":50,\"cardNum\":\"8800001\"}]}");
        reply(dir, BIND, OK + "\"ok\"}");
        reply(dir, ASSETS, OK + "{\"totalBalance\":200}}");
        UserGiftCardPacketActivity activity = Robolectric.buildActivity(UserGiftCardPacketActivity.class).setup().get();

        await(() -> activity.findViewById(R.id.gift_card_num) != null);
        // The row shows the card number after a T11 prefix.
        assertEquals("T11 8800123", ((TextView) activity.findViewById(R.id.gift_card_num)).getText().toString());
        assertEquals("200.00", ((TextView) activity.findViewById(R.id.gift_card_amount)).getText().toString());

        // "批量绑定" switches to selection; select all and bind.
        activity.findViewById(R.id.right_con).performClick();
        // Select all ticks the one card, so the total becomes its balance, 150.
        activity.findViewById(R.id.iv_select_all).performClick();
        TextView total = activity.findViewById(R.id.tv_amount);
        assertEquals("¥150", total.getText().toString());
        // Once the list has rebound in selection mode, ticking the card off and on sums the same balance.
        shadowOf(Looper.getMainLooper()).idle();
        // The two clicks untick and then tick the same card. A total of ¥150 afterwards shows the
        // balance is not counted twice.
        activity.findViewById(R.id.iv_card_check).performClick();
        activity.findViewById(R.id.iv_card_check).performClick();
        assertEquals("¥150", total.getText().toString());
        activity.findViewById(R.id.tv_bind_batch).performClick();
        // The bind button opens a confirm dialog. BIND is only sent after confirm_btn is clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_btn).performClick();
        // The test waits for ASSETS and then reads BIND, so it relies on the asset query following
        // the bind.
        await(() -> stub.paths.contains(ASSETS));
        String body = stub.bodies.get(stub.paths.indexOf(BIND));
        assertTrue(body, body.contains("\"cardNum\":\"8800123\"") && body.contains("\"cardPass\":\"PW1\""));

        activity.findViewById(R.id.tv_used_gift_card).performClick();
        // Clicking the used cards entry starts UsedGiftCardActivity, which is then built from that
        // intent.
        Intent next = nextStarted();
        assertEquals(UsedGiftCardActivity.class.getName(), next.getComponent().getClassName());
        UsedGiftCardActivity used = Robolectric.buildActivity(UsedGiftCardActivity.class, next).setup().get();
        await(() -> used.findViewById(R.id.tv_card_name) != null);
        assertEquals("T11心意卡", ((TextView) used.findViewById(R.id.tv_card_name)).getText().toString());
        assertEquals("已用完", ((TextView) used.findViewById(R.id.tv_card_status)).getText().toString());
        used.finish();
        activity.finish();
    }

    @Test
    public void comingBackReloadsTheCardsWithNothingTicked() throws Exception {
        reply(dir, UNBOUND, OK + "[{\"cardNum\":\"8800123\",\"cardPass\":\"PW1\",\"price\":200,\"balance\":150}]}");
        reply(dir, ALL, OK + "[]}");
        // The controller is kept so that the activity can later be paused, stopped and restarted.
        ActivityController<UserGiftCardPacketActivity> controller = Robolectric.buildActivity(UserGiftCardPacketActivity.class).setup();
        UserGiftCardPacketActivity activity = controller.get();
        await(() -> activity.findViewById(R.id.gift_card_num) != null);
        activity.findViewById(R.id.right_con).performClick();
        activity.findViewById(R.id.iv_select_all).performClick();
        TextView total = activity.findViewById(R.id.tv_amount);
        assertEquals("¥150", total.getText().toString());

        // Leaving and coming back reloads the list (onStart) with no card ticked: nothing to sum or bind.
        long loads = calls(stub, ALL);
        // The full lifecycle sequence runs so that onStart is called again.
        controller.pause().stop().restart().start().resume();
        // The right text returning to 批量绑定 shows that selection mode ended with the reload.
        await(() -> calls(stub, ALL) > loads && "批量绑定".contentEquals(activity.rightTxt.getText()));
        activity.findViewById(R.id.right_con).performClick();
        // After entering selection again with nothing ticked, the total is ¥0.
        assertEquals("¥0", total.getText().toString());
        // The latest dialog is taken before the click. If it is still the latest afterwards, no
        // confirm dialog opened for the empty selection.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.tv_bind_batch).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        activity.finish();
    }
}
