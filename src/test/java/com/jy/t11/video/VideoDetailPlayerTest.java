/*
 * Builds the video player screen in one of two ways: from a link-style intent holding a from code
 * and a videoSkuId, or by tapping into it from the liked-video list. Each test then inspects the
 * first page of the player's inner RecyclerView. The tests cover loading one video by id and
 * following its product link, and following a channel so that the source list's entries change.
 * They also cover a goods dialog with two products, a buy button that stays hidden through a seek
 * for a video without products, and a pull-to-refresh that asks for the same id again. openPlayer
 * holds the launch-and-wait step several tests share.
 */
package com.jy.t11.video;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.lastBody;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.ScreenSupport;
import com.jy.t11.core.util.VLogListUtil;
import com.jy.t11.video.fragment.VideoDetailFragment;
import com.jy.t11.video.view.VideoDetailVideoController;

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
 * A video opened from a banner (DynamicJump code 5, from 273) is loaded by its id, shows
 * its text, channel and product, and the product link opens the product detail. Following the
 * channel in the player marks every video of that channel in the list it was opened from.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailPlayerTest {
    /**
     * Paths used to find the player's requests in the stub's parallel path and body lists.
     */
    static final String VIDEOS = "market-other/IAppCmsFoodieVideoRpcService/queryVideoList";
    static final String ATTENTION = "market-other/IAppCmsFoodieChannelRpcService/attentionFoodie";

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
    public void videoLoadedByIdShowsItsProductWhichOpensTheProductDetail() throws Exception {
        reply(dir, VIDEOS, OK + "[{\"foodieVideoId\":31,\"videoDesc\":\"三分钟煎牛排\","
                + "\"channelName\":\"厨房达人\",\"channelId\":7,\"storeId\":\"s1\",\"videoUrl\":\"steak.mp4\",\"width\":720,\"height\":1280,"
                + "\"skuList\":[{\"skuId\":88,\"skuName\":\"澳洲牛排\"}]}]}");
        // The id travels as the string 31 and must reach the query as foodieVideoId 31.
        Intent intent = new Intent().putExtra("from", 273).putExtra("videoSkuId", "31");
        VideoDetailViewPagerActivity activity = Robolectric.buildActivity(VideoDetailViewPagerActivity.class, intent).setup().get();
        RecyclerView[] pages = new RecyclerView[1];
        // The pages only exist once the pager has built them, so the list is looked up again on
        // every poll.
        await(() -> (pages[0] = activity.findViewById(R.id.rv)) != null && pages[0].getChildCount() > 0);

        assertEquals("31", JSON.parseObject(stub.bodies.get(stub.paths.indexOf(VIDEOS))).getString("foodieVideoId"));
        View page = pages[0].getChildAt(0);
        assertEquals("三分钟煎牛排", ((TextView) page.findViewById(R.id.vlog_sku_desc)).getText().toString());
        // The channel name is shown with an @ prefix, so 厨房达人 becomes @厨房达人.
        assertEquals("@厨房达人", ((TextView) page.findViewById(R.id.ll_channel_name)).getText().toString());
        TextView link = page.findViewById(R.id.vlog_sku_link);
        // The link text is the first product's skuName followed by two spaces, and those trailing
        // spaces are part of the expected text.
        assertEquals("澳洲牛排  ", link.getText().toString());

        link.performClick();
        Intent next = nextStarted();
        assertEquals("com.jy.t11.home.ProductDetailActivity", next.getComponent().getClassName());
        // skuId 88 from skuList must arrive as a long extra.
        assertEquals(88L, next.getLongExtra("skuId", 0));
    }

    @Test
    public void followingInThePlayerMarksEveryVideoOfTheChannel() throws Exception {
        signIn("u1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two videos of channel 7, neither of them followed, so a single follow has to change both
        // entries.
        reply(dir, VIDEOS, OK + "["
                + "{\"foodieVideoId\":31,\"videoDesc\":\"三分钟煎牛排\",\"channelId\":7,\"channelLikeFlag\":0,\"videoUrl\":\"steak.mp4\",\"width\":720,\"height\":1280},"
                + "{\"foodieVideoId\":32,\"videoDesc\":\"葱油拌面\",\"channelId\":7,\"channelLikeFlag\":0,\"videoUrl\":\"noodle.mp4\",\"width\":720,\"height\":1280}]}");
        reply(dir, ATTENTION, OK + "null}");
        // The liked list is the screen the player is opened from, and its in-memory list is read
        // back below.
        VideoMineListActivity liked = Robolectric.buildActivity(VideoMineListActivity.class).setup().get();
        RecyclerView videos = liked.findViewById(R.id.rv);
        await(() -> videos.getChildCount() > 0);
        // Tapping the row records the intent that the player is then built from.
        videos.getChildAt(0).findViewById(R.id.vlog_lay).performClick();
        Intent next = nextStarted();
        VideoDetailViewPagerActivity player = Robolectric.buildActivity(VideoDetailViewPagerActivity.class, next).setup().get();
        RecyclerView[] pages = new RecyclerView[1];
        await(() -> (pages[0] = player.findViewById(R.id.rv)) != null && pages[0].getChildCount() > 0);

        pages[0].getChildAt(0).findViewById(R.id.tv_subscribe).performClick();
        // The liked list's videos are read back under key 256. The second entry is not the video
        // the follow was made from, so its flag changes only if the follow is applied across the
        // whole channel.
        List<VLogBean> list = (List<VLogBean>) VLogListUtil.getInstance().getWeakValue(256);
        await(() -> list.get(1).getChannelLikeFlag() == 1);
        // The follow request names channel 7 as a string contentId.
        assertTrue(stub.bodies.get(stub.paths.indexOf(ATTENTION)).contains("\"contentId\":\"7\""));
    }

    @Test
    public void aVideoWithTwoProductsListsBothInTheGoodsList() throws Exception {
        // Two products, one marked in stock and one not; both must appear in the goods dialog.
        reply(dir, VIDEOS, OK + "[{\"foodieVideoId\":32,\"videoDesc\":\"家常早餐\","
                + "\"channelName\":\"厨房达人\",\"channelId\":7,\"storeId\":\"s1\",\"videoUrl\":\"egg.mp4\",\"width\":720,\"height\":1280,"
                + "\"skuList\":[{\"skuId\":88,\"skuName\":\"土鸡蛋\",\"stkStatus\":true,\"price\":15,\"buyUnit\":3},"
                + "{\"skuId\":89,\"skuName\":\"全麦面包\",\"stkStatus\":false,\"price\":9,\"buyUnit\":3}]}]}");
        Intent intent = new Intent().putExtra("from", 273).putExtra("videoSkuId", "32");
        VideoDetailViewPagerActivity activity = Robolectric.buildActivity(VideoDetailViewPagerActivity.class, intent).setup().get();
        RecyclerView[] pages = new RecyclerView[1];
        await(() -> (pages[0] = activity.findViewById(R.id.rv)) != null && pages[0].getChildCount() > 0);

        // With two products the same link opens a goods dialog instead of starting product detail.
        pages[0].getChildAt(0).findViewById(R.id.vlog_sku_link).performClick();
        Dialog goods = ShadowDialog.getLatestDialog();
        // The dialog's texts are polled until the second product appears, and then the first is
        // checked, so both rows must be present.
        await(() -> ScreenSupport.texts(goods.getWindow().getDecorView()).contains("全麦面包"));
        assertTrue(ScreenSupport.texts(goods.getWindow().getDecorView()).contains("土鸡蛋"));
    }

    @Test
    public void aVideoWithoutProductsKeepsTheBuyButtonHiddenAfterSeeking() throws Exception {
        signIn("u1");
        reply(dir, VIDEOS, OK + "[{\"foodieVideoId\":33,\"videoDesc\":\"凉拌黄瓜\",\"channelId\":7,"
                + "\"videoUrl\":\"cucumber.mp4\",\"width\":720,\"height\":1280}]}");
        // A signed-in user opens, through a link, a video with no skuList. The buy area must be
        // hidden or gone from the start, which is why the check is not-VISIBLE rather than a
        // single state.
        View page = ((RecyclerView) openPlayer(273, "33").findViewById(R.id.rv)).getChildAt(0);
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.fl_buy).getVisibility());

        // The user drags the seek bar and lets go; the overlays come back, the buy button not.
        VideoDetailVideoController controller = page.findViewById(R.id.view_controller);
        // Called directly with the controller's own seek bar, as the framework would call them at
        // the start and end of a drag.
        controller.onStartTrackingTouch(controller.seekBar);
        controller.onStopTrackingTouch(controller.seekBar);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_operate).getVisibility());
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.fl_buy).getVisibility());
    }

    @Test
    public void aVideoOpenedFromAProductReloadsOnPullToRefresh() throws Exception {
        reply(dir, VIDEOS, OK + "[{\"foodieVideoId\":31,\"videoDesc\":\"三分钟煎牛排\",\"channelId\":7,"
                + "\"videoUrl\":\"steak.mp4\",\"width\":720,\"height\":1280}]}");
        // From 272 the player is opened for video 31, and the first reply's text is the one shown
        // before the refresh.
        VideoDetailViewPagerActivity activity = openPlayer(272, "31");
        RecyclerView page = activity.findViewById(R.id.rv);

        // A second reply with changed text lets the wait tell a reload apart from the first load.
        reply(dir, VIDEOS, OK + "[{\"foodieVideoId\":31,\"videoDesc\":\"五分钟煎牛排\",\"channelId\":7,"
                + "\"videoUrl\":\"steak.mp4\",\"width\":720,\"height\":1280}]}");
        // Page 0 of the pager adapter is the fragment that holds the list; calling its onRefresh
        // is what a pull gesture would trigger.
        VideoDetailFragment fragment = (VideoDetailFragment) activity.getPageAdapter().getItem(0);
        fragment.onRefresh(fragment.refreshLayout);
        await(() -> page.getChildCount() > 0 && "五分钟煎牛排".equals(
                ((TextView) page.getChildAt(0).findViewById(R.id.vlog_sku_desc)).getText().toString()));
        // The refresh request repeats the same foodieVideoId.
        assertEquals("31", JSON.parseObject(lastBody(stub, VIDEOS)).getString("foodieVideoId"));
    }

    /** Opens the player as a link from the given source does for the video id, once its first page shows. */
    static VideoDetailViewPagerActivity openPlayer(int from, String id) throws Exception {
        Intent intent = new Intent().putExtra("from", from).putExtra("videoSkuId", id);
        VideoDetailViewPagerActivity activity = Robolectric.buildActivity(VideoDetailViewPagerActivity.class, intent).setup().get();
        // Returns only after the first page has a row, so callers can read child 0 at once.
        await(() -> activity.findViewById(R.id.rv) != null && ((RecyclerView) activity.findViewById(R.id.rv)).getChildCount() > 0);
        return activity;
    }
}
