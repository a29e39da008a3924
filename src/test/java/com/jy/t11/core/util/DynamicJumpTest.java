/*
 * Serves one store and a home ad-place reply from BackendStub, enters that store, then builds
 * HomeActivity so the top banner shows a single item with the chosen targetType and targetIds.
 * tapBanner lays out the screen again until the banner's page view appears, clicks it and returns
 * the intent that started next. Each test only picks a type code and checks the destination.
 * tearDown destroys home, so every test must go through tapBanner to set it.
 */
package com.jy.t11.core.util;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.layout;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.home.HomeTestSupport.enterStore;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.home.CategoryProductActivity;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.widget.v3.HomeTopBannerWidget;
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
 * Server-configured jumps: a home banner carries a type code and target ids; tapping it
 * opens the route the code names, and a code that needs an account sends a guest to login.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicJumpTest {
    /**
     * The same JSON is served as the store list and parsed for enterStore, so the selected store
     * and the backend's list agree on id 77.
     */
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
        reply(dir, "jy-shop/ILocationRpcService/queryLocationList",
                OK + "[" + STORE + "]}");
        enterStore(JSON.parseObject(STORE, LocationListBean.class));
    }

    @After
    public void tearDown() throws Exception {
        home.destroy();
        BackendTestSupport.stop(stub);
    }

    @Test
    public void categoryBannerOpensTheCategoryPage() throws Exception {
        // Type 3 with target "12" should open the category page, with the string id turned into
        // the int extra 12.
        Intent next = tapBanner(3, "12");
        assertEquals(CategoryProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("selectCategoryId", 0));
    }

    @Test
    public void pointsBannerSendsAGuestToLogin() throws Exception {
        // setUp never signs in, so this runs as a guest; the empty targetIds shows the login
        // redirect does not depend on a target id.
        Intent next = tapBanner(21, "");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Opens the home feed with one banner of this type and target, taps it, returns the next screen. */
    Intent tapBanner(int targetType, String targetIds) throws Exception {
        // dto is a JSON string inside the JSON reply, so its quotes are escaped twice; targetType
        // is spliced in as a bare number and targetIds as a quoted string.
        reply(dir, "market-other/IAppCmsAdPlaceRpcService/queryHomePageAdPlace", "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\","
                + "\"data\":{\"bgColor\":\"#F4F4F4\",\"cellList\":[{\"cellNum\":17,\"dto\":\"{\\\"list\\\":[{\\\"id\\\":\\\"b1\\\","
                + "\\\"name\\\":1,\\\"targetType\\\":" + targetType + ",\\\"targetIds\\\":\\\"" + targetIds + "\\\"}]}\"}]}}");
        Application app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        View root = home.get().getWindow().getDecorView();
        // A one-element array lets the lambda hand the found view back, because a lambda cannot
        // assign a local variable.
        View[] item = new View[1];
        await(() -> {
            // The layout is repeated on every poll, because the banner's views are only added
            // after the ad-place reply arrives.
            layout(root, 1600);
            return (item[0] = bannerItem(root)) != null;
        });
        item[0].performClick();
        return nextStarted();
    }

    /** The banner's page view (the direct child of its pager's list), or null before it shows. */
    static View bannerItem(View view) {
        // Only a RecyclerView nested inside HomeTopBannerWidget counts. The feed's own list sits
        // above the widget, so it fails hasBannerAncestor and the search goes down into it. The
        // search is depth-first and returns the first page found.
        if (view instanceof RecyclerView && view.getParent() != null && hasBannerAncestor(view)
                && ((RecyclerView) view).getChildCount() > 0) {
            return ((RecyclerView) view).getChildAt(0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = bannerItem(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean hasBannerAncestor(View view) {
        // Walks up the parents until one is not a View, that is the root's non-View parent or
        // null, which ends the loop with false.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof HomeTopBannerWidget) return true;
        }
        return false;
    }
}
