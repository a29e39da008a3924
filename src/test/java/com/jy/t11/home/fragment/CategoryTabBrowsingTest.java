/*
 * Drives the category tab on the home screen for a user with store L1. TopCategoryFragment loads
 * the category tree and requests the SKUs of the first child of the first top category. It renders
 * them with the description and promotion label above the price row, and its search view starts
 * SearchActivity. The second test calls presenter.loadCategories again and checks that the tree
 * stays on screen once allTopCategories is replaced.
 */
package com.jy.t11.home.fragment;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static com.jy.t11.home.HomeTestSupport.selectStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.R;
import com.jy.t11.home.SearchActivity;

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

import stub.backend.BackendStub;

/**
 * Category tab browsing: on the home screen of a user with a store, the category tab shows
 * the category tree, lists the first second-level category's SKUs and leads to search.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabBrowsingTest {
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
                + "{\"id\":10,\"name\":\"蔬菜\",\"children\":[{\"id\":11,\"name\":\"叶菜\"},{\"id\":12,\"name\":\"根茎\"}]},"
                + "{\"id\":20,\"name\":\"水果\"}]}");
        // promtSkuDtoList gives the row a promotion label, so ll_promt has content for the layout
        // check below.
        reply(dir, SKUS, OK + "[{\"skuId\":501,\"skuName\":\"小白菜\",\"adWords\":\"新鲜采摘\",\"price\":3.5,\"buyUnit\":3,"
                + "\"promtSkuDtoList\":[{\"label\":\"满2件9折\"}]}]}");
        stub = BackendTestSupport.start(dir, false);
        selectStore("L1");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void categoryTabShowsTreeAndSkusOfTheFirstSubcategory() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // topCategoryFragment is read only after this click opens the tab.
        home.findViewById(R.id.tab_2_lay).performClick();

        TopCategoryFragment fragment = (TopCategoryFragment) home.topCategoryFragment;
        await(() -> texts(fragment.getView()).contains("小白菜"));
        List<String> shown = texts(fragment.getView());
        assertTrue(shown.toString(), shown.containsAll(List.of("蔬菜", "水果", "叶菜", "根茎")));
        // The good's price line stands below its description and tags.
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) fragment.getView().findViewById(R.id.sku_list)).getChildAt(0);
        assertTrue(row.findViewById(R.id.ll_bottom).getTop() >= row.findViewById(R.id.ll_promt).getBottom());
        int sku = stub.paths.indexOf(SKUS);
        // The request names 11, the first child of top category 10, rather than 10 itself.
        assertTrue(stub.bodies.get(sku), stub.bodies.get(sku).contains("\"categoryId\":11"));

        fragment.searchView.performClick();
        Intent next = nextStarted();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void treeLoadedAgainStaysShown() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_2_lay).performClick();
        TopCategoryFragment fragment = (TopCategoryFragment) home.topCategoryFragment;
        await(() -> texts(fragment.getView()).contains("叶菜"));

        // A saved reply shown first is followed by the fresh one: the tree arrives a second time.
        List<?> first = fragment.allTopCategories;
        fragment.presenter.loadCategories();
        await(() -> fragment.allTopCategories != first);
        assertTrue(texts(fragment.getView()).containsAll(List.of("蔬菜", "叶菜", "根茎")));
    }
}
