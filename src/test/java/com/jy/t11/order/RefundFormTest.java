/*
 * Drives the native refund form through the order detail that opens it, against a stub backend
 * whose replies are written as files into a temporary folder. setUp starts the stub, signs in and
 * writes replies for the reason list, the price quote and the save. Every test first calls
 * openForm, which builds the detail screen, taps its refund button and builds the form from the
 * intent that tap started. The assertions then check both the screen and the request bodies the
 * stub recorded, such as the returnAmount sent with each quote and the fields sent on save.
 */
package com.jy.t11.order;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.bodies;
import static com.jy.t11.BackendTestSupport.calls;
import static com.jy.t11.BackendTestSupport.lastBody;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.ScreenSupport;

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
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/** Apply for a refund or return: the native form opened from the order detail. */
@RunWith(RobolectricTestRunner.class)
public class RefundFormTest {
    /**
     * Every change of the return count asks this quote again, so tests tell counts apart by its
     * calls and request bodies.
     */
    static final String PRICE = "s11-ass/IAfterSaleRpcService/getRtnPrice";
    static final String SAVE = "s11-ass/IAfterSaleRpcService/saveAfterSale";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        // Replies are written after the stub starts, and later writes replace earlier ones for the
        // requests that follow.
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        signIn("1001");
        // OK is completed by the payload and a closing brace. Reason keys "1" and "2" are what the
        // save sends, so picking the second row must send reason "2".
        reply(dir, "s11-ass/IAfterSaleRpcService/getAfterSaleReason", OK + "{\"1\":\"商品质量问题\",\"2\":\"少件/漏发\"}}");
        // The quote always answers 29.5 whatever the count, so the shown money cannot tell counts
        // apart; tests read returnAmount in the request instead.
        reply(dir, PRICE, OK + "29.5}");
        reply(dir, SAVE, OK + "null}");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void aRefundIsAppliedForFromTheOrderDetail() throws Exception {
        // With saleAmount 2 and saleMode 1 the item counts in units, and the first quote must ask
        // for all 2.
        Activity form = openForm("{\"saleAmount\":2,\"saleMode\":1}");
        TextView money = form.findViewById(R.id.gr_return_money);
        await(() -> "¥29.5".contentEquals(money.getText()));
        assertTrue(lastBody(stub, PRICE).contains("\"returnAmount\":2"));

        form.findViewById(R.id.gr_reason_lay).performClick();
        // The reason list is the newest dialog; its rows arrive asynchronously, so the test waits
        // for both before tapping.
        Dialog reasons = ShadowDialog.getLatestDialog();
        ViewGroup list = reasons.findViewById(R.id.reason_rv);
        await(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        assertFalse(reasons.isShowing());
        assertEquals("少件/漏发", ((TextView) form.findViewById(R.id.gr_reason_select)).getText().toString());
        ((TextView) form.findViewById(R.id.gr_desc_select)).setText("少了一袋");
        // Two photos picked from the add tile are uploaded once each, however often picked; the add tile itself never is
        // (its failed upload left a half-written request on a kept-alive connection, which the submit then finished).
        reply(dir, "upload", OK + "\"https://img.t11/r.jpg\"}");
        // The last child of the photo grid is the add tile; tapping its image starts the picker,
        // whose result is fed back below.
        ViewGroup photos = form.findViewById(R.id.gr_rv);
        Intent picked = new Intent().putStringArrayListExtra("selectItems",
                new ArrayList<>(List.of(tmp.newFile("a.jpg").getPath(), tmp.newFile("b.jpg").getPath())));
        for (int pick = 0; pick < 2; pick++) {
            photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.image).performClick();
            shadowOf(form).receiveResult(ScreenSupport.nextStarted(), Activity.RESULT_OK, picked);
            // After either pick the grid holds 3 children, the two photos plus the add tile, so
            // picking the same two files again does not add rows.
            await(() -> photos.getChildCount() == 3 && !ScreenSupport.texts(photos).contains("上传失败"));
        }
        form.findViewById(R.id.gr_submit).performClick();

        // Submitting is asynchronous; the form finishing is the signal that the save answered.
        await(form::isFinishing);
        String uploads = String.join("", bodies(stub, "upload"));
        assertEquals(2, calls(stub, "upload"));
        // The multipart bodies are joined so that one check finds both file names, whichever
        // request carried which.
        assertTrue(uploads, uploads.contains("filename=\"a.jpg\"") && uploads.contains("filename=\"b.jpg\""));
        String saved = lastBody(stub, SAVE);
        // Both picList entries are the same URL because the upload reply is fixed for every file.
        assertTrue(saved, saved.contains("\"reason\":\"2\"") && saved.contains("\"orderItemId\":\"I1\"")
                && saved.contains("\"skuId\":503") && saved.contains("\"price\":29.5") && saved.contains("\"remark\":\"少了一袋\"")
                && saved.contains("\"picList\":[\"https://img.t11/r.jpg\",\"https://img.t11/r.jpg\"]"));
        assertNotNull(shownDialog("退货申请提交成功"));
        // RESULT_OK tells the screen that opened the form that the application was saved.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /** Unit items step by one and are re-quoted, down to 0 without asking; the form needs a count and a reason. */
    @Test
    public void theFormChecksCountAndReason() throws Exception {
        Activity form = openForm("{\"saleAmount\":2,\"saleMode\":1}");
        TextView money = form.findViewById(R.id.gr_return_money);
        await(() -> "¥29.5".contentEquals(money.getText()));

        form.findViewById(R.id.gr_submit).performClick();
        assertNotNull(shownDialog("请选择退款原因"));
        form.findViewById(com.jy.t11.core.R.id.btnDecrease).performClick();
        // The first decrement, from 2 to 1, makes a second quote with returnAmount 1.
        await(() -> calls(stub, PRICE) == 2);
        assertTrue(lastBody(stub, PRICE).contains("\"returnAmount\":1"));
        form.findViewById(com.jy.t11.core.R.id.btnDecrease).performClick();
        assertEquals("¥0.0", money.getText().toString());
        form.findViewById(R.id.gr_submit).performClick();
        assertNotNull(shownDialog("退货数量不能为0"));
        // Still 2 quotes, the initial one and the one for 1, which shows the step to 0 asked
        // nothing; no save was sent either.
        assertEquals(2, calls(stub, PRICE));
        assertFalse(stub.paths.contains(SAVE));
    }

    /** An item sold by weight is returned whole or not at all. */
    @Test
    public void aWeighedItemIsReturnedWholeOrNotAtAll() throws Exception {
        // saleMode 2 with saleAmount 0.8 makes a weighed item.
        Activity form = openForm("{\"saleAmount\":0.8,\"saleMode\":2}");
        TextView money = form.findViewById(R.id.gr_return_money);
        await(() -> "¥29.5".contentEquals(money.getText()));
        form.findViewById(com.jy.t11.core.R.id.btnDecrease).performClick();
        // One decrement drops 0.8 straight to 0 rather than stepping down by a fraction.
        assertEquals("¥0.0", money.getText().toString());
        form.findViewById(com.jy.t11.core.R.id.btnIncrease).performClick();
        await(() -> calls(stub, PRICE) == 2);
        // One increment goes back to the whole 0.8 and asks a new quote for it.
        assertTrue(lastBody(stub, PRICE).contains("\"returnAmount\":0.8"));
    }

    /** The order detail with one item that may apply for after-sale; its 申请退款 button opens the form. */
    Activity openForm(String item) throws Exception {
        // item.substring(1) drops the item's opening brace so its fields join the order item, and
        // its closing brace closes that item before "]}}". For example,
        // "{\"saleAmount\":2,\"saleMode\":1}" becomes
        // ...true},\"saleAmount\":2,\"saleMode\":1}]}}.
        reply(dir, OrderDetailTest.DETAIL, OK + "{\"orderId\":\"O5\",\"state\":4,\"orderItems\":[{\"id\":\"I1\",\"orderId\":\"O5\",\"skuId\":503,"
                + "\"itemType\":1,\"productName\":\"三文鱼\",\"price\":58,\"saleUnit\":3,\"buyUnit\":3,"
                + "\"buttonControlContainer\":{\"showApplyAfterSale\":true}," + item.substring(1) + "]}}");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", "O5")).setup().get();
        // The refund button only shows once the detail has loaded, so it is polled rather than
        // tapped at once.
        await(() -> detail.refundBtn.isShown());
        detail.refundBtn.performClick();
        Intent open = ScreenSupport.nextStarted();
        assertEquals(GoodReturnActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("O5", open.getStringExtra("orderId"));
        assertEquals(503L, open.getLongExtra("skuId", 0));
        // The form is built from the exact intent the detail started, so it receives the orderId
        // and skuId checked above.
        return Robolectric.buildActivity(GoodReturnActivity.class, open).setup().get();
    }
}
