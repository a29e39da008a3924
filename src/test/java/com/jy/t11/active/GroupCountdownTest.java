/*
 * Checks the countdown formatting of the group-buy screens by calling it directly, with no
 * backend. TickUtil.setCountdownText, GroupListAdapter's formatDays and updateCountdownView, and
 * UserGroupAdapter.updateGroupTimeText are fed fixed spans in milliseconds. buildCountDownBean is
 * fed a bean with server, begin and end times. Each result is compared with the exact text,
 * visibility or span expected.
 */
package com.jy.t11.active;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.jy.t11.active.adapter.GroupListAdapter;
import com.jy.t11.active.adapter.UserGroupAdapter;
import com.jy.t11.active.bean.GroupTimeCountDownBean;
import com.jy.t11.active.util.TickUtil;
import com.jy.t11.core.bean.GroupDetailBean;
import com.jy.t11.core.widget.CountdownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Countdowns as the group-buy screens compute them: days apart from zero-padded h:m:s, the ended
 * text at zero, hidden under a second; the detail counts to the start of a coming activity and to
 * the end of a running one, from the server's time.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCountdownTest {
    /**
     * One day, one hour, one minute and one second in ms: 86 400 000 + 3 600 000 + 60 000 + 1 000
     * = 90 061 000.
     */
    static final long DAY_1_01_01_01 = 90_061_000L;

    @Test
    public void openGroupRowsCountToTheirEnd() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        TickUtil.setCountdownText(text, DAY_1_01_01_01);
        assertEquals("距结束1天01:01:01", text.getText().toString());
        // 3 661 000 ms is 1 h 1 min 1 s with no whole day, so no day part shows.
        TickUtil.setCountdownText(text, 3_661_000L);
        assertEquals("距结束01:01:01", text.getText().toString());
        TickUtil.setCountdownText(text, 0);
        assertEquals("拼团已结束", text.getText().toString());
        // 999 ms is under a second, so the view goes GONE, whereas exactly 0 shows the ended text.
        TickUtil.setCountdownText(text, 999);
        assertEquals(View.GONE, text.getVisibility());
    }

    @Test
    public void listRowsShowDaysAsTextAndTheRestInTheClock() {
        GroupListAdapter groups = new GroupListAdapter(RuntimeEnvironment.getApplication(), R.layout.active_group_item_layout);
        CountdownView clock = new CountdownView(RuntimeEnvironment.getApplication(), null);
        assertEquals("1天", groups.formatDays(DAY_1_01_01_01));
        // Under a day formatDays returns an empty string. The clock then shows only the hours,
        // minutes and seconds left after whole days.
        assertEquals("", groups.formatDays(3_661_000L));
        groups.updateCountdownView(clock, DAY_1_01_01_01);
        assertEquals("01:01:01", clock.hourTv.getText() + ":" + clock.minTv.getText() + ":" + clock.secTv.getText());

        UserGroupAdapter orders = new UserGroupAdapter(RuntimeEnvironment.getApplication(), R.layout.active_group_item_layout);
        TextView left = new TextView(RuntimeEnvironment.getApplication());
        orders.updateGroupTimeText(left, DAY_1_01_01_01);
        assertEquals("剩余截团时间1天", left.getText().toString());
        orders.updateGroupTimeText(left, 3_661_000L);
        assertEquals("剩余截团时间", left.getText().toString());
        orders.updateGroupTimeText(left, 999);
        assertEquals(View.GONE, left.getVisibility());
    }

    @Test
    public void detailCountsToTheStartOfAComingActivityAndTheEndOfARunningOne() {
        // Created with new rather than through Robolectric, so only buildCountDownBean's
        // arithmetic runs and no lifecycle does.
        ActiveGroupDetailActivity detail = new ActiveGroupDetailActivity();
        GroupDetailBean bean = new GroupDetailBean();
        bean.setServerTime(1_000_000L);
        bean.setBeginTime(1_600_000L);
        bean.setEndTime(9_000_000L);
        bean.setCheckStatus(5);
        // checkStatus 5 counts to the start: begin 1 600 000 minus server 1 000 000 gives 600 000
        // ms, with type 1.
        GroupTimeCountDownBean coming = detail.buildCountDownBean(bean);
        assertEquals(1, coming.getGroupType());
        assertEquals(600_000L, coming.getBetween());
        bean.setCheckStatus(6);
        // checkStatus 6 counts to the end: 9 000 000 minus 1 000 000 gives 8 000 000 ms, with type
        // 2. Status 7 gives type 3.
        GroupTimeCountDownBean running = detail.buildCountDownBean(bean);
        assertEquals(2, running.getGroupType());
        assertEquals(8_000_000L, running.getBetween());
        bean.setCheckStatus(7);
        assertEquals(3, detail.buildCountDownBean(bean).getGroupType());
    }
}
