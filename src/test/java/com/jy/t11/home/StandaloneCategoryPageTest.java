/*
 * Opens CategoryProductActivity with selectCategoryId 20 and checks its first fragment, a
 * TopCategoryFragment. The fragment must select that top category, ask for its SKUs and show the
 * SKU with its plain price. It must also show the cart button, and its back button must finish the
 * activity. The tree has category 10 with child 11 and category 20 with no children, so the
 * request has to use 20 itself. selectStore("L1") runs after the backend starts, so a store is
 * chosen before the page is built.
 */
package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.texts;
import static com.jy.t11.home.HomeTestSupport.selectStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.home.fragment.TopCategoryFragment;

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

import stub.backend.BackendStub;

/**
 * Standalone category page: opened with a category id, it selects that category, lists its
 * SKUs, and has a back button and a cart button.
 */
@RunWith(RobolectricTestRunner.class)
public class StandaloneCategoryPageTest {
    static final String CATEGORIES = "market-app/IAppCategoryRpcService/getCategoryList";
    static final String SKUS = "market-app/IAppCategoryRpcService/getCategorySkuList";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        reply(dir, CATEGORIES, OK + "["
                + "{\"id\":10,\"name\":\"蔬菜\",\"children\":[{\"id\":11,\"name\":\"叶菜\"}]},"
                + "{\"id\":20,\"name\":\"水果\"}]}");
        reply(dir, SKUS, OK + "[{\"skuId\":601,\"skuName\":\"红富士苹果\",\"price\":9.9,\"buyUnit\":3}]}");
        stub = BackendTestSupport.start(dir, false);
        selectStore("L1");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void opensOnTheRequestedCategoryWithBackAndCart() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryProductActivity.class)
                .putExtra("selectCategoryId", 20);
        CategoryProductActivity activity = Robolectric.buildActivity(CategoryProductActivity.class, intent).setup().get();
        // The cast assumes the category fragment is the first fragment the activity adds.
        TopCategoryFragment fragment = (TopCategoryFragment) activity.getSupportFragmentManager().getFragments().get(0);

        await(() -> texts(fragment.getView()).contains("红富士苹果"));
        // A good with no promotion shows its own price.
        assertTrue(texts(fragment.getView()).toString(), texts(fragment.getView()).contains("¥9.9"));
        // The extra goes in as an int, but the assertion reads selectedCategoryId as 20L.
        assertEquals(20L, fragment.selectedCategoryId);
        // The chosen top category has no subcategories, so its own id is listed.
        String body = stub.bodies.get(stub.paths.indexOf(SKUS));
        assertTrue(body, body.contains("\"categoryId\":20"));
        // Unlike inside the home tab, this standalone page must show the cart button.
        assertEquals(View.VISIBLE, fragment.addCartView.getVisibility());

        // The back view belongs to the fragment, yet clicking it must finish the host activity.
        fragment.leftBackView.performClick();
        assertTrue(activity.isFinishing());
    }
}
