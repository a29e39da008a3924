package com.jy.t11.home.fragment;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.calls;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.layout;
import static com.jy.t11.ScreenSupport.texts;
import static com.jy.t11.home.HomeTestSupport.enterStore;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.dailog.T11UpdateDialog;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.R;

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
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/**
 * The V2 home feed: when the manifest's HOME_PAGE_TYPE names /home/frag/homev2 the home tab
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
    static final String NEW_APP = "jy-shop/IAppUpdateRpcService2/getNewApp";

    static final String STORE = "{\"locationId\":\"77\",\"locationName\":\"静安店\",\"city\":\"上海市\","
            + "\"dimension\":31.2286,\"longitude\":121.4536,\"locationType\":1}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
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
    public void legacyHomeShowsTheStoresFloorsTabsAndFeed() throws Exception {
        reply(dir, AD_PLACE, OK + "{\"pageType\":1,\"cellList\":[{\"cellNum\":3,"
                + "\"obj\":\"{\\\"jinGangList\\\":[{\\\"id\\\":\\\"101\\\",\\\"desc\\\":\\\"蔬菜豆品\\\",\\\"targetType\\\":3,"
                + "\\\"targetIds\\\":\\\"1001\\\"}]}\"}]}}");
        reply(dir, CATEGORIES, OK + "[{\"id\":\"11\",\"name\":\"水果鲜花\"}]}");
        reply(dir, NOTICE, OK + "[{\"content\":\"最快 30 分钟送达\"}]}");
        reply(dir, FEEDS, OK + "{\"itemList\":[{\"id\":\"3001\",\"entry\":4,"
                + "\"skuId\":100101,\"productName\":\"有机西兰花 500g\",\"storeId\":\"77\",\"buyUnit\":3,"
                + "\"promtPrice\":9.9,\"price\":12.8,\"stkStatus\":true}],\"lastId\":\"3001\"}}");
        reply(dir, HOT_WORDS, OK + "[{\"word\":\"草莓\",\"rollFlag\":1,\"sort\":1}]}");
        reply(dir, LOCATIONS, OK + "[" + STORE + "]}");
        // The store page selects a store this way.
        enterStore(JSON.parseObject(STORE, LocationListBean.class));

        HomeActivity activity = openHomeV2();
        View root = activity.getWindow().getDecorView();
        List<String> expected = List.of("静安店", "草莓", "水果鲜花", "蔬菜豆品",
                "最快 30 分钟送达", "有机西兰花 500g", "¥12.8", "¥9.9");
        await(() -> {
            layout(root, 1600);
            return texts(root).containsAll(expected);
        });
        assertTrue(activity.currentFragment instanceof HomeV2Fragment);
        assertTrue(stub.bodies.get(stub.paths.indexOf(AD_PLACE)).contains("\"locationId\":\"77\""));
    }

    @Test
    public void aNewbieBannerThatRanOutShowsAgainWhenARefreshBringsANewOne() throws Exception {
        String newbie = OK + "{\"pageType\":1,\"cellList\":[{\"cellNum\":4,"
                + "\"obj\":\"{\\\"description\\\":\\\"新人专享\\\",\\\"countDown\\\":%d}\"}]}}";
        reply(dir, AD_PLACE, String.format(newbie, 1L));
        reply(dir, LOCATIONS, OK + "[" + STORE + "]}");
        enterStore(JSON.parseObject(STORE, LocationListBean.class));
        HomeActivity activity = openHomeV2();
        View root = activity.getWindow().getDecorView();
        await(() -> {
            layout(root, 1600);
            return calls(stub, AD_PLACE) == 1 && activity.findViewById(R.id.newbie_desc) != null;
        });
        assertFalse(texts(root).contains("新人专享"));

        // The pull-to-refresh brings the same banner with an end time an hour ahead.
        reply(dir, AD_PLACE, String.format(newbie, System.currentTimeMillis() + 3_600_000L));
        ((HomeV2Fragment) activity.currentFragment).onRefresh(null);
        await(() -> {
            layout(root, 1600);
            return calls(stub, AD_PLACE) == 2 && texts(root).contains("新人专享");
        });
    }

    @Test
    public void confirmingTheUpdateOnceStorageIsGrantedStartsTheDownload() throws Exception {
        reply(dir, NEW_APP, OK + "{\"deviceType\":\"ANDROID\",\"fileVersion\":\"10203\","
                + "\"fileUrl\":\"" + stub.baseUrl() + "t11.apk\",\"isForce\":0,\"updateContent\":\"修复已知问题\"}}");
        reply(dir, LOCATIONS, OK + "[" + STORE + "]}");
        enterStore(JSON.parseObject(STORE, LocationListBean.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.REQUIRED_PERMISSIONS);
        openHomeV2();
        await(() -> ShadowDialog.getLatestDialog() instanceof T11UpdateDialog);

        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        await(() -> stub.paths.contains("t11.apk"));
    }

    /** Opens the home screen with the v2 home page, as the app's metadata selects it. */
    private HomeActivity openHomeV2() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("HOME_PAGE_TYPE", "/home/frag/homev2");
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        return home.get();
    }
}
