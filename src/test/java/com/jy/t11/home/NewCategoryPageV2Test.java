/*
 * Writes the header and detail replies before starting the stub, selects store L1, then opens
 * CategoryProductV2Activity asking for category "22". It checks the tabs, the pager position, the
 * subcategory menu and the locationId and categoryId that were sent.
 */
package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.bodies;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.texts;
import static com.jy.t11.home.HomeTestSupport.selectStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jy.t11.BackendTestSupport;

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

import stub.backend.BackendStub;

/**
 * New category page (V2): the store's category tabs come from the header call, the page
 * opens on the category it was asked for (a string id, as DynamicJump passes it) and shows that
 * category's subcategory menu from its feed call.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCategoryPageV2Test {
    static final String HEADER = "market-app/IAppAdPlaceRpcService/queryCategoryHomeHeader";
    static final String DETAIL = "market-app/IAppAdPlaceRpcService/queryCategoryHomeDetailNew";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        // Tab order follows this list, so id "22" becomes tab index 1.
        reply(dir, HEADER, OK + "["
                + "{\"id\":\"21\",\"name\":\"海鲜\",\"categoryId\":\"210\"},"
                + "{\"id\":\"22\",\"name\":\"肉禽\",\"categoryId\":\"220\"}]}");
        // One reply answers every detail request, so whichever category page loads shows 牛肉 and
        // 鸡肉. The empty feedsList leaves only the menu.
        reply(dir, DETAIL, OK + "{\"cate2List\":[{\"id\":31,\"name\":\"牛肉\"},{\"id\":32,\"name\":\"鸡肉\"}],\"feedsList\":[]}}");
        stub = BackendTestSupport.start(dir, false);
        selectStore("L1");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void opensOnTheRequestedCategoryAndShowsItsMenu() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryProductV2Activity.class)
                .putExtra("selectCategoryId", "22");
        CategoryProductV2Activity activity = Robolectric.buildActivity(CategoryProductV2Activity.class, intent).setup().get();

        // Waiting for 鸡肉, the last menu entry, shows that a detail reply has rendered.
        await(() -> texts(activity.getWindow().getDecorView()).contains("鸡肉"));
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("海鲜", "肉禽", "牛肉")));
        // Index 1 is category "22", the second header entry.
        assertEquals(1, activity.viewPager.getCurrentItem());
        // The header request is scoped to the selected store's locationId.
        assertTrue(stub.bodies.get(stub.paths.indexOf(HEADER)).contains("\"locationId\":\"L1\""));
        // The pager also loads the neighbouring category's page, and the two requests may arrive in either order.
        List<String> details = bodies(stub, DETAIL);
        // bodies gathers every request body recorded for the path. categoryId goes out as the
        // string "22", and only its presence is checked, not its position.
        assertTrue(details.toString(), details.stream().anyMatch(body -> body.contains("\"categoryId\":\"22\"")));
    }
}
