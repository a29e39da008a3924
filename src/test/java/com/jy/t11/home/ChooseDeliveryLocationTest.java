/*
 * Loads a single store with a rectangular fence into StoreOptionManager and signs in, then opens
 * LocationActivity against a stubbed saved-address list. Clicking the address row must select the
 * store whose fence contains the address, store the row's display text as the location and finish
 * with RESULT_OK. A second test checks that an address flagged default shows its marker. The
 * address reply differs per test, so each test sets it before building the activity.
 */
package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;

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

/**
 * A logged-in user picks a saved address inside a store's fence; the store of that fence is
 * selected and the address becomes the current location.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseDeliveryLocationTest {
    /**
     * Both tests answer this same path, each with its own address list.
     */
    static final String ADDRESSES = "market-app/IAppUserAddressRpcService/getList";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        // The stores the launcher loaded: one store whose fence holds 39.90/116.40.
        StoreOptionManager.getInstance().setLocations(JSON.parseArray("[{\"locationId\":\"L1\",\"locationName\":\"国贸店\","
                + "\"city\":\"北京市\",\"locationType\":1,\"dimension\":39.9,\"longitude\":116.4,"
                + "\"fenceDimension\":\"39.8,39.8,40.0,40.0\",\"fenceLongitude\":\"116.3,116.5,116.5,116.3\"}]", LocationListBean.class));
        // Sign-in happens before LocationActivity is built, because the test is about a logged-in
        // user's saved addresses.
        signIn("u1");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void pickingASavedAddressSelectsItsStore() throws Exception {
        reply(dir, ADDRESSES, OK + "[{\"id\":5,\"title\":\"国贸大厦\",\"detailInfo\":\"A座1201\","
                + "\"receiver\":\"王先生\",\"mobile\":\"13800138000\",\"city\":\"北京市\",\"province\":\"北京市\",\"district\":\"朝阳区\","
                + "\"latitude\":39.9,\"longitude\":116.4}]}");
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        RecyclerView[] saved = new RecyclerView[1];
        // The list is filled after the stubbed reply arrives, so the test polls until the view
        // exists and has a row.
        await(() -> (saved[0] = activity.findViewById(R.id.header_address)) != null && saved[0].getChildCount() > 0);

        View row = saved[0].getChildAt(0);
        // The row's name joins title and detailInfo with a tab, and that same string later shows
        // up as userShowAddress.
        assertEquals("国贸大厦\tA座1201", ((TextView) row.findViewById(R.id.addr_name)).getText().toString());
        row.findViewById(R.id.addr_item).performClick();

        // L1 is the only store, and the address lies inside its fence, so picking the row selects
        // it.
        assertEquals("L1", StoreOptionManager.getInstance().getSelectedLocationId());
        assertEquals("国贸大厦\tA座1201", AppConfigManager.getInstance().getLocationInfo().userShowAddress);
        // A RESULT_OK result and a finishing activity mean the screen hands the choice back to
        // whoever opened it.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDefaultAddressIsMarkedDefault() throws Exception {
        // This row carries isDefault 1, unlike the first test's row, which leaves the flag out.
        reply(dir, ADDRESSES, OK + "[{\"id\":5,\"title\":\"国贸大厦\",\"detailInfo\":\"A座1201\",\"isDefault\":1,"
                + "\"receiver\":\"王先生\",\"mobile\":\"13800138000\",\"city\":\"北京市\",\"latitude\":39.9,\"longitude\":116.4}]}");
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        RecyclerView[] saved = new RecyclerView[1];
        await(() -> (saved[0] = activity.findViewById(R.id.header_address)) != null && saved[0].getChildCount() > 0);

        assertEquals(View.VISIBLE, saved[0].getChildAt(0).findViewById(R.id.addr_default).getVisibility());
    }
}
