package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.BackendTestSupport;

import java.io.File;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowActivity;

import stub.backend.BackendStub;

/**
 * Micro-detail feed: the feed of SKUs like the opened one is listed, and the first page's
 * like list goes back to the caller with the position it was opened for. A SKU the feed no longer
 * has (M02550) opens its product detail instead.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroDetailFeedTest {
    static final String FEED = "market-other/IMicroDetailRpcService/queryMicroDetailList";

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

    TinyDetailFeedsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TinyDetailFeedsActivity.class)
                .putExtra("skuId", "901").putExtra("storeId", "S1").putExtra("locationId", "L1").putExtra("position", 3);
        return Robolectric.buildActivity(TinyDetailFeedsActivity.class, intent).setup().get();
    }

    @Test
    public void feedIsListedAndTheLikeListGoesBack() throws Exception {
        String like = "{\"skuId\":%d,\"productName\":\"猜你喜欢%d\"}";
        reply(dir, FEED, OK + "{\"list\":[{\"skuId\":903,"
                + "\"productName\":\"海南芒果\",\"price\":19.9,\"buyUnit\":3,\"stkStatus\":true,\"saleMount1FormatStr\":\"120\"}],\"likeList\":["
                + String.format(like, 1, 1) + "," + String.format(like, 2, 2) + ","
                + String.format(like, 3, 3) + "," + String.format(like, 4, 4) + "]}}");
        TinyDetailFeedsActivity activity = open();

        await(() -> texts(activity.getWindow().getDecorView()).contains("海南芒果"));
        String body = stub.bodies.get(stub.paths.indexOf(FEED));
        assertTrue(body, body.contains("\"skuId\":\"901\"") && body.contains("\"storeId\":\"S1\"")
                && body.contains("\"locationId\":\"L1\"") && body.contains("\"pageNo\":1"));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(3, shadow.getResultIntent().getIntExtra("position", -1));
        assertEquals(4, ((List<?>) shadow.getResultIntent().getSerializableExtra("tinyList")).size());
    }

    @Test
    public void loadMoreReportsTheNextPageAsInserted() throws Exception {
        String page = OK + "{\"list\":[{\"skuId\":%d,\"productName\":\"%s\",\"price\":9.9,\"buyUnit\":3,"
                + "\"stkStatus\":true,\"saleMount1FormatStr\":\"120\"}]}}";
        reply(dir, FEED, String.format(page, 903, "海南芒果"));
        TinyDetailFeedsActivity activity = open();
        await(() -> texts(activity.getWindow().getDecorView()).contains("海南芒果"));
        List<Integer> inserted = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.rv_tiny_feed);
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.addAll(List.of(start, count));
            }
        });

        // The first page ended with the footer after its one row; the new row goes in between.
        reply(dir, FEED, String.format(page, 904, "云南蓝莓"));
        activity.onLoadMore(null);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(List.of(1, 1), inserted);
    }

    @Test
    public void aRecycledCardKeepsOneGapBetweenItsEvaluations() throws Exception {
        reply(dir, FEED, OK + "{\"list\":[{\"skuId\":903,\"productName\":\"海南芒果\",\"price\":9.9,\"buyUnit\":3,"
                + "\"stkStatus\":true,\"saleMount1FormatStr\":\"120\",\"evaluateList\":[{\"opinion\":\"好吃\"},{\"opinion\":\"很甜\"}]}]}}");
        TinyDetailFeedsActivity activity = open();
        await(() -> texts(activity.getWindow().getDecorView()).contains("海南芒果"));
        RecyclerView list = activity.findViewById(R.id.rv_tiny_feed);
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);

        // Scrolling back binds the same card again.
        list.getAdapter().bindViewHolder(card, 0);
        assertEquals(1, ((RecyclerView) card.itemView.findViewById(R.id.view_flipper)).getItemDecorationCount());
    }

    @Test
    public void aSkuGoneFromTheFeedOpensItsDetail() throws Exception {
        reply(dir, FEED, "{\"rtnStatus\":\"M02550\",\"rtnMsg\":\"商品已下架\",\"data\":null}");
        TinyDetailFeedsActivity activity = open();

        Intent next = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(901L, next.getLongExtra("skuId", 0));
        assertEquals("S1", next.getStringExtra("storeId"));
        assertTrue(activity.isFinishing());
    }
}
