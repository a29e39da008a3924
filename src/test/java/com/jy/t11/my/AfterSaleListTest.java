/*
 * Runs the after-sale list screen against a backend stub that serves two records. The test first
 * checks one row's texts, then the layout of each row's action buttons. It then revokes the first
 * record through its confirm dialog and waits for the list to be requested again. The stub's
 * parallel path and body lists show the order of calls and what each request sent.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/**
 * After-sale / refund list: the user's after-sale records show, each row's actions as
 * buttons like the order list's, and one record is revoked.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleListTest {
    /**
     * LIST is requested on open and again after the revoke; REVOKE's body must name the revoked
     * record.
     */
    static final String LIST = "s11-oms/IOrderAfterSaleQueryRpcService/queryAfterSaleCollection";
    static final String REVOKE = "s11-ass/IAfterSaleRpcService/revokeApplication";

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
    public void recordsShowAndARevokeIsSent() throws Exception {
        // Two records: AS1 offers only a revoke, while AS2 offers delete and detail and has two
        // SKUs.
        reply(dir, LIST, OK + "[{\"afterSaleCode\":\"AS1\","
                + "\"afterSaleTypeName\":\"退款中\",\"storeName\":\"望京店\",\"refundTotalPrice\":\"12.5\","
                + "\"skuInfo\":[{\"skuName\":\"红富士苹果\",\"returnAmount\":\"2\",\"saleMode\":1,\"saleUnit\":\"个\"}],"
                + "\"buttonContainer\":{\"showRepealApply\":true}},"
                + "{\"afterSaleCode\":\"AS2\",\"afterSaleTypeName\":\"退款成功\",\"storeName\":\"望京店\","
                + "\"skuInfo\":[{\"skuName\":\"香蕉\"},{\"skuName\":\"橙子\"}],"
                + "\"buttonContainer\":{\"showDelete\":true,\"showDetail\":true}}]}");
        reply(dir, REVOKE, OK + "{}}");
        AftermarketActivity activity = Robolectric.buildActivity(AftermarketActivity.class).setup().get();

        // findViewById on the activity returns the first match in the tree, so these reads see
        // AS1's row.
        await(() -> activity.findViewById(R.id.tv_name) != null);
        assertEquals("望京店", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("红富士苹果", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("退款中", ((TextView) activity.findViewById(R.id.tv_state)).getText().toString());
        // refundTotalPrice "12.5" is shown with two decimals, as ¥12.50.
        assertEquals("退款金额：¥12.50", ((TextView) activity.findViewById(R.id.tv_refund_money)).getText().toString());

        // The actions are the order list's buttons, side by side in one row, not full-width labels.
        await(() -> {
            // Layout at 1600 is repeated until the list holds both rows as children.
            layout(activity.getWindow().getDecorView(), 1600);
            return activity.recyclerView.getChildCount() == 2;
        });
        // Drawables loaded from one resource share a ConstantState, so assertSame on it shows each
        // button uses that background.
        Drawable.ConstantState button = activity.getDrawable(R.drawable.order_after_sale_btn_bg).getConstantState();
        View[] shown = {activity.recyclerView.getChildAt(0).findViewById(R.id.btn_cancel),
                activity.recyclerView.getChildAt(1).findViewById(R.id.bt_delete),
                activity.recyclerView.getChildAt(1).findViewById(R.id.bt_detail)};
        for (View b : shown) {
            assertEquals(View.VISIBLE, b.getVisibility());
            assertSame(button, b.getBackground().getConstantState());
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, b.getLayoutParams().width);
            assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) b.getParent()).getOrientation());
        }
        // AS2's delete and detail buttons must share one parent row.
        assertSame(shown[1].getParent(), shown[2].getParent());

        // The first btn_cancel in the tree belongs to AS1, the record offering a revoke.
        activity.findViewById(R.id.btn_cancel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否撤销退货退款申请？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.btn_right).performClick();

        // A revoke reloads the list from page 1.
        await(() -> stub.paths.lastIndexOf(LIST) > stub.paths.indexOf(REVOKE) && stub.paths.contains(REVOKE));
        // The revoke request must carry AS1's code.
        assertTrue(stub.bodies.get(stub.paths.indexOf(REVOKE)).contains("\"afterSaleCode\":\"AS1\""));
        // The activity is finished here because tearDown only stops the stub.
        activity.finish();
    }
}
