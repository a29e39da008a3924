package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.calls;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.dailog.MapChoiceDialog;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.home.fragment.StoreListFragment;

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

import app.ui.StoreLocationCallback;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/**
 * The store list shows the current city, its districts and the stores of the first
 * district; a store opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreListTest {
    static final String CITIES = "market-app/IAppHomePageRpcService/queryShopCityList";
    static final String DISTRICTS = "market-app/IAppHomePageRpcService/queryCityDistrict";
    static final String SHOPS = "market-app/IAppHomePageRpcService/queryShopListByDistrict";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        // The store the user chose at start.
        StoreOptionManager.getInstance().selectLocation(JSON.parseObject(
                "{\"locationId\":\"L1\",\"city\":\"北京市\",\"locationType\":1,\"dimension\":39.9,\"longitude\":116.4}", LocationListBean.class));
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void storesOfTheCityDistrictAreListedAndOpenTheirDetail() throws Exception {
        reply(dir, CITIES, OK + "[{\"shopCity\":\"北京市\",\"showCity\":\"北京\"},"
                + "{\"shopCity\":\"上海市\",\"showCity\":\"上海\"}]}");
        reply(dir, DISTRICTS, OK + "[{\"district\":\"朝阳区\"}]}");
        reply(dir, SHOPS, OK + "{\"shopList\":[{\"id\":\"S1\",\"shopName\":\"国贸店\","
                + "\"shopAddress\":\"建国门外大街1号\",\"shopTel\":\"010-1234\",\"shopStarttime\":\"08:00\",\"shopLasttime\":\"22:00\",\"isClosest\":\"1\"},"
                + "{\"id\":\"S2\",\"shopName\":\"望京店\",\"shopAddress\":\"望京街9号\",\"shopTel\":\"010-5678\","
                + "\"shopStarttime\":\"09:00\",\"shopLasttime\":\"21:00\",\"shopTagList\":[\"生鲜\",\"烘焙\"],\"notice1\":\"今日特惠\"}]}}");
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        StoreListFragment[] page = new StoreListFragment[1];
        await(() -> !activity.fragments.isEmpty() && (page[0] = activity.fragments.get(0)).storeRecyclerView != null
                && page[0].storeRecyclerView.getChildCount() > 0);

        assertEquals("北京市", JSON.parseObject(stub.bodies.get(stub.paths.indexOf(DISTRICTS))).getString("cityName"));
        assertEquals("朝阳区", JSON.parseObject(stub.bodies.get(stub.paths.indexOf(SHOPS))).getString("districtName"));
        assertEquals("北京", activity.tvTopTitle.getText().toString());
        View row = page[0].storeRecyclerView.getChildAt(0);
        assertEquals("国贸店", ((TextView) row.findViewById(R.id.store_name)).getText().toString());
        assertEquals("08:00-22:00", ((TextView) row.findViewById(R.id.store_time)).getText().toString());
        // Each store takes a row of its own height, so the second is laid out below the first.
        View second = page[0].storeRecyclerView.getChildAt(1);
        assertEquals("望京店", ((TextView) second.findViewById(R.id.store_name)).getText().toString());
        assertTrue(second.getTop() >= row.getBottom());

        row.findViewById(R.id.store_lay).performClick();
        Intent next = nextStarted();
        assertEquals(StoreDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("国贸店", JSON.parseObject(next.getStringExtra("storeInfo"), StoreBean.class).getShopName());
    }

    @Test
    public void aFailedLocationStillListsTheCities() throws Exception {
        reply(dir, CITIES, OK + "[{\"shopCity\":\"北京市\",\"showCity\":\"北京\"}]}");
        // With location allowed and no fix yet, the list waits for the location answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        AMapManager.getInstance().located = false;
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        AMapManager.getInstance().setCallback(new StoreLocationCallback(activity));

        // The fix fails (no location on this host, or the manager's timeout).
        await(() -> calls(stub, CITIES) > 0);
    }

    @Test
    public void theNavigateIconLeadsToTheStore() throws Exception {
        reply(dir, CITIES, OK + "[{\"shopCity\":\"北京市\",\"showCity\":\"北京\"}]}");
        reply(dir, DISTRICTS, OK + "[{\"district\":\"朝阳区\"}]}");
        reply(dir, SHOPS, OK + "{\"shopList\":[{\"id\":\"S1\",\"shopName\":\"国贸店\","
                + "\"shopAddress\":\"建国门外大街1号\",\"shopDimension\":39.91,\"shopLongitude\":116.46}]}}");
        PackageInfo amap = new PackageInfo();
        amap.packageName = MapChoiceDialog.PKG_AMAP;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        StoreListFragment[] page = new StoreListFragment[1];
        await(() -> !activity.fragments.isEmpty() && (page[0] = activity.fragments.get(0)).storeRecyclerView != null
                && page[0].storeRecyclerView.getChildCount() > 0);

        page[0].storeRecyclerView.getChildAt(0).findViewById(R.id.iv_nav).performClick();
        MapChoiceDialog dialog = (MapChoiceDialog) ShadowDialog.getLatestDialog();
        assertEquals("建国门外大街1号", dialog.name);
        assertEquals(39.91, dialog.latitude, 0);
        assertEquals(116.46, dialog.longitude, 0);
    }
}
