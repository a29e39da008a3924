/*
 * Follows a group message into the user's group orders and then on to the activity list, against
 * canned replies. A MessageListActivity for message type 10 shows the message. Tapping it starts
 * MainActivity with currIndex 1, which is then built from that intent so the order tab loads. Each
 * tap is checked by the intent it starts: the order row carries orderId G100, and the second
 * activity row carries id 12, skuId 902 and store S1.
 */
package com.jy.t11.active;

import static com.jy.t11.BackendTestSupport.OK;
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
import com.jy.t11.my.MessageListActivity;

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
 * Group-buy home: a signed-in user taps a group message and lands on his group orders
 * (tab 1), opens one of them, then switches to the activity list and opens an activity.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyHomeTest {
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
    public void groupMessageOpensMyGroupOrdersThenTheActivityList() throws Exception {
        signIn("1001");
        // One message whose type and targetType are both 10, the same type the screen is opened
        // with below.
        reply(dir, "market-other/IOtherAppMessageRpcService/queryUserMessageListByType", OK
                + "[{\"id\":9,\"type\":10,\"targetType\":10,\"messageHead\":\"拼团进行中\",\"messageContent1\":\"还差1人成团\"}]}");
        GroupTestSupport.replyOrders(dir);
        GroupTestSupport.replyGroups(dir, System.currentTimeMillis());
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("messageType", 10)).setup().get();
        await(() -> texts(messages.getWindow().getDecorView()).contains("还差1人成团"));

        // The default of 0 passed to getIntExtra makes a missing currIndex fail the assert below.
        messages.recyclerView.getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("currIndex", 0));

        // Built from next so its extras, currIndex among them, reach the new MainActivity.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = home.getWindow().getDecorView();
        await(() -> texts(root).containsAll(java.util.List.of("丹东草莓", "海南芒果", "立即邀请")));
        String body = stub.bodies.get(stub.paths.indexOf(GroupTestSupport.ORDERS));
        // The first orders request must ask for state 1 and page 1, both sent as strings.
        assertTrue(body, body.contains("\"state\":\"1\"") && body.contains("\"pageNo\":\"1\""));
        // fragments.get(0) is userGroupFragment's first list, and its first row is order G100.
        home.userGroupFragment.fragments.get(0).recyclerView.getChildAt(0).performClick();
        next = nextStarted();
        assertEquals(GroupOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G100", next.getStringExtra("orderId"));

        // group_home switches to the activity list, whose two rows must then show both activities
        // and a 距开始还有 countdown.
        home.findViewById(R.id.group_home).performClick();
        await(() -> home.activeGroupFragment.groupList.getChildCount() == 2);
        assertTrue(texts(home.activeGroupFragment.groupList).containsAll(java.util.List.of("智利车厘子", "有机草莓", "距开始还有")));
        home.activeGroupFragment.groupList.getChildAt(1).performClick();
        next = nextStarted();
        assertEquals(ActiveGroupDetailActivity.class.getName(), next.getComponent().getClassName());
        // Defaults of 0 make a missing id or skuId fail rather than pass.
        assertEquals(12L, next.getLongExtra("id", 0));
        assertEquals(902L, next.getLongExtra("skuId", 0));
        assertEquals("S1", next.getStringExtra("storeId"));
    }
}
