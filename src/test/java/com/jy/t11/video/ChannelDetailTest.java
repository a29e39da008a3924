/*
 * Drives the channel detail screen against the backend stub. The channel and its content are
 * answered in advance, the screen is built with a channelId extra, and the test waits until the
 * header is filled and the content list has rows. It then checks that both requests carried the
 * channel id and that the header and first row show the answered values. Finally it checks that
 * tapping the row starts the video player with a source code and the content id.
 */
package com.jy.t11.video;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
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

/** A channel's header and its videos are shown, and a video opens the player for the channel. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailTest {
    /**
     * Backend paths the stub records requests under; each request body is found at the index where
     * its path first appears in stub.paths, since the two lists run in parallel.
     */
    static final String CHANNEL = "market-other/IAppCmsFoodieChannelRpcService/queryChannelList";
    static final String CONTENT = "market-other/IAppCmsFoodieChannelRpcService/queryChannelContentList";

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
    public void channelHeaderAndVideosShowAndAVideoOpensThePlayer() throws Exception {
        // OK opens the reply and each body closes it with a single brace, so only the data value
        // sits between. The header values checked below come from here: channelLikeCount 25 turns
        // into 关注(25), and contentLikeCount 300 is shown as the plain text 300.
        reply(dir, CHANNEL, OK + "[{\"channelId\":\"7\",\"channelName\":\"厨房达人\","
                + "\"remark\":\"家常菜\",\"likeFlag\":0,\"channelLikeCount\":25,\"contentLikeCount\":300}]}");
        reply(dir, CONTENT, OK + "[{\"id\":31,\"type\":2,\"title\":\"三分钟煎牛排\","
                + "\"channelName\":\"厨房达人\",\"likeCount\":12}]}");
        Intent intent = new Intent().putExtra("channelId", "7");
        VideoChannelDetailActivity activity = Robolectric.buildActivity(VideoChannelDetailActivity.class, intent).setup().get();
        // A one-element array lets the await lambda both find the list and keep it for the
        // assertions, because a plain local could not be assigned inside a lambda.
        RecyclerView[] list = new RecyclerView[1];
        // The list lives inside the view pager and may not exist until its page is built, so the
        // condition looks it up again on every poll before checking for rows.
        await(() -> activity.channelDetail != null && (list[0] = activity.viewPager.findViewById(R.id.rv)) != null
                && list[0].getChildCount() > 0);

        assertEquals("7", JSON.parseObject(stub.bodies.get(stub.paths.indexOf(CHANNEL))).getString("channelId"));
        assertEquals("7", JSON.parseObject(stub.bodies.get(stub.paths.indexOf(CONTENT))).getString("channelId"));
        assertEquals("厨房达人", activity.channelNameText.getText().toString());
        assertEquals("关注(25)", activity.collectText.getText().toString());
        assertEquals("300", activity.collectCountText.getText().toString());
        assertEquals("三分钟煎牛排", ((TextView) list[0].getChildAt(0).findViewById(R.id.item_name_tv)).getText().toString());

        list[0].getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(VideoDetailViewPagerActivity.class.getName(), next.getComponent().getClassName());
        // The player must receive from 258, and videoSkuId must carry content id 31 as a string
        // even though the reply gave it as a number.
        assertEquals(258, next.getIntExtra("from", 0));
        assertEquals("31", next.getStringExtra("videoSkuId"));
    }
}
