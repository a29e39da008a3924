/*
 * Drives VideoChannelActivity, the channel list, against replies for the list and follow paths.
 * setUp starts the backend, then signs in as u1, so the follow test runs as a signed-in user. Each
 * test sets the CHANNELS reply before building the activity and changes it before the next refresh
 * or load-more. The tests check the rows, the adapter's items, the follow request body, and how a
 * failed load-more and an empty refresh leave the list.
 */
package com.jy.t11.video;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.calls;
import static com.jy.t11.BackendTestSupport.lastBody;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jy.t11.BackendTestSupport;

import java.io.File;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStub;

/** All channels are listed with their followers, and a logged-in user follows one. */
@RunWith(RobolectricTestRunner.class)
public class AllChannelsTest {
    static final String CHANNELS = "market-other/IAppCmsFoodieChannelRpcService/queryChannelList";
    static final String ATTENTION = "market-other/IAppCmsFoodieChannelRpcService/attentionFoodie";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        signIn("u1");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void followingAChannelSendsItAndMarksItFollowed() throws Exception {
        // likeFlag 0 means not followed yet: the followed badge is hidden and the follow text
        // shows; a channelLikeCount of 25 reads 25人关注.
        reply(dir, CHANNELS, OK + "[{\"channelId\":\"7\",\"channelName\":\"厨房达人\","
                + "\"remark\":\"家常菜\",\"likeFlag\":0,\"channelLikeCount\":25}]}");
        // The follow reply's data is null; only its success matters.
        reply(dir, ATTENTION, OK + "null}");
        VideoChannelActivity activity = Robolectric.buildActivity(VideoChannelActivity.class).setup().get();
        await(() -> activity.recyclerView.getChildCount() > 0);

        View row = activity.recyclerView.getChildAt(0);
        assertEquals("厨房达人", ((TextView) row.findViewById(R.id.vlog_channel_name)).getText().toString());
        assertEquals("25人关注", ((TextView) row.findViewById(R.id.vlog_channel_sub_count)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.vlog_channel_btn).getVisibility());
        assertEquals("关注", ((TextView) row.findViewById(R.id.vlog_channel_sub)).getText().toString());

        // Clicking the row's layout follows; the adapter's item flips likeFlag to 1 once the reply
        // arrives.
        row.findViewById(R.id.vlog_channel_lay).performClick();
        await(() -> activity.channelAdapter.getItems().get(0).getLikeFlag() == 1);
        // The follow request sends channel id 7 as contentId, with status 1 and type 7.
        JSONObject sent = JSON.parseObject(stub.bodies.get(stub.paths.indexOf(ATTENTION)));
        assertEquals("7", sent.getString("contentId"));
        assertEquals(1, sent.getIntValue("status"));
        assertEquals(7, sent.getIntValue("type"));
        // The row is redrawn with the followed badge visible.
        await(() -> activity.recyclerView.getChildAt(0).findViewById(R.id.vlog_channel_btn).getVisibility() == View.VISIBLE);
        assertEquals("已关注", ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.vlog_channel_btn)).getText().toString());
    }

    /** A load-more that fails keeps the list; pulling up again asks for that page once more. */
    @Test
    public void failedLoadMoreKeepsTheListAndCanBeRetried() throws Exception {
        // Ten channels with ids 1 to 10, joined into one JSON array.
        String page = IntStream.rangeClosed(1, 10).mapToObj(i -> "{\"channelId\":\"" + i + "\",\"channelName\":\"频道" + i + "\"}")
                .collect(Collectors.joining(",", "[", "]"));
        reply(dir, CHANNELS, OK + page + "}");
        VideoChannelActivity activity = Robolectric.buildActivity(VideoChannelActivity.class).setup().get();
        await(() -> activity.recyclerView.getChildCount() > 0);

        // The failing load-more is the second CHANNELS call; waiting until loading stops makes
        // sure the failure is handled before the list is checked.
        reply(dir, CHANNELS, "{\"rtnStatus\":\"500\",\"rtnMsg\":\"网络繁忙\"}");
        assertTrue(activity.refreshLayout.autoLoadMore());
        await(() -> calls(stub, CHANNELS) == 2 && !activity.refreshLayout.isLoading());
        // The refresh layout stays visible after the failure.
        assertEquals(View.VISIBLE, activity.refreshLayout.getVisibility());

        // The retry asks again for pageNo 2, so channel 11 joins the ten for 11 items.
        reply(dir, CHANNELS, OK + "[{\"channelId\":\"11\",\"channelName\":\"频道11\"}]}");
        assertTrue(activity.refreshLayout.autoLoadMore());
        await(() -> activity.channelAdapter.getItemCount() == 11);
        assertEquals(2, JSON.parseObject(lastBody(stub, CHANNELS)).getIntValue("pageNo"));
    }

    /** A refresh that finds no channels any more clears the list and shows the empty view. */
    @Test
    public void emptyRefreshClearsTheList() throws Exception {
        reply(dir, CHANNELS, OK + "[{\"channelId\":\"7\",\"channelName\":\"厨房达人\"}]}");
        VideoChannelActivity activity = Robolectric.buildActivity(VideoChannelActivity.class).setup().get();
        await(() -> activity.recyclerView.getChildCount() > 0);

        // The refresh is the second CHANNELS call; waiting until refreshing stops makes sure the
        // empty answer is handled.
        reply(dir, CHANNELS, OK + "[]}");
        assertTrue(activity.refreshLayout.autoRefresh());
        await(() -> calls(stub, CHANNELS) == 2 && !activity.refreshLayout.isRefreshing());
        // The one earlier channel is removed and the page's empty view is shown.
        assertEquals(0, activity.channelAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.pageState.getEmptyView().getVisibility());
    }
}
