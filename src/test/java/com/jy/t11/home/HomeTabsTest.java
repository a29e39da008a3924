/*
 * Selects store 77 with its own coordinates, then builds HomeActivity against stubbed tab and
 * store-list replies. The first test checks that the server's five tabs rename the bottom bar,
 * that the third becomes a visible middle tab opening its target, and that store 77 stays selected
 * although 78 is also nearby. The second test runs as a guest with no tabs reply, taps the cart
 * tab and then presses back. tearDown destroys home, so every test must assign it.
 */
package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.shownDialog;
import static com.jy.t11.home.HomeTestSupport.enterStore;
import static com.jy.t11.home.HomeTestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.home.fragment.HomeV3Fragment;
import com.jy.t11.my.LoginActivity;

import java.io.File;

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
 * The main frame: with a store picked (its own coordinates saved as the location), the home
 * tab opens on that store, not on a store near it; the server's bottom tabs name the tabs and add a
 * middle tab that opens its target; a guest tapping the cart tab is sent to login, and back on the
 * home tab asks for a second press before leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    static final String TABS = "market-app/IAppHomeTabRpcService/queryHomeTabApp";
    static final String LOCATIONS = "jy-shop/ILocationRpcService/queryLocationList";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;
    ActivityController<HomeActivity> home;
    HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        LocationListBean store = store("77", "静安店");
        // These coordinates match store 77's entry in the location reply, so the saved location
        // sits exactly on the picked store.
        store.setDimension(31.23);
        store.setLongitude(121.45);
        enterStore(store);
    }

    @After
    public void tearDown() throws Exception {
        // A live home screen would keep receiving the next test's events.
        home.destroy();
        BackendTestSupport.stop(stub);
    }

    @Test
    public void serverTabsNameTheTabsAndTheMiddleTabOpensItsTarget() throws Exception {
        // Of the five entries only the third has a target, and it becomes the middle tab; the
        // other four rename the fixed tabs in order.
        reply(dir, TABS, OK + "{\"homeTabTabSaveReqDtoList\":["
                + "{\"name\":\"逛逛\"},{\"name\":\"品类\"},"
                + "{\"name\":\"会员日\",\"targetType\":2,\"targetId\":\"1001\",\"storeId\":\"s1\"},"
                + "{\"name\":\"菜篮\"},{\"name\":\"我\"}]}}");
        // The picked store (its own coordinates saved as the location) and a second store nearby.
        reply(dir, LOCATIONS, OK + "["
                + "{\"locationId\":\"77\",\"locationName\":\"静安店\",\"city\":\"上海市\",\"locationType\":1,\"dimension\":31.23,\"longitude\":121.45},"
                + "{\"locationId\":\"78\",\"locationName\":\"徐汇店\",\"city\":\"上海市\",\"locationType\":1,\"dimension\":31.19,\"longitude\":121.43}]}");
        Application app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class));
        // The controller is kept in home, so tearDown can destroy the activity.
        activity = home.setup().get();

        assertTrue(activity.currentFragment instanceof HomeV3Fragment);
        TextView middle = activity.findViewById(R.id.tv_middle_title);
        // Tab names arrive with the async tabs reply, so both the middle and first titles are
        // polled rather than read once.
        await(() -> "会员日".equals(middle.getText().toString()) && "逛逛".equals(text(R.id.tv_home_title)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_c_lay).getVisibility());
        // The remaining titles come from the second, fourth and fifth server entries.
        assertEquals("品类 菜篮 我", text(R.id.tv_cate_title) + " " + text(R.id.tv_cart_title) + " " + text(R.id.tv_my_title));
        // The tabs request carries the selected store's id, which shows the home opened on store
        // 77.
        assertTrue(stub.bodies.get(stub.paths.indexOf(TABS)).contains("\"locationId\":\"77\""));
        // Store 78 was also in the list, yet 77 stays selected.
        assertEquals("77", StoreOptionManager.getInstance().getSelectedLocationId());

        activity.findViewById(R.id.tab_c_lay).performClick();
        Intent next = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // targetType 2 with targetId "1001" opens product detail with skuId 1001 as a long, and
        // the entry's storeId is passed along.
        assertEquals(1001L, next.getLongExtra("skuId", 0));
        assertEquals("s1", next.getStringExtra("storeId"));
    }

    @Test
    public void cartTabAsksAGuestToLogInAndBackAsksTwiceBeforeExit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class));
        activity = home.setup().get();

        // tab_3_lay is the cart tab; as a guest the tap starts login and leaves the home tab
        // selected.
        activity.findViewById(R.id.tab_3_lay).performClick();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.currentFragment instanceof HomeV3Fragment);
        assertTrue(activity.findViewById(R.id.tv_home_title).isSelected());
        // No cart count is shown for a guest.
        assertEquals(View.GONE, activity.findViewById(R.id.cart_count).getVisibility());

        // Only ACTION_DOWN is dispatched. One press shows the press-again prompt and leaves the
        // activity running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(shownDialog("请再按一次退出应用"));
        assertFalse(activity.isFinishing());
    }

    /**
     * Reads the activity field, so it is only valid after a test has built activity.
     */
    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
