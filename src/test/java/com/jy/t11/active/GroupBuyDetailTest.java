/*
 * Tests the group-buy detail page against canned replies. The first test starts from
 * MainActivity's group list, taps the first activity and builds the detail from the intent that
 * was started. It waits for the join count, then touches the join button of an open group and
 * checks both the join-check request and the ActivePayActivity intent that follows. The second
 * test loads the detail directly with id 11 and a summary reply that holds only totalJoinNum, with
 * no page of groups.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jy.t11.BackendTestSupport;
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

import stub.backend.BackendStub;

/**
 * Group-buy detail: an activity tapped in the list shows its prices, countdown and the
 * groups a user can join; joining one is checked with the backend and goes on to group pay
 * with that group and the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyDetailTest {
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

    @Test
    public void joiningAnOpenGroupIsCheckedThenGoesToGroupPay() throws Exception {
        signIn("1001");
        long now = System.currentTimeMillis();
        // The groups, detail and summary replies all come from GroupTestSupport. Only the join
        // check is written here, with null data as its success.
        GroupTestSupport.replyGroups(dir, now);
        reply(dir, GroupTestSupport.DETAIL, GroupTestSupport.detail(now, ",\"checkStatus\":6"));
        GroupTestSupport.replySummary(dir);
        reply(dir, CHECK, OK + "null}");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> home.activeGroupFragment.groupList.getChildCount() == 2);
        home.activeGroupFragment.groupList.getChildAt(0).performClick();
        Intent next = nextStarted();

        ActiveGroupDetailActivity detail = Robolectric.buildActivity(ActiveGroupDetailActivity.class, next).setup().get();
        View root = detail.getWindow().getDecorView();
        await(() -> texts(root).contains("共有5人参与活动"));
        // Read only after the join count shows. The detail request must name activity 11, the id
        // the tapped row passed on.
        String body = stub.bodies.get(stub.paths.indexOf(GroupTestSupport.DETAIL));
        assertTrue(body, body.contains("\"id\":11"));
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("智利车厘子", "3人团", "单买¥69.9",
                "距活动结束还剩:", "1天", "小红", "还差1人成团", "一起拼")));
        assertEquals(View.VISIBLE, detail.startGroupView.getVisibility());

        View join = detail.joinerView.findViewById(R.id.even_btn);
        // The join button gets a single raw ACTION_DOWN at (1, 1), with no click and no ACTION_UP.
        // That alone must send the join check.
        join.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        await(() -> stub.paths.contains(CHECK));
        // The check carries the open group's id GR1. The same id reappears as the groupId extra
        // for group pay, with the activity as JSON in groupSku.
        assertTrue(stub.bodies.get(stub.paths.indexOf(CHECK)).contains("\"orderGroupId\":\"GR1\""));
        next = nextStarted();
        assertEquals(ActivePayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GR1", next.getStringExtra("groupId"));
        assertTrue(next.getStringExtra("groupSku"), next.getStringExtra("groupSku").contains("\"id\":11"));
    }

    /** A join count that comes without a page of groups still shows the count. */
    @Test
    public void aJoinCountWithoutAPageOfGroupsStillShowsTheCount() throws Exception {
        reply(dir, GroupTestSupport.DETAIL, GroupTestSupport.detail(System.currentTimeMillis(), ",\"checkStatus\":6"));
        // The data holds totalJoinNum and nothing else, yet the count must still show as 共有3人参与活动.
        reply(dir, GroupTestSupport.SUMMARY, OK + "{\"totalJoinNum\":3}}");
        ActiveGroupDetailActivity detail = Robolectric.buildActivity(ActiveGroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActiveGroupDetailActivity.class).putExtra("id", 11L)).setup().get();
        View root = detail.getWindow().getDecorView();
        await(() -> texts(root).contains("共有3人参与活动"));
    }
}
