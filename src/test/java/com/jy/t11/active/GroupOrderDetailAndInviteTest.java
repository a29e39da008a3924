/*
 * Drives one signed-in user from the group-orders tab of MainActivity into the running order G100
 * and on to the share sheet, all against the backend stub. GroupTestSupport writes the order list,
 * the activity list and the order detail before any screen is built, because the screens request
 * them during setup. Each screen is built from the Intent the previous one started. The stub's
 * recorded paths and bodies are kept in matching order and show what each screen asked for.
 */
package com.jy.t11.active;

import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.util.share.ShareDialog;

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
 * Group order detail and invite: a running group order opened from my group orders
 * shows how many joiners are missing and the time left; inviting offers the share sheet, whose
 * poster asks for the group's mini-program code.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupOrderDetailAndInviteTest {
    /**
     * Backend path of the code request the share poster makes; the test waits for it to appear
     * among the stub's recorded paths.
     */
    static final String CODE = "market-rpc/IWxRpcService/getSpCode";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void runningGroupShowsWhatIsMissingAndInvitesWithTheGroupCode() throws Exception {
        signIn("1001");
        // Taken once, so the activity end times in the list reply and the order's end date all
        // count from the same instant.
        long now = System.currentTimeMillis();
        GroupTestSupport.replyOrders(dir);
        GroupTestSupport.replyGroups(dir, now);
        reply(dir, GroupTestSupport.ORDER_DETAIL, GroupTestSupport.orderDetail(1, now, ""));
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("currIndex", 1)).setup().get();
        // Both rows come from replyOrders; row 0 is the running order G100, and its button is
        // tapped next.
        await(() -> home.userGroupFragment.fragments.get(0).recyclerView.getChildCount() == 2);
        home.userGroupFragment.fragments.get(0).recyclerView.getChildAt(0).findViewById(R.id.ag_btn).performClick();
        Intent next = nextStarted();

        GroupOrderDetailActivity order = Robolectric.buildActivity(GroupOrderDetailActivity.class, next).setup().get();
        View root = order.getWindow().getDecorView();
        await(() -> texts(root).containsAll(List.of("丹东草莓", "还差2人成团,", "团长")));
        // Below the header the running activities are offered, to join another group.
        assertEquals(2, order.groupListAdapter.getItems().size());
        assertTrue(stub.bodies.get(stub.paths.indexOf(GroupTestSupport.ORDER_DETAIL)).contains("\"orderId\":\"G100\""));
        // 5 400 000 ms left of the group: an hour and a half, counting down.
        assertTrue(texts(root).toString(), texts(root).stream().anyMatch(t -> t.matches("01:29:5\\d后结束")));

        order.findViewById(R.id.gsi_share_btn).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        // Five share targets are bound; the last one, at index 4, is the one that requests the
        // code.
        await(() -> share.recyclerView.getChildCount() == 5);
        share.recyclerView.getChildAt(4).findViewById(com.jy.t11.core.R.id.share_icon).performClick();
        await(() -> stub.paths.contains(CODE));
        String body = stub.bodies.get(stub.paths.indexOf(CODE));
        // Both parts of the scene match the order detail reply: store S1 and group GR1.
        assertTrue(body, body.contains("\"scene\":\"G-S1-GR1\"") && body.contains("\"url\":\"pages/login/login\""));
    }
}
