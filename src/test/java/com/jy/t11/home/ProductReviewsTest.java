/*
 * Writes one review with two images, starts the stub and opens ProductCommentListActivity for
 * skuId "901", then checks the list's request. It taps the review's second image and builds
 * ProductCommentDetailActivity from the intent that tap started. Finally it checks that page's
 * pager position and texts.
 */
package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.widget.CommentItemView;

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
 * Product reviews: the list asks for the SKU's reviews and shows them; tapping a review's
 * second image opens the review detail on that image, with the reviewer and the whole text.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductReviewsTest {
    static final String REVIEWS = "market-app/IAppInviteEvaluateRpcService/querySkuDetailEvaluateList";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        // Two image URLs give two thumbnails, so the second one sits at index 1.
        reply(dir, REVIEWS, OK + "[{\"userName\":\"小王\",\"createDateStr\":\"2024-05-01\","
                + "\"skuGrade\":1,\"opinion\":\"很甜，个头大\",\"imageUrlList\":[\"a.png\",\"b.png\"]}]}");
        stub = BackendTestSupport.start(dir, false);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void reviewListOpensTheTappedImageOfAReview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ProductCommentListActivity.class).putExtra("skuId", "901");
        ProductCommentListActivity list = Robolectric.buildActivity(ProductCommentListActivity.class, intent).setup().get();

        await(() -> texts(list.recyclerView).containsAll(List.of("小王", "很甜，个头大")));
        String body = stub.bodies.get(stub.paths.indexOf(REVIEWS));
        // skuId is sent as the string given in the extra, and pageNo 1 marks the first page.
        assertTrue(body, body.contains("\"skuId\":\"901\"") && body.contains("\"pageNo\":1"));

        // The first row's CommentItemView, found by the id item, holds the thumbnail list.
        CommentItemView review = list.recyclerView.getChildAt(0).findViewById(R.id.item);
        // The review text can show before both thumbnails are laid out, so the test waits for two
        // children.
        await(() -> review.imgRecycler.getChildCount() == 2);
        review.imgRecycler.getChildAt(1).performClick();
        Intent next = nextStarted();
        assertEquals(ProductCommentDetailActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is reused, so the detail page gets whatever extras the tap put into
        // it.
        ProductCommentDetailActivity detail = Robolectric.buildActivity(ProductCommentDetailActivity.class, next).setup().get();
        // Index 1 is the tapped second image; the counter shows it one-based as 2/2.
        assertEquals(1, detail.viewPager.getCurrentItem());
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("2/2", "小王", "2024-05-01", "很甜，个头大")));
    }
}
