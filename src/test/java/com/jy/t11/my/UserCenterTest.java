/*
 * Drives the user page with canned member, asset, order-count and card replies, and checks what
 * its first fragment shows. It then taps the settings entry and expects SettingActivity to start.
 * Each test gets its own stub on a fresh temporary folder with user 1001 signed in, and the stub
 * is stopped afterwards. itemWithText finds a grid cell by its label, so the tap does not depend
 * on the order of cells.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.ScreenSupport;
import com.jy.t11.my.fragment.UserFragment;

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

import stub.backend.BackendStub;

/**
 * The "My" tab: a logged-in user sees the member header, assets, order counts and card stack, and a
 * menu entry opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /**
     * A fresh folder for each test, shared by reply() and the stub, so canned answers never leak
     * from one test into the next.
     */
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
    }

    @Test
    public void headerAssetsAndOrderCountsShowAndSettingsOpens() throws Exception {
        reply(dir, "market-vip/IMemberInfoRpcService/getMemberCenterInfo",
                OK + "{\"nickname\":\"小明\",\"userRegisterDays\":100,\"checkin\":true}}");
        reply(dir, "market-app/IAppGiftCardComplexRpcService/queryUserAssets",
                OK + "{\"totalBalance\":88.5,\"couponNum\":3,\"points\":120}}");
        reply(dir, "s11-oms/IOrderQueryRpcService/getOrderStateCountInfo",
                OK + "{\"list\":[{\"state\":1,\"count\":2}]}}");
        reply(dir, "market-vip/IMemberInfoRpcService/getMemberCardsInfo", OK + "{\"totalNum\":3,"
                + "\"vipCardDetail\":{\"id\":1,\"promotionAmount\":12.5},\"couponList\":[{\"id\":5,\"name\":\"满50减10\","
                + "\"value\":10,\"startFee\":50,\"status\":0},{\"id\":6,\"name\":\"满100减30\",\"value\":30,\"status\":0}]}}");
        UserPageActivity activity = Robolectric.buildActivity(UserPageActivity.class).setup().get();
        // The user page holds the fragment under test as its first fragment.
        UserFragment fragment = (UserFragment) activity.getSupportFragmentManager().getFragments().get(0);

        // These three fields come from three different replies, so waiting on all of them ensures
        // every request has been answered before the exact assertions below.
        await(() -> "小明".contentEquals(fragment.nameText.getText())
                && "3".contentEquals(fragment.couponCountText.getText())
                && fragment.unpaidCountText.getVisibility() == View.VISIBLE);
        // The description is built from userRegisterDays, here 100.
        assertEquals("已加入T11 100天", fragment.descText.getText().toString());
        // giftCountText shows points (120), while couponCountText above shows couponNum (3).
        assertEquals("120", fragment.giftCountText.getText().toString());
        // The order-count entry with state 1 and count 2 fills the unpaid cell and makes it
        // visible.
        assertEquals("2", fragment.unpaidCountText.getText().toString());
        // The member card and the coupons stack in the card view.
        await(() -> ScreenSupport.texts(fragment.cardView).contains("满50减10"));
        // The member card's saving line shows alongside the coupons once the card view has filled.
        assertTrue(ScreenSupport.texts(fragment.cardView).contains("预计可节省"));

        Application app = RuntimeEnvironment.getApplication();
        // Drains every activity started during loading, so the next started intent is the one the
        // settings tap opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened while loading
        }
        itemWithText(fragment.functionList, "设置").performClick();
        Intent next = nextStarted();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The grid cell whose label shows text. */
    static View itemWithText(RecyclerView list, String text) {
        // Only children currently laid out are searched, so the cell must be on screen; if no
        // label matches, the test fails with the missing label in the message.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView label = item.findViewById(R.id.tv_function);
            if (label != null && text.contentEquals(label.getText())) {
                return item;
            }
        }
        throw new AssertionError("no item " + text);
    }
}
