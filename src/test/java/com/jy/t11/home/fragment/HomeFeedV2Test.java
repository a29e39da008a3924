package com.jy.t11.home.fragment;

import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jy.t11.ArouterTestSupport;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.cache.ApiCacheManager;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.home.manager.HomeDialogManager;
import com.jy.t11.home.HomeActivity;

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
 * Job 6, the V2 home feed: when the manifest's HOME_PAGE_TYPE names /home/frag/homev2 the home tab
 * is the legacy page; for the selected store it shows the server's floors, notice, category tabs,
 * hot word and product feed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedV2Test {
    static final String AD_PLACE = "market-other/IAppCmsAdPlaceRpcService/queryHomeAdPlaceInfo";
    static final String FEEDS = "market-other/IAppCmsAdPlaceRpcService/queryCategoryFeeds";
    static final String CATEGORIES = "market-app/IAppAdPlaceRpcService/queryCategoryHomeHeader";
    static final String NOTICE = "market-app/IAppHomePageRpcService/queryHomeNotice";
    static final String LOCATIONS = "jy-shop/ILocationRpcService/queryLocationList";
    static final String HOT_WORDS = "market-app/IAppHotSearchRpcService/getHotSearchWords";

    static final String STORE = "{\"locationId\":\"77\",\"locationName\":\"静安店\",\"city\":\"上海市\","
            + "\"dimension\":31.2286,\"longitude\":121.4536,\"locationType\":1}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;
    ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        ApiCacheManager.getInstance().enabled = false;
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        StoreOptionManager.instance = null;
        AppConfigManager.instance = null;
        HomeDialogManager.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        // A live home screen would keep receiving the next test's events.
        home.destroy();
        ApiCacheManager.getInstance().enabled = true;
        stub.stop();
        StoreOptionManager.instance = null;
        AppConfigManager.instance = null;
        HomeDialogManager.instance = null;
        ArouterTestSupport.reset();
    }

    @Test
    public void legacyHomeShowsTheStoresFloorsTabsAndFeed() throws Exception {
        reply(dir, AD_PLACE, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":{\"pageType\":1,\"cellList\":[{\"cellNum\":3,"
                + "\"obj\":\"{\\\"jinGangList\\\":[{\\\"id\\\":\\\"101\\\",\\\"desc\\\":\\\"蔬菜豆品\\\",\\\"targetType\\\":3,"
                + "\\\"targetIds\\\":\\\"1001\\\"}]}\"}]}}");
        reply(dir, CATEGORIES, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":[{\"id\":\"11\",\"name\":\"水果鲜花\"}]}");
        reply(dir, NOTICE, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":[{\"content\":\"最快 30 分钟送达\"}]}");
        reply(dir, FEEDS, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":{\"itemList\":[{\"id\":\"3001\",\"entry\":4,"
                + "\"skuId\":100101,\"productName\":\"有机西兰花 500g\",\"storeId\":\"77\",\"buyUnit\":3,"
                + "\"promtPrice\":9.9,\"price\":12.8,\"stkStatus\":true}],\"lastId\":\"3001\"}}");
        reply(dir, HOT_WORDS, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":[{\"word\":\"草莓\",\"rollFlag\":1,\"sort\":1}]}");
        reply(dir, LOCATIONS, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":[" + STORE + "]}");
        // The store page selects a store this way.
        StoreOptionManager.getInstance().onMallEvent(new MallEvent(JSON.parseObject(STORE, LocationListBean.class)));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("HOME_PAGE_TYPE", "/home/frag/homev2");
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        HomeActivity activity = home.get();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        List<String> expected = List.of("静安店", "草莓", "水果鲜花", "蔬菜豆品",
                "最快 30 分钟送达", "有机西兰花 500g", "¥12.8", "¥9.9");
        await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 1600);
            texts.clear();
            collect(root, texts);
            return texts.containsAll(expected);
        });
        assertTrue(activity.currentFragment instanceof HomeV2Fragment);
        assertTrue(stub.bodies.get(stub.paths.indexOf(AD_PLACE)).contains("\"locationId\":\"77\""));
    }

    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
