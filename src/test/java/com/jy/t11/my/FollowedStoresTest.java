/*
 * Lists the followed stores in StoreOrderActivity and unfollows one through its confirm dialog.
 * The list request must carry the signed-in user id 1001 and page 1, and the row shows storeName
 * and shopAddress. cancel_tv opens a dialog, and its confirm removes the row from the adapter and
 * sends UNFOLLOW with the store's locationId.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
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

/** Followed stores: the followed stores are listed and one is unfollowed. */
@RunWith(RobolectricTestRunner.class)
public class FollowedStoresTest {
    static final String LIST = "market-rpc/IHomePageRpcService/queryStoreAttentionList";
    static final String UNFOLLOW = "market-rpc/IHomePageRpcService/attentionMerchant";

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
    public void storesShowAndOneIsUnfollowed() throws Exception {
        reply(dir, LIST, OK + "["
                + "{\"locationId\":\"88\",\"storeName\":\"T11望京店\",\"shopAddress\":\"望京街10号\"}]}");
        reply(dir, UNFOLLOW, OK + "\"\"}");
        StoreOrderActivity activity = Robolectric.buildActivity(StoreOrderActivity.class).setup().get();
        // One entry in the reply gives one child row once the list has been laid out.
        await(() -> activity.storeRecyclerView.getChildCount() == 1);
        String body = stub.bodies.get(stub.paths.indexOf(LIST));
        assertTrue(body.contains("\"userId\":\"1001\"") && body.contains("\"pageNo\":1"));

        View row = activity.storeRecyclerView.getChildAt(0);
        assertEquals("T11望京店", ((TextView) row.findViewById(R.id.store_name_tv)).getText().toString());
        assertEquals("望京街10号", ((TextView) row.findViewById(R.id.store_desc_tv)).getText().toString());

        row.findViewById(R.id.cancel_tv).performClick();
        // The click shows the dialog at once, so the latest dialog is read without waiting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定不再关注？",
                ((TextView) dialog.findViewById(com.jy.t11.core.R.id.content)).getText().toString());
        dialog.findViewById(com.jy.t11.core.R.id.confirm_btn).performClick();

        // The row is removed from the adapter as soon as the user confirms, before UNFOLLOW is
        // recorded, which is why only the call is awaited.
        assertEquals(0, activity.adapter.getItemCount());
        await(() -> stub.paths.contains(UNFOLLOW));
        // The locationId 88 from the list reply is sent as mStoreId.
        assertTrue(stub.bodies.get(stub.paths.indexOf(UNFOLLOW)).contains("\"mStoreId\":\"88\""));
    }
}
