/*
 * Opens SearchStoreActivity for locationId M9 and runs a keyword search through the keyboard
 * search action. The search request must carry the keyword as productName, M9 as mStoreId and
 * searchRangeType 5. The returned SKU must be listed, and the keyword must become the newest
 * history entry. resetHomeDb in setUp clears stored history, so index 0 can only be this search.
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
import android.view.inputmethod.EditorInfo;

import com.jy.t11.BackendTestSupport;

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
 * Search inside one store: opened for a store (locationId), a keyword search asks for that
 * store's SKUs only, lists them and keeps the keyword in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchTest {
    static final String SEARCH = "jy-pse/IStoreSkuSearchAppRpcService/searchForSkuPageApp";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        // The results sit under page.list inside the envelope that OK opens; the three closing
        // braces end page, the data object and the envelope.
        reply(dir, SEARCH, OK + "{\"page\":{\"list\":"
                + "[{\"targetType\":2,\"skuId\":801,\"productName\":\"光明牛奶\",\"buyUnitSalePrice4Show\":6.5,"
                + "\"buyUnit\":5,\"stkStatus\":true}]}}}");
        stub = BackendTestSupport.start(dir, false);
        selectStore("L1");
        HomeTestSupport.resetHomeDb();
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void keywordSearchIsLimitedToTheStore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchStoreActivity.class)
                .putExtra("locationId", "M9");
        SearchStoreActivity activity = Robolectric.buildActivity(SearchStoreActivity.class, intent).setup().get();

        activity.searchEdit.setText("牛奶");
        // Firing IME_ACTION_SEARCH on the edit stands in for the keyboard's search key and
        // triggers the request.
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        await(() -> texts(activity.productRecycler).contains("光明牛奶"));
        String body = stub.bodies.get(stub.paths.indexOf(SEARCH));
        // The store comes from the intent extra, not from the store selected in setUp.
        assertTrue(body, body.contains("\"productName\":\"牛奶\"") && body.contains("\"mStoreId\":\"M9\"")
                && body.contains("\"searchRangeType\":5"));
        // The newest keyword is at index 0 of the history.
        assertEquals("牛奶", activity.presenter.getSearchHistory().get(0).getWord());
    }
}
