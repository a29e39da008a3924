/*
 * Runs the video feed screen against replies set up in advance. It waits for feed rows and the
 * channel strip, checks the first query's page number and the row texts, then follows a channel
 * from the strip and opens the player from a row. The list the feed shares with the player is read
 * back from VLogListUtil under key 257 to check the follow flags. Other tests cover a feed whose
 * strip request got no reply, where a follow arrives as an EventBus event, and a video reply
 * without width and height.
 */
package com.jy.t11.video;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.calls;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.event.VLogCategoryEvent;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.VLogListUtil;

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
 * The video feed lists the videos and the channel strip; following a channel there marks
 * every video of that channel, which the player it opens reads.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {
    /**
     * Paths under which the stub records the feed's requests.
     */
    static final String VIDEOS = "market-other/IAppCmsFoodieVideoRpcService/queryVideoList";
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
        // The feed loads once the user has allowed storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void feedShowsVideosAndChannelsAndAVideoOpensThePlayer() throws Exception {
        signIn("u1");
        reply(dir, VIDEOS, OK + "[{\"foodieVideoId\":31,\"videoDesc\":\"三分钟煎牛排\","
                + "\"channelName\":\"厨房达人\",\"channelId\":7,\"videoUrl\":\"steak.mp4\",\"width\":720,\"height\":1280,\"likesCount\":12},"
                + "{\"foodieVideoId\":32,\"videoDesc\":\"葱油拌面\",\"channelName\":\"厨房达人\",\"channelId\":7,\"videoUrl\":\"noodle.mp4\",\"width\":720,\"height\":1280}]}");
        reply(dir, ATTENTION, OK + "null}");
        reply(dir, CHANNELS, OK + "[{\"channelId\":\"7\",\"channelName\":\"厨房达人\",\"likeFlag\":0}]}");
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView feed = activity.findViewById(R.id.rv);
        RecyclerView strip = activity.findViewById(R.id.category_rv);
        // The wait needs more than one strip child, so at least one item sits beside the answered
        // channel, which is checked at position 0.
        await(() -> feed.getChildCount() > 0 && feed.getChildAt(0).findViewById(R.id.vlog_title) != null
                && strip.getChildCount() > 1);

        // The feed's first query asks for page 1.
        assertEquals(1, JSON.parseObject(stub.bodies.get(stub.paths.indexOf(VIDEOS))).getIntValue("pageNo"));
        View row = feed.getChildAt(0);
        assertEquals("三分钟煎牛排", ((TextView) row.findViewById(R.id.vlog_title)).getText().toString());
        // likesCount 12 is shown as the text 12 in the love count.
        assertEquals("12", ((TextView) row.findViewById(R.id.vlog_love_count)).getText().toString());
        assertEquals("厨房达人", ((TextView) strip.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // Channel 7 is followed from the strip before the player is opened, so the list handed to
        // the player must carry the new flags once the follow succeeds.
        strip.getChildAt(0).findViewById(R.id.flag_lay).performClick();
        row.findViewById(R.id.vlog_lay).performClick();
        Intent next = nextStarted();
        assertEquals(VideoDetailViewPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(257, next.getIntExtra("from", 0));
        // currentPos must be 0, the tapped row's position; a missing extra would read as -1.
        assertEquals(0, next.getIntExtra("currentPos", -1));
        List<VLogBean> shown = (List<VLogBean>) VLogListUtil.getInstance().getWeakValue(257);
        // Both videos of channel 7 are awaited, not only the tapped one, because the follow
        // applies to the whole channel.
        await(() -> shown.stream().allMatch(v -> v.getChannelLikeFlag() == 1));
        assertTrue(stub.bodies.get(stub.paths.indexOf(ATTENTION)).contains("\"contentId\":\"7\""));
    }

    /** With the channel strip not loaded, collecting a video and following its channel elsewhere still work. */
    @Test
    public void feedWithoutChannelStripTakesCollectAndFollow() throws Exception {
        signIn("u1");
        // No CHANNELS reply is set up, so the strip gets no channel data. The wait below still
        // requires that exactly one strip request was made.
        reply(dir, VIDEOS, OK + "[{\"foodieVideoId\":31,\"videoDesc\":\"三分钟煎牛排\",\"channelId\":7,"
                + "\"videoUrl\":\"steak.mp4\",\"width\":720,\"height\":1280}]}");
        reply(dir, ATTENTION, OK + "null}");
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView feed = activity.findViewById(R.id.rv);
        await(() -> feed.getChildCount() > 0 && feed.getChildAt(0).findViewById(R.id.im_vlog_collect) != null
                && calls(stub, CHANNELS) == 1);

        // Collecting the video sends the attention request, and the wait confirms it reached the
        // stub.
        feed.getChildAt(0).findViewById(R.id.im_vlog_collect).performClick();
        await(() -> calls(stub, ATTENTION) == 1);
        // A short real pause and then draining the main looper let the response be handled on the
        // main thread before the event below is posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        // A VLogCategoryEvent for channel 7 with flag 1 must update the feed's list even though
        // the strip is empty. Opening the player afterwards exposes that list under key 257.
        EventBusUtils.post(new VLogCategoryEvent("7", 1)); // as the channel list posts a follow
        feed.getChildAt(0).findViewById(R.id.vlog_lay).performClick();
        nextStarted();
        List<VLogBean> shown = (List<VLogBean>) VLogListUtil.getInstance().getWeakValue(257);
        // The single video now reads flag 1, so the event reached the feed's data and not only a
        // strip row.
        assertEquals(1, shown.get(0).getChannelLikeFlag());
    }

    @Test
    public void aVideoWithoutItsSizeShowsInTheFeedAndThePlayer() throws Exception {
        // No width or height in this reply, yet the row and the player page must still bind and
        // show the text.
        reply(dir, VIDEOS, OK + "[{\"foodieVideoId\":31,\"videoDesc\":\"三分钟煎牛排\","
                + "\"channelName\":\"厨房达人\",\"channelId\":7,\"videoUrl\":\"steak.mp4\"}]}");
        // An empty channel list, so only the feed rows matter in this test.
        reply(dir, CHANNELS, OK + "[]}");
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView feed = activity.findViewById(R.id.rv);
        await(() -> feed.getChildCount() > 0 && feed.getChildAt(0).findViewById(R.id.vlog_title) != null);
        assertEquals("三分钟煎牛排", ((TextView) feed.getChildAt(0).findViewById(R.id.vlog_title)).getText().toString());

        feed.getChildAt(0).findViewById(R.id.vlog_lay).performClick();
        VideoDetailViewPagerActivity player = Robolectric.buildActivity(VideoDetailViewPagerActivity.class, nextStarted()).setup().get();
        RecyclerView[] pages = new RecyclerView[1];
        await(() -> (pages[0] = player.findViewById(R.id.rv)) != null && pages[0].getChildCount() > 0);
        assertEquals("三分钟煎牛排", ((TextView) pages[0].getChildAt(0).findViewById(R.id.vlog_sku_desc)).getText().toString());
    }
}
