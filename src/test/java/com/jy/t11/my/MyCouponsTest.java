/*
 * Checks the coupon list screen, the redeem dialog and the history screen against canned replies,
 * with no user signed in. The coupons helper builds one reply shape for both screens and varies
 * only the coupon's status. The test builds CouponListActivity with status 0, checks the tab
 * counts and the coupon row, redeems a code through the dialog, and waits until the list is asked
 * for again after the redeem request. It then opens history, and switches the reply to status 2
 * before that screen is built so it reads the expired status.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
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
 * My coupons: the tabs count the coupons and list them, a redeem code is sent, and the
 * history page lists the expired ones.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest {
    static final String COUPONS = "market-app/IAppCouponRpcService/findUserCouponByType";
    static final String REDEEM = "market-app/IAppPublishRpcService/secretOrderCheckAndPublish";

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

    /**
     * The counts stay fixed at one and only the status changes: with status 0 the list shows 去使用,
     * and with status 2 history shows 已过期.
     */
    static String coupons(int status) {
        return OK + "{\"totalNum\":1,\"couponNum\":1,\"giftCouponNum\":0,"
                + "\"freightCouponNum\":0,\"historyCouponNum\":1,\"couponCenterId\":\"9\",\"couponList\":"
                + "[{\"id\":5,\"couponUserId\":55,\"name\":\"满50减10\",\"value\":10,\"startFee\":50,\"status\":" + status + "}]}}";
    }

    @Test
    public void tabsListCouponsACodeIsRedeemedAndHistoryOpens() throws Exception {
        reply(dir, COUPONS, coupons(0));
        reply(dir, REDEEM, OK + "null}");
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();

        // Four tabs and a coupon row must both exist before any tab text is read.
        await(() -> activity.tabLayout.getTabCount() == 4 && activity.findViewById(R.id.c_type) != null);
        // totalNum and couponNum, both 1, show in the first two tab titles.
        assertEquals("全部(1)", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("优惠券(1)", activity.tabLayout.getTabAt(1).getText().toString());
        assertEquals("满50减10", ((TextView) activity.findViewById(R.id.c_type)).getText().toString());
        assertEquals("去使用", ((TextView) activity.findViewById(R.id.c_doit)).getText().toString());

        // "兑换" opens the redeem dialog.
        activity.findViewById(R.id.right_con).performClick();
        // getLatestDialog returns the redeem dialog that the right_con click just showed.
        Dialog redeem = ShadowDialog.getLatestDialog();
        ((EditText) redeem.findViewById(R.id.redeem_edit)).setText("T11GIFT");
        redeem.findViewById(R.id.redeem_ok).performClick();
        // A COUPONS request after REDEEM shows that the list reloaded after the redeem. The
        // contains check is needed because indexOf gives -1 until REDEEM is sent, and any COUPONS
        // index exceeds -1.
        await(() -> stub.paths.lastIndexOf(COUPONS) > stub.paths.indexOf(REDEEM) && stub.paths.contains(REDEEM));
        assertTrue(stub.bodies.get(stub.paths.indexOf(REDEEM)).contains("\"secretOrder\":\"T11GIFT\""));

        activity.findViewById(R.id.tv_history_coupon).performClick();
        Intent next = nextStarted();
        assertEquals(HistoryCouponListActivity.class.getName(), next.getComponent().getClassName());
        // Queued after the history tap but before the history screen is built, so that screen is
        // the one that receives status 2.
        reply(dir, COUPONS, coupons(2));
        HistoryCouponListActivity history = Robolectric.buildActivity(HistoryCouponListActivity.class, next).setup().get();
        // An adapter count of 1 shows the history list holds just the one coupon.
        await(() -> history.findViewById(R.id.c_status) != null && history.adapter.getItemCount() == 1);
        assertEquals("满50减10", ((TextView) history.findViewById(R.id.c_type)).getText().toString());
        assertEquals("已过期", ((TextView) history.findViewById(R.id.c_status)).getText().toString());
        history.finish();
        activity.finish();
    }
}
