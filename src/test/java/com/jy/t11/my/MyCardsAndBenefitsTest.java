/*
 * Checks the member card page with user 7 signed in and store 88 selected, both set up before the
 * page is built. The test queues the member info and cards replies, builds MyCardActivity, and
 * waits until the total count and the nickname both show. It then checks the counts, the first
 * coupon row and the first gift card row, and checks that the empty gift layout is hidden. A click
 * on the gift count must start UserGiftCardPacketActivity.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.home.HomeTestSupport.selectStore;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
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

import stub.backend.BackendStub;

/**
 * My cards and benefits: the member's header, coupon and gift card counts and lists show,
 * and the gift card count opens the gift card wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardsAndBenefitsTest {
    static final String MEMBER = "market-vip/IMemberInfoRpcService/getMemberCenterInfo";
    static final String CARDS = "market-vip/IMemberInfoRpcService/getMemberCardsInfo";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        signIn("7", user -> user.setUserCode("123456"));
        // A user reaches the card page with a store selected (in 北京市, the city the map places the user in).
        selectStore("88", "北京市");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void cardsShowAndTheGiftCountOpensTheWallet() throws Exception {
        // Only the nickname and type are given; the nickname is what the header must show.
        reply(dir, MEMBER, OK + "{\"nickname\":\"小王\",\"type\":1}}");
        // totalNum 3, couponNum 2 and giftCardNum 1 become 共3张, 2张 and 1张, and the one coupon and
        // one gift card fill the two lists.
        reply(dir, CARDS, OK + "{\"totalNum\":3,\"couponNum\":2,"
                + "\"giftCardNum\":1,\"couponList\":[{\"id\":5,\"name\":\"满50减10\",\"value\":10,\"startFee\":50,\"status\":0}],"
                + "\"giftCardList\":[{\"cardNum\":\"8800123\",\"price\":200}]}}");
        MyCardActivity activity = Robolectric.buildActivity(MyCardActivity.class).setup().get();

        // Each text comes from a different reply, so waiting on both ensures both replies were
        // applied before the counts are read.
        await(() -> "共3张".equals(activity.cardNumText.getText().toString())
                && "小王".equals(activity.nicknameText.getText().toString()));
        assertEquals("2张", activity.couponNumText.getText().toString());
        assertEquals("1张", activity.giftNumText.getText().toString());
        // The row views may not exist yet when the counts show, so they are awaited before being
        // read.
        await(() -> activity.findViewById(R.id.gift_card_num) != null && activity.findViewById(R.id.c_type) != null);
        assertEquals("满50减10", ((TextView) activity.findViewById(R.id.c_type)).getText().toString());
        // The integer startFee of 50 shows with one decimal place, as 50.0.
        assertEquals("满50.0元可用", ((TextView) activity.findViewById(R.id.c_amount_desc)).getText().toString());
        // The card number 8800123 is shown after "T11" and a space.
        assertEquals("T11 8800123", ((TextView) activity.findViewById(R.id.gift_card_num)).getText().toString());
        // The gift list holds a card, so its empty layout must be gone.
        assertEquals(View.GONE, activity.giftEmptyLayout.getVisibility());

        activity.giftNumText.performClick();
        Intent next = nextStarted();
        assertEquals(UserGiftCardPacketActivity.class.getName(), next.getComponent().getClassName());
        activity.finish();
    }
}
