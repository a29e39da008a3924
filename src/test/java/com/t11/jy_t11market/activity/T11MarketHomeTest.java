package com.t11.jy_t11market.activity;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.calls;
import static com.jy.t11.BackendTestSupport.lastBody;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.started;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.router.SchemeFilterActivity;
import com.jy.t11.core.view.SmartRefreshLayoutV3;
import com.t11.jy_t11market.R;
import com.t11.jy_t11market.fragment.T11MarketListPageFragment;

import java.io.File;
import java.util.Arrays;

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
 * T11 market home: the tmart link opens /pages/t11martHome, which shows the market title,
 * the featured stores, the category tabs and the stores of the first category.
 */
@RunWith(RobolectricTestRunner.class)
public class T11MarketHomeTest {
    /**
     * Each of the four paths gets its own reply; a path with no reply answers with an error
     * envelope.
     */
    static final String BASE = "market-other/ICmsTmartBaseRpcService/getCmsTmartBase";
    static final String ADS = "market-other/ICmsTmartAdPlaceRpcService/getCmsTmartAdPlaces";
    static final String CATEGORIES = "market-other/ICmsTmartCategoryRpcService/getCmsTmartCategorys";
    static final String STORES = "market-other/ICmsTmartCategoryRpcService/getCmsTmartCategoryStores";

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
    public void marketHomeShowsFeaturedStoresCategoriesAndStores() throws Exception {
        // The trailing "}}" closes both the data object and the envelope that OK opens.
        reply(dir, BASE, OK + "{\"homeTitle\":\"T11商城\"}}");
        reply(dir, ADS, OK + "[{\"type\":1,\"title\":\"精选好店\","
                + "\"desc\":\"好店推荐\",\"list\":[{\"title\":\"鲜果铺\",\"desc\":\"当季鲜果\",\"targetId\":\"s1\"}]}]}");
        reply(dir, CATEGORIES, OK + "[{\"name\":\"美食\",\"categoryId\":7}]}");
        reply(dir, STORES, OK + "[{\"id\":31,\"storeName\":\"张记小馆\","
                + "\"desc\":\"家常菜\",\"deliveryDesc\":\"30分钟送达\"}]}");
        View root = openMarket().getWindow().getDecorView();
        // Waits for a store name, since stores load only after the categories are known; by then
        // the title, ad and tab texts are shown too.
        await(() -> texts(root).contains("张记小馆"));
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("T11商城", "精选好店", "鲜果铺", "美食")));
        String body = stub.bodies.get(stub.paths.indexOf(STORES));
        // The category id, given as the number 7 in the reply, is sent back as the string "7",
        // together with the store chosen in openMarket.
        assertTrue(body, body.contains("\"categoryId\":\"7\"") && body.contains("\"locationId\":\"20088\""));
    }

    /** A page of stores that fails to load is asked for again on the next pull up. */
    @Test
    public void aFailedPageOfStoresIsAskedForAgain() throws Exception {
        reply(dir, CATEGORIES, OK + "[{\"name\":\"美食\",\"categoryId\":7}]}");
        StringBuilder page = new StringBuilder();
        // Builds ten stores, [{"id":0,"storeName":"店0"},…,{"id":9,"storeName":"店9"}], as the first
        // page, so a load-more can follow it.
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "[" : ",").append("{\"id\":").append(i).append(",\"storeName\":\"店").append(i).append("\"}");
        }
        reply(dir, STORES, OK + page + "]}");
        T11MarketListPageActivity activity = openMarket();
        // Waits for exactly one stores call and for the first tab's adapter to hold all ten items.
        await(() -> calls(stub, STORES) == 1 && !activity.getMPageList().isEmpty()
                && ((T11MarketListPageFragment) activity.getMPageList().get(0)).getMAdapter().getItemCount() == 10);
        T11MarketListPageFragment list = (T11MarketListPageFragment) activity.getMPageList().get(0);
        SmartRefreshLayoutV3 refresh = list.requireView().findViewById(R.id.refreshLayout);

        // The next stores call fails with an error envelope.
        reply(dir, STORES, "{\"rtnStatus\":\"500\",\"rtnMsg\":\"网络繁忙\"}");
        // autoLoadMore returns true when it starts a load.
        assertTrue(refresh.autoLoadMore());
        // Waits until both the list and the refresh layout have stopped loading, so the second
        // pull is not turned away because the failed one is still running.
        await(() -> calls(stub, STORES) == 2 && !list.isLoading() && !refresh.isLoading());
        assertTrue(refresh.autoLoadMore());
        await(() -> calls(stub, STORES) == 3);
        // The third call asks for page 2 again: the failed request did not move the page number
        // on.
        assertTrue(lastBody(stub, STORES), lastBody(stub, STORES).contains("\"pageNo\":2"));
    }

    T11MarketListPageActivity openMarket() throws Exception {
        // The user has chosen a store, as every way into the app requires.
        LocationListBean store = new LocationListBean();
        // Location 20088 is the one the stores request must carry as locationId.
        store.setLocationId("20088");
        StoreOptionManager.getInstance().selectLocation(store);
        // Clearing the manager's instance leaves no screen recorded as open.
        ActivityManager.instance = null;
        Robolectric.buildActivity(SchemeFilterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("shop://app.example/home/tmart"))).setup();
        // No screen was open, so the link starts home too.
        Intent route = started(2).get(T11MarketListPageActivity.class.getName());

        // Builds the market screen from the routed intent itself, so it receives the extras that
        // the routing put on it.
        return Robolectric.buildActivity(T11MarketListPageActivity.class, route).setup().get();
    }
}
