/*
 * Tests the screen shown when no store is chosen. It fetches queryLocationList and lists the three
 * locations grouped under city headers. Clicking a store row selects that location in
 * StoreOptionManager and starts HomeActivity with isInitStateCheckStore plus the prop and adList
 * extras it received. It then finishes. The second test uses StoreInitStateMainActivity, which
 * ignores back and offers location through a dialog and an address through LocationActivity.
 * screen is a field so tearDown can destroy whichever activity was built before stopping the
 * backend.
 */
package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.layout;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.manager.StoreOptionManager;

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
import org.robolectric.android.controller.ActivityController;

import stub.backend.BackendStub;

/**
 * Location off and no store yet: the initial state lists the stores grouped by city; choosing
 * one selects it and opens the home screen with the start data and the store check flag. Opened
 * over the home screen, back does not leave it; it offers to turn on location or to pick an address.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreInitStateTest {
    static final String LOCATIONS = "jy-shop/ILocationRpcService/queryLocationList";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;
    /**
     * The wildcard type lets the field hold the controller of either activity class.
     */
    ActivityController<? extends StoreInitStateActivity> screen;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        // The reply order is Shanghai, Hangzhou, Shanghai. The expected list groups both Shanghai
        // stores under one header in first-seen order, so location 3 is listed before location 2.
        reply(dir, LOCATIONS, OK + "["
                + "{\"locationId\":\"1\",\"locationName\":\"静安店\",\"city\":\"上海市\",\"address\":\"南京西路1号\",\"startTime\":\"08:00\",\"lastTime\":\"22:00\",\"locationType\":1},"
                + "{\"locationId\":\"2\",\"locationName\":\"西湖店\",\"city\":\"杭州市\",\"address\":\"湖滨路2号\",\"startTime\":\"08:00\",\"lastTime\":\"22:00\",\"locationType\":1},"
                + "{\"locationId\":\"3\",\"locationName\":\"徐汇店\",\"city\":\"上海市\",\"address\":\"漕溪北路3号\",\"startTime\":\"08:00\",\"lastTime\":\"22:00\",\"locationType\":1}]}");
        stub = BackendTestSupport.start(dir, false);
    }

    @After
    public void tearDown() throws Exception {
        screen.destroy();
        BackendTestSupport.stop(stub);
    }

    @Test
    public void choosingAStoreOpensHomeWithTheStoreCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomePropBean prop = new HomePropBean();
        prop.setVideoUrl("brand.mp4");
        Intent intent = new Intent(app, StoreInitStateActivity.class)
                .putExtra("prop", prop).putExtra("adList", "[{\"imageUrl\":\"ad.png\",\"pageType\":1}]");
        screen = Robolectric.buildActivity(StoreInitStateActivity.class, intent).setup();
        StoreInitStateActivity activity = screen.get();

        RecyclerView list = activity.findViewById(R.id.home_init_rv);
        // This waits until the reply reaches the adapter before reading the title or the rows.
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(app.getString(R.string.home_init_no_location), activity.titleView.getText().toString());
        // Laying the list out 4000 px tall attaches all five rows (two city headers and three
        // stores), so texts can read every one.
        layout(list, 4000);
        assertEquals("[上海市, 静安店, 南京西路1号, 08:00-22:00, 徐汇店, 漕溪北路3号, 08:00-22:00, "
                + "杭州市, 西湖店, 湖滨路2号, 08:00-22:00]", texts(list).toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_init_select_loca).getVisibility());

        // Child 0 is the Shanghai header, 1 is location 1 and 2 is location 3, so the selected id
        // checked below must be "3".
        list.getChildAt(2).findViewById(R.id.item).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isInitStateCheckStore", false));
        // HomePropBean travels as a Serializable extra, so it is read back with
        // getSerializableExtra and a cast.
        assertEquals("brand.mp4", ((HomePropBean) next.getSerializableExtra("prop")).getVideoUrl());
        assertTrue(next.getStringExtra("adList").contains("ad.png"));
        assertEquals("3", StoreOptionManager.getInstance().getSelectedLocationId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void overHomeBackIsIgnoredAndLocationOrAddressIsOffered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        screen = Robolectric.buildActivity(StoreInitStateMainActivity.class,
                new Intent(app, StoreInitStateMainActivity.class)).setup();
        RecyclerView list = screen.get().findViewById(R.id.home_init_rv);
        await(() -> list.getAdapter().getItemCount() > 0);

        screen.get().onBackPressed();
        // The activity must still be running after back, not finishing.
        assertFalse(screen.get().isFinishing());

        screen.get().findViewById(R.id.home_init_select_loca).performClick();
        // The select-location button shows noLocationDialog instead of starting an activity
        // directly.
        assertTrue(screen.get().noLocationDialog.isShowing());
        screen.get().findViewById(R.id.home_init_select_addr).performClick();
        List<String> started = new ArrayList<>();
        // Each poll drains every intent started so far and skips those without a component, until
        // LocationActivity appears among the recorded class names.
        await(() -> {
            // The location permission request comes first; the address page follows.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) started.add(next.getComponent().getClassName());
            }
            return started.contains(LocationActivity.class.getName());
        });
    }
}
