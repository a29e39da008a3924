/*
 * Shows the browsing footprint in MyFootMarkActivity and deletes the checked products. The day
 * reply lists today's date, and the SKU reply groups one product under a label built from today's
 * month and day, so the group header can be compared with that same label. The test runs in native
 * graphics mode. Edit mode is entered through the title's right view, all items are checked and
 * deleted, and the DELETE body must carry the product's skuId.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.BackendTestSupport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.backend.BackendStub;

/**
 * Browsing footprint: the products seen on the marked day are listed, and in edit mode
 * the checked ones are deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FootprintTest {
    static final String DAYS = "market-app/IAppHomePageRpcService/queryMyFootprint";
    static final String SKUS = "market-app/IAppHomePageRpcService/myFootprintSkuList";
    static final String DELETE = "market-app/IAppHomePageRpcService/batchDeleteMyFootprint";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        signIn("1001");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void dayProductsShowAndCheckedOnesAreDeleted() throws Exception {
        Calendar now = Calendar.getInstance();
        // Today's date in yyyy-MM-dd form is what the DAYS reply lists.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Calendar months start at 0, so one is added. For example, the fifth of March gives 3月5日.
        String label = (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日";
        reply(dir, DAYS, OK + "[\"" + today + "\"]}");
        reply(dir, SKUS, OK + "[{\"date\":\"" + label + "\","
                + "\"skuResDtoList\":[{\"skuId\":9,\"skuName\":\"红富士苹果\",\"price\":12.8,\"buyUnit\":4,\"stkStatus\":true,"
                + "\"adWords\":\"脆甜多汁\",\"promtSkuDtoList\":[{\"type\":1,\"label\":\"满2件9折\"}]}]}]}");
        reply(dir, DELETE, OK + "null}");
        MyFootMarkActivity activity = Robolectric.buildActivity(MyFootMarkActivity.class).setup().get();

        // The single group in the reply gives one outer row.
        await(() -> activity.recyclerView.getChildCount() == 1);
        View group = activity.recyclerView.getChildAt(0);
        assertEquals(label, ((TextView) group.findViewById(R.id.active_label)).getText().toString());
        RecyclerView products = group.findViewById(R.id.rv_content);
        // The inner product list fills on its own pass, so it is awaited separately from the outer
        // list.
        await(() -> products.getChildCount() == 1);
        assertEquals("红富士苹果",
                ((TextView) products.getChildAt(0).findViewById(R.id.tv_sku_name)).getText().toString());
        // Laid out (await idles the looper): the price line sits below the description and the tags.
        View tags = products.getChildAt(0).findViewById(R.id.ll_promt);
        // The promotion tag row must have a height, and the bottom row must start at or below its
        // bottom edge.
        assertTrue(tags.getHeight() > 0 && products.getChildAt(0).findViewById(R.id.ll_bottom).getTop() >= tags.getBottom());

        // Entering edit mode switches the right title text to 完成.
        activity.titleRightView.performClick();
        assertEquals("完成", activity.rightText.getText().toString());
        activity.checkAllText.performClick();
        activity.deleteButton.performClick();
        // The adapter reaching zero items shows that the delete was applied.
        await(() -> activity.adapter.getItemCount() == 0);
        // skuId 9 from the SKU reply is the only id sent.
        assertTrue(stub.bodies.get(stub.paths.indexOf(DELETE)).contains("\"skuIds\":[9]"));
    }
}
