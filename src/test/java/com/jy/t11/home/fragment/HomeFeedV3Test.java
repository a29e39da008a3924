/*
 * Drives the V3 home page under Robolectric against a backend stub that answers registered replies
 * per service path. The tests cover a full page, a pull-to-refresh that swaps the new-user coupon,
 * an empty ad reply, and a start with no store. All but the last register their replies and then
 * select STORE through openHomeInTheStore before the activity is built. They then poll layout and
 * visible text. The stub records every request's path and body in parallel lists, which the checks
 * read by index.
 */
package com.jy.t11.home.fragment;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.layout;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static com.jy.t11.home.HomeTestSupport.enterStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.R;
import com.jy.t11.home.StoreInitStateMainActivity;
import com.jy.t11.home.widget.v3.HomeNewPeopleWidget;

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
import org.robolectric.android.controller.ActivityController;

import stub.backend.BackendStub;

/**
 * The V3 home feed: for the selected store the home tab shows the store in its title, the
 * hot word in the search box, the server's ad places (entries, notice) and the product feed.
 * Without a selected store and without location it opens the store initial state instead.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedV3Test {
    /**
     * FEEDS, LOCATIONS and HOT_WORDS are the same paths as in the V2 test; AD_PLACE is the V3 home
     * query.
     */
    static final String AD_PLACE = "market-other/IAppCmsAdPlaceRpcService/queryHomePageAdPlace";
    static final String FEEDS = "market-other/IAppCmsAdPlaceRpcService/queryCategoryFeeds";
    static final String LOCATIONS = "jy-shop/ILocationRpcService/queryLocationList";
    static final String HOT_WORDS = "market-app/IAppHotSearchRpcService/getHotSearchWords";

    /** A store whose delivery fence holds its own position, so no "no delivery here" prompt covers the page. */
    static final String STORE = "{\"locationId\":\"77\",\"locationName\":\"静安店\",\"city\":\"上海市\","
            + "\"dimension\":31.2286,\"longitude\":121.4536,\"locationType\":1,"
            + "\"fenceDimension\":\"31.2186,31.2186,31.2386,31.2386\",\"fenceLongitude\":\"121.4436,121.4636,121.4636,121.4436\"}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * dir is the temporary folder given to the stub and to reply. home is kept in a field so
     * tearDown can destroy whichever activity the test built.
     */
    File dir;
    BackendStub stub;
    ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
    }

    @After
    public void tearDown() throws Exception {
        // A live home screen would keep receiving the next test's events.
        home.destroy();
        BackendTestSupport.stop(stub);
    }

    @Test
    public void selectedStoreShowsItsAdPlacesAndFeed() throws Exception {
        // Each cell's dto is JSON carried as a string, hence the double escaping. This reply holds
        // three cells: entries with a feature, a notice, and a coupon with a SKU. The first two
        // supply texts in the expected list, and the coupon is checked at the end.
        reply(dir, AD_PLACE, OK + "{\"bgColor\":\"#F4F4F4\",\"bgImgType\":\"1\","
                + "\"cellList\":[{\"cellNum\":3,\"dto\":\"{\\\"list\\\":[{\\\"id\\\":\\\"101\\\",\\\"targetType\\\":1,"
                + "\\\"targetIds\\\":\\\"1001\\\",\\\"desc\\\":\\\"蔬菜豆品\\\"}],\\\"featureList\\\":[{\\\"id\\\":201,"
                + "\\\"name\\\":\\\"每日特价\\\",\\\"targetIds\\\":\\\"2001\\\",\\\"type\\\":1,\\\"sort\\\":1}]}\"},"
                + "{\"cellNum\":16,\"dto\":\"{\\\"noticeList\\\":[{\\\"content\\\":\\\"最快 30 分钟送达\\\"}]}\"},"
                + "{\"cellNum\":10,\"dto\":\"{\\\"list\\\":[{\\\"id\\\":301,\\\"couponResDtos\\\":[{\\\"id\\\":401,"
                + "\\\"name\\\":\\\"新人满减券\\\",\\\"type\\\":100,\\\"value\\\":10,\\\"startFee\\\":59}],\\\"skuResDtos\\\":[{"
                + "\\\"skuId\\\":100201,\\\"skuName\\\":\\\"新人鸡蛋 6 枚\\\",\\\"price\\\":6.8,\\\"buyUnit\\\":3,\\\"stkStatus\\\":true}]}]}\"}]}}");
        reply(dir, FEEDS, OK + "{\"itemList\":[{\"id\":\"3001\",\"entry\":4,"
                + "\"skuId\":100101,\"productName\":\"有机西兰花 500g\",\"storeId\":\"77\",\"buyUnit\":3,"
                + "\"promtPrice\":9.9,\"price\":12.8,\"stkStatus\":true}],\"lastId\":\"3001\"}}");
        reply(dir, HOT_WORDS, OK + "[{\"word\":\"草莓\",\"rollFlag\":1,\"sort\":1}]}");
        reply(dir, LOCATIONS, OK + "[" + STORE + "]}");
        openHomeInTheStore();
        HomeActivity activity = home.get();
        View root = activity.getWindow().getDecorView();
        // Store name, hot word, entry, feature and notice texts, plus the feed item; ¥12.8 and
        // ¥9.9 are its price and promtPrice.
        List<String> expected = List.of("静安店", "草莓", "蔬菜豆品", "每日特价", "最快 30 分钟送达",
                "有机西兰花 500g", "¥12.8", "¥9.9");
        // Layout is repeated on each poll because rows bind only once measured, and the replies
        // arrive asynchronously.
        await(() -> {
            layout(root, 1600);
            return texts(root).containsAll(expected);
        });
        assertTrue(stub.bodies.get(stub.paths.indexOf(AD_PLACE)).contains("\"locationId\":\"77\""));
        // The new-user widget, its coupon bound, takes room once laid out.
        View coupons = root.findViewById(R.id.rv_coupon);
        // The coupon list's grandparent must be HomeNewPeopleWidget, and its parent must have a
        // nonzero height after layout. The coupon name must be among its texts. The null check
        // comes first, so a missing list fails the assertion instead of throwing.
        assertTrue(coupons != null && coupons.getParent().getParent() instanceof HomeNewPeopleWidget
                && ((View) coupons.getParent()).getHeight() > 0 && texts(coupons).contains("新人满减券"));
    }

    /** Selects the test store as the store page does, then opens home. */
    private void openHomeInTheStore() {
        // The store is selected before the activity is built, so the first load already has a
        // store; withoutStoreOrLocationTheInitialStateOpens skips this step.
        enterStore(JSON.parseObject(STORE, LocationListBean.class));
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
    }

    /** The home reply with the new-user floor holding one coupon. */
    static String newPeopleFloor(String coupon) {
        // The coupon is spliced into the escaped dto string, so callers pass it with its quotes
        // already escaped as \\\".
        return OK + "{\"bgColor\":\"#F4F4F4\",\"bgImgType\":\"1\",\"cellList\":[{\"cellNum\":10,"
                + "\"dto\":\"{\\\"list\\\":[{\\\"id\\\":301,\\\"couponResDtos\\\":[" + coupon + "]}]}\"}]}}";
    }

    @Test
    public void aCouponRefreshedToAGiftCouponNoLongerOpensThePreviousOne() throws Exception {
        // A signed-in user is set up before home opens.
        signIn("u1");
        reply(dir, AD_PLACE, newPeopleFloor("{\\\"id\\\":401,\\\"name\\\":\\\"新人满减券\\\","
                + "\\\"type\\\":100,\\\"value\\\":10,\\\"startFee\\\":59}"));
        // Empty feed and hot-word lists leave the coupon floor as the content under test.
        reply(dir, FEEDS, OK + "{\"itemList\":[]}}");
        reply(dir, HOT_WORDS, OK + "[]}");
        reply(dir, LOCATIONS, OK + "[" + STORE + "]}");
        openHomeInTheStore();
        Application app = RuntimeEnvironment.getApplication();
        View root = home.get().getWindow().getDecorView();
        await(() -> {
            layout(root, 1600);
            return texts(root).contains("新人满减券");
        });

        // A pull to refresh brings a gift coupon in the same row.
        reply(dir, AD_PLACE, newPeopleFloor("{\\\"id\\\":402,\\\"name\\\":\\\"新人赠品券\\\","
                + "\\\"type\\\":300,\\\"remark\\\":\\\"赠有机鸡蛋\\\"}"));
        HomeV3Fragment page = (HomeV3Fragment) home.get().currentFragment;
        // The refresh is triggered by calling the fragment's listener directly with its own
        // refresh layout, instead of simulating a pull gesture.
        page.onRefresh(page.refreshLayout);
        await(() -> {
            layout(root, 1600);
            return texts(root).contains("新人赠品券");
        });
        // Screens started so far are set aside; the tap on the gift coupon opens none.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        ((ViewGroup) root.findViewById(R.id.rv_coupon)).getChildAt(0).performClick();
        // Idling the main looper runs any work the click posted before the check.
        shadowOf(Looper.getMainLooper()).idle();

        // A null means the tap on the refreshed row started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyAdPlacesStillEndTheShimmer() throws Exception {
        // The ad data is null and FEEDS has no registered reply; the shimmer must reach GONE
        // anyway.
        reply(dir, AD_PLACE, OK + "null}");
        reply(dir, HOT_WORDS, OK + "[{\"word\":\"草莓\",\"rollFlag\":1,\"sort\":1}]}");
        reply(dir, LOCATIONS, OK + "[" + STORE + "]}");
        openHomeInTheStore();
        HomeV3Fragment page = (HomeV3Fragment) home.get().currentFragment;
        // Checking for null first keeps the poll from throwing before shimmerLayout is assigned.
        await(() -> page.shimmerLayout != null && page.shimmerLayout.getVisibility() == View.GONE);
    }

    @Test
    public void withoutStoreOrLocationTheInitialStateOpens() throws Exception {
        // No store is selected and no LOCATIONS reply is registered, unlike the other tests, so
        // home has nothing to load.
        Application app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();

        // nextStarted returns the intent launched during setup, and its component must name the
        // initial-state screen.
        Intent next = nextStarted();
        assertEquals(StoreInitStateMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
