/*
 * Covers the personal video space once a user is signed in. The hub shows the nickname, its first
 * tile starts the followed-channel list and its second starts the liked-video list. Each of those
 * screens is then built from the intent the hub started and checked against the requests the stub
 * recorded. The second test serves a first page of ten followed channels and makes the next page
 * fail. It then checks that the list stays on screen and that a second pull still asks for page
 * two and appends the result.
 */
package com.jy.t11.video;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.calls;
import static com.jy.t11.BackendTestSupport.lastBody;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendStub;

/**
 * From "my video space" a user opens the channels they follow and unfollows one, then the
 * videos they liked.
 */
@RunWith(RobolectricTestRunner.class)
public class MyVideoSpaceTest {
    /**
     * Each path's reply is set up at the start of a test, so every screen built later in that test
     * finds its answer already in place.
     */
    static final String CHANNELS = "market-other/IAppCmsFoodieChannelRpcService/queryChannelList";
    static final String ATTENTION = "market-other/IAppCmsFoodieChannelRpcService/attentionFoodie";
    static final String VIDEOS = "market-other/IAppCmsFoodieVideoRpcService/queryVideoList";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        // Granted in setUp, so every screen built in either test already holds both storage
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void followedChannelsAndLikedVideosAreListed() throws Exception {
        // The nickname set here is what the hub must show in tv_nick. Signing in also supplies the
        // userId u1 that the liked-video query has to carry.
        signIn("u1", user -> user.setNickname("小厨"));
        reply(dir, CHANNELS, OK + "[{\"channelId\":\"7\",\"channelName\":\"厨房达人\",\"likeFlag\":1}]}");
        // The follow call only needs a successful status, so its data is null.
        reply(dir, ATTENTION, OK + "null}");
        reply(dir, VIDEOS, OK + "[{\"foodieVideoId\":31,\"videoDesc\":\"三分钟煎牛排\","
                + "\"channelName\":\"厨房达人\",\"videoUrl\":\"steak.mp4\",\"width\":720,\"height\":1280}]}");
        VideoMineActivity mine = Robolectric.buildActivity(VideoMineActivity.class).setup().get();
        assertEquals("小厨", ((TextView) mine.findViewById(R.id.tv_nick)).getText().toString());

        mine.findViewById(R.id.fl_1).performClick();
        Intent toFollowed = nextStarted();
        assertEquals(VideoChannelFromUserCentreActivity.class.getName(), toFollowed.getComponent().getClassName());
        // Robolectric does not launch a started activity by itself, so the recorded intent is used
        // to build the next screen. The liked list is opened the same way below.
        VideoChannelFromUserCentreActivity followed = Robolectric.buildActivity(VideoChannelFromUserCentreActivity.class, toFollowed).setup().get();
        await(() -> followed.recyclerView.getChildCount() > 0);
        // The followed-channel screen must ask for channels with likeFlag 1.
        assertEquals(1, JSON.parseObject(stub.bodies.get(stub.paths.indexOf(CHANNELS))).getIntValue("likeFlag"));
        View row = followed.recyclerView.getChildAt(0);
        assertEquals("厨房达人", ((TextView) row.findViewById(R.id.vlog_channel_name)).getText().toString());
        // Tapping the follow area of a channel that is already followed sends an unfollow. The
        // test waits for the in-memory entry to turn to 0, then checks that the request named
        // channel 7 as contentId with status 0.
        row.findViewById(R.id.vlog_channel_lay).performClick();
        await(() -> followed.channelList.get(0).getLikeFlag() == 0);
        JSONObject unfollow = JSON.parseObject(stub.bodies.get(stub.paths.indexOf(ATTENTION)));
        assertEquals("7", unfollow.getString("contentId"));
        assertEquals(0, unfollow.getIntValue("status"));

        // The same hub instance is still in use: the other screens were built as separate
        // activities and never replaced it.
        mine.findViewById(R.id.fl_2).performClick();
        Intent toLiked = nextStarted();
        assertEquals(VideoMineListActivity.class.getName(), toLiked.getComponent().getClassName());
        VideoMineListActivity liked = Robolectric.buildActivity(VideoMineListActivity.class, toLiked).setup().get();
        RecyclerView videos = liked.findViewById(R.id.rv);
        await(() -> videos.getChildCount() > 0);
        JSONObject query = JSON.parseObject(stub.bodies.get(stub.paths.indexOf(VIDEOS)));
        assertEquals("u1", query.getString("userId"));
        // The liked list starts at page 1 for the signed-in user u1.
        assertEquals(1, query.getIntValue("pageNo"));
        assertEquals("三分钟煎牛排", ((TextView) videos.getChildAt(0).findViewById(R.id.vlog_title)).getText().toString());
    }

    /** A load-more of followed channels that fails keeps the list; pulling up again asks for that page once more. */
    @Test
    public void failedLoadMoreOfFollowedChannelsKeepsTheListAndCanBeRetried() throws Exception {
        signIn("u1");
        // Builds ten followed channels with ids 1 to 10, joined into one JSON array that serves as
        // the first page.
        String page = IntStream.rangeClosed(1, 10).mapToObj(i -> "{\"channelId\":\"" + i + "\",\"channelName\":\"频道" + i + "\",\"likeFlag\":1}")
                .collect(Collectors.joining(",", "[", "]"));
        reply(dir, CHANNELS, OK + page + "}");
        VideoChannelFromUserCentreActivity followed = Robolectric.buildActivity(VideoChannelFromUserCentreActivity.class).setup().get();
        await(() -> followed.recyclerView.getChildCount() > 0);

        // The failure reply has no OK prefix: a rtnStatus of 500 and a message take the place of
        // the success wrapper.
        reply(dir, CHANNELS, "{\"rtnStatus\":\"500\",\"rtnMsg\":\"网络繁忙\"}");
        // A true result shows that a load-more was actually started rather than refused, even
        // though a reply for the failure is waiting.
        assertTrue(followed.refreshLayout.autoLoadMore());
        // Waiting for both the second request and the end of loading makes sure the failure has
        // been handled before the visibility check.
        await(() -> calls(stub, CHANNELS) == 2 && !followed.refreshLayout.isLoading());
        assertEquals(View.VISIBLE, followed.refreshLayout.getVisibility());

        // Page two holds a single channel, id 11, so a successful retry takes the adapter from 10
        // to 11 items.
        reply(dir, CHANNELS, OK + "[{\"channelId\":\"11\",\"channelName\":\"频道11\",\"likeFlag\":1}]}");
        assertTrue(followed.refreshLayout.autoLoadMore());
        await(() -> followed.adapter.getItemCount() == 11);
        // lastBody reads the retry's request, which still asks for page 2, so the failed attempt
        // did not advance the page number.
        assertEquals(2, JSON.parseObject(lastBody(stub, CHANNELS)).getIntValue("pageNo"));
    }
}
