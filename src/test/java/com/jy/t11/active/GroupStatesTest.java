/*
 * Covers which state text and button each group screen shows for a given activity or order state,
 * all against the backend stub. Each test writes its replies first, then builds the screen with
 * Robolectric and waits for the text to bind, because the screens load their data asynchronously.
 * The activity list, the detail page, the joinable groups, my orders and the order page are
 * checked in turn, along with the dialogs and started Intents that follow a tap. open() and
 * order() build the two detail pages with the ids the GroupTestSupport replies carry.
 */
package com.jy.t11.active;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.active.dialog.GroupNowDialog;
import com.jy.t11.active.dialog.OpenGroupDialog;
import com.jy.t11.core.util.share.ShareDialog;

import java.io.File;
import java.util.Collections;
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
 * Group states and the buttons they show: in the activity list, on the detail page, for the
 * groups a user may join, in my group orders and on the group order page.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupStatesTest {
    /**
     * Path of the join check; its reply decides whether a group can still be joined.
     */
    static final String CHECK = "s11-oms/IGroupOrderFrontRpcService/checkAbleJoinGroupOrder";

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

    /**
     * Builds one list row. state is spliced in as raw JSON fields, so it must be one or more
     * comma-separated pairs with no leading comma. For id 1 the skuId is 901.
     */
    static String row(long id, String name, String state) {
        return "{\"id\":" + id + ",\"skuId\":" + (900 + id) + ",\"storeId\":\"S1\",\"skuName\":\"" + name + "\",\"groupNum\":2,"
                + "\"deliveryType\":1,\"groupPrice\":9.9,\"price\":19.9,\"buyUnit\":1," + state + "}";
    }

    @Test
    public void onlyARunningActivityInStockOffersToOpenAGroupAndNearItsEndWarnsFirst() throws Exception {
        long now = System.currentTimeMillis();
        // Rows 1 to 4 are: running and ending in 30 minutes; starting in two hours; running but
        // with enoughFlag 0; and checkStatus 7 with no times.
        reply(dir, GroupTestSupport.GROUPS, OK + "{\"list\":["
                + row(1, "将结束", "\"enoughFlag\":1,\"checkStatus\":6,\"endTime\":" + (now + 1800000L)) + ","
                + row(2, "未开始", "\"enoughFlag\":1,\"checkStatus\":5,\"beginTime\":" + (now + 7200000L)) + ","
                + row(3, "已售罄", "\"enoughFlag\":0,\"checkStatus\":6,\"endTime\":" + (now + 7200000L)) + ","
                + row(4, "已结束", "\"enoughFlag\":1,\"checkStatus\":7") + "]}}");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> home.activeGroupFragment.groupList.getChildCount() == 4);
        // The time label and button text for each row; only row 0, running and in stock, offers to
        // open a group.
        String[][] expected = {{"距结束剩", "立即开团"}, {"距开始还有", "查看详情"}, {"商品已售罄", "查看详情"}, {"活动已结束", "查看详情"}};
        for (int i = 0; i < 4; i++) {
            View item = home.activeGroupFragment.groupList.getChildAt(i);
            assertEquals(expected[i][0], ((TextView) item.findViewById(R.id.ag_time)).getText().toString());
            assertEquals(expected[i][1], ((TextView) item.findViewById(R.id.ag_btn)).getText().toString());
        }

        // Row 0 ends within 30 minutes, so tapping it shows OpenGroupDialog first instead of
        // opening the detail.
        home.activeGroupFragment.groupList.getChildAt(0).performClick();
        OpenGroupDialog warning = (OpenGroupDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOfApp().peekNextStartedActivity());
        warning.findViewById(R.id.tv_ok).performClick();
        Intent next = nextStarted();
        assertEquals(ActiveGroupDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail receives the row's id, which is 1.
        assertEquals(1L, next.getLongExtra("id", 0));
    }

    @Test
    public void detailOffersOpeningOnlyWhileRunningAndInStock() throws Exception {
        long now = System.currentTimeMillis();
        // checkStatus 5 shows the not-started word in place of the open-group button.
        reply(dir, GroupTestSupport.DETAIL, GroupTestSupport.detail(now, ",\"checkStatus\":5"));
        ActiveGroupDetailActivity coming = open();
        await(() -> "活动未开始".contentEquals(coming.groupStateWordView.getText()));
        assertEquals(View.GONE, coming.startGroupView.getVisibility());
        assertEquals(View.VISIBLE, coming.groupStateWordView.getVisibility());

        // checkStatus 8 with enoughFlag switched to 0 is expected to show the ended word and the
        // empty-store view instead of the store layout.
        reply(dir, GroupTestSupport.DETAIL, GroupTestSupport.detail(now, ",\"checkStatus\":8").replace("\"enoughFlag\":1", "\"enoughFlag\":0"));
        ActiveGroupDetailActivity soldOut = open();
        await(() -> "活动已结束".contentEquals(soldOut.groupStateWordView.getText()));
        assertEquals(View.VISIBLE, soldOut.emptyStoreView.getVisibility());
        assertEquals(View.GONE, soldOut.hasStoreLayout.getVisibility());
    }

    @Test
    public void aMemberIsOfferedTheInviteAFullGroupOffersOpeningANewOne() throws Exception {
        signIn("1001");
        long now = System.currentTimeMillis();
        reply(dir, GroupTestSupport.DETAIL, GroupTestSupport.detail(now, ",\"checkStatus\":6"));
        // GR1 is led by 1001, the signed-in user, so its button invites; GR2 is led by user 8, so
        // its button joins.
        reply(dir, GroupTestSupport.SUMMARY, OK + "{\"totalJoinNum\":3,\"page\":{\"list\":["
                + "{\"groupId\":\"GR1\",\"storeId\":\"S1\",\"firstUserId\":\"1001\",\"totalAmount\":2,\"diffAmount\":1,\"leftTime\":3600000,"
                + "\"headImgs\":[\"\"],\"joinUserids\":[\"1001\"]},"
                + "{\"groupId\":\"GR2\",\"storeId\":\"S1\",\"firstUserId\":\"8\",\"totalAmount\":2,\"diffAmount\":1,\"leftTime\":3600000,"
                + "\"headImgs\":[\"\"],\"joinUserids\":[\"8\"]}]}}}");
        // The join check answers 001024, the full-group status, which leads to GroupNowDialog.
        reply(dir, CHECK, "{\"rtnStatus\":\"001024\",\"rtnMsg\":\"该团已满\"}");
        ActiveGroupDetailActivity detail = open();
        await(() -> texts(detail.joinerView).containsAll(List.of("去邀请", "一起拼")));

        // The buttons are driven through touch() rather than performClick; the share dialog is
        // expected at once, with no await.
        touch(detail.joinerView.findViewById(R.id.even_btn));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        touch(detail.joinerView.findViewById(R.id.odd_btn));
        await(() -> ShadowDialog.getLatestDialog() instanceof GroupNowDialog);
        // The check runs exactly once for the join tap.
        assertEquals(1, Collections.frequency(stub.paths, CHECK));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent next = nextStarted();
        assertEquals(ActivePayActivity.class.getName(), next.getComponent().getClassName());
        // No groupId is passed, so the checkout opens a new group instead of joining GR2.
        assertNull(next.getStringExtra("groupId"));
    }

    @Test
    public void myOrdersInviteOnlyWhileTheGroupRuns() throws Exception {
        signIn("1001");
        GroupTestSupport.replyOrders(dir);
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("currIndex", 1)).setup().get();
        // Row 0 is G100 in state 1; row 1 is G101 in state 2.
        await(() -> home.userGroupFragment.fragments.get(0).recyclerView.getChildCount() == 2);
        View running = home.userGroupFragment.fragments.get(0).recyclerView.getChildAt(0);
        View done = home.userGroupFragment.fragments.get(0).recyclerView.getChildAt(1);
        assertEquals("立即邀请", ((TextView) running.findViewById(R.id.ag_btn)).getText().toString());
        assertEquals("查看详情", ((TextView) done.findViewById(R.id.ag_btn)).getText().toString());
        // A finished order hides its countdown.
        assertEquals(View.GONE, done.findViewById(R.id.timer_cv).getVisibility());
    }

    @Test
    public void orderPageShowsSuccessFailureWithItsReasonAndOtherStatesAsFailed() throws Exception {
        long now = System.currentTimeMillis();
        // State 2 is expected to show success together with the groupDateStr text.
        reply(dir, GroupTestSupport.ORDER_DETAIL, GroupTestSupport.orderDetail(2, now, ",\"groupDateStr\":\"2024-05-01 10:00\""));
        GroupOrderDetailActivity success = order();
        await(() -> texts(success.recyclerView).containsAll(List.of("拼团成功", "2024-05-01 10:00")));

        reply(dir, GroupTestSupport.ORDER_DETAIL, GroupTestSupport.orderDetail(3, now, ",\"cancelType\":2"));
        GroupOrderDetailActivity failed = order();
        await(() -> texts(failed.recyclerView).contains("拼团失败"));
        // cancelType 2 is expected to show the entry at index 1 of the page's cancelReasons.
        assertTrue(texts(failed.recyclerView).contains(failed.cancelReasons.get(1)));

        // State 4 is neither 1, 2 nor 3, so it is shown as failed; its button closes the page.
        reply(dir, GroupTestSupport.ORDER_DETAIL, GroupTestSupport.orderDetail(4, now, ""));
        GroupOrderDetailActivity other = order();
        await(() -> other.recyclerView.findViewById(R.id.gsf_btn) != null);
        other.recyclerView.findViewById(R.id.gsf_btn).performClick();
        assertTrue(other.isFinishing());
    }

    /**
     * Id 11 matches the id in GroupTestSupport.detail.
     */
    ActiveGroupDetailActivity open() {
        return Robolectric.buildActivity(ActiveGroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActiveGroupDetailActivity.class).putExtra("id", 11L)).setup().get();
    }

    /**
     * orderId G100 matches GroupTestSupport.orderDetail.
     */
    GroupOrderDetailActivity order() {
        return Robolectric.buildActivity(GroupOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupOrderDetailActivity.class).putExtra("orderId", "G100")).setup().get();
    }

    /**
     * Sends a lone ACTION_DOWN at (1, 1), with no matching ACTION_UP.
     */
    static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * Lets a test check that no activity has been started yet.
     */
    static org.robolectric.shadows.ShadowApplication shadowOfApp() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
    }
}
