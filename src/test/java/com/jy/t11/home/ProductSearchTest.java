/*
 * Drives SearchActivity and SearchResultActivity against canned replies for hot words, suggestions
 * and search. setUp also selects store L1 and drops the cached home database, so each test's
 * Application opens its own. The first test follows a keyword from typing to the result page. The
 * second checks that a ten-item page keeps paging and that a failed next page leaves the grid up.
 */
package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.calls;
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
import android.view.inputmethod.EditorInfo;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.http.okhttp.OkHttpUtils;

import java.io.File;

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
 * Product search: the search page shows hot words, a typed keyword asks for suggestions,
 * the search key opens the result page with the keyword and keeps it in the history, and the
 * result page lists what the search call found.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest {
    static final String HOT = "market-app/IAppHotSearchRpcService/getHotSearchWords";
    static final String SUGGEST = "jy-pse/IStoreSkuSearchAppRpcService/searchForSkuIdAndNameApp";
    static final String SEARCH = "jy-pse/IStoreSkuSearchAppRpcService/searchForSkuPageApp";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        reply(dir, HOT, OK + "[{\"word\":\"草莓\",\"rollFlag\":1}]}");
        reply(dir, SUGGEST, OK + "{\"recordList\":[{\"productName\":\"苹果汁\",\"skuId\":702}]}}");
        reply(dir, SEARCH, OK + "{\"page\":{\"list\":"
                + "[{\"targetType\":2,\"skuId\":701,\"productName\":\"烟台苹果\",\"buyUnitSalePrice4Show\":12.8,\"buyUnit\":3,\"stkStatus\":true}]}}}");
        stub = BackendTestSupport.start(dir, false);
        selectStore("L1");
        // Reset after the stub and store are in place and before any activity is built, so the
        // search page opens a database under this test's Application.
        HomeTestSupport.resetHomeDb();
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void keywordSearchOpensResultsAndIsKeptInHistory() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        await(() -> texts(search.hotWordsTagLayout).contains("草莓"));

        // Setting the text alone sends the suggestion request, with the typed keyword as
        // productName.
        search.searchEdit.setText("苹果");
        await(() -> texts(search.recommendRecycler).contains("苹果汁"));
        assertTrue(stub.bodies.get(stub.paths.indexOf(SUGGEST)).contains("\"productName\":\"苹果\""));
        // Acts as the keyboard's search key.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent next = nextStarted();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("苹果", next.getStringExtra("keyWords"));
        // A typed keyword is passed on with searchType "0".
        assertEquals("0", next.getStringExtra("searchType"));
        // The newest keyword is at index 0 of the saved history and also appears as a history tag.
        assertEquals("苹果", search.presenter.getSearchHistory().get(0).getWord());
        assertTrue(texts(search.historyTagLayout).contains("苹果"));

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        await(() -> texts(result.getWindow().getDecorView()).contains("烟台苹果"));
        String body = stub.bodies.get(stub.paths.indexOf(SEARCH));
        assertTrue(body, body.contains("\"productName\":\"苹果\""));
    }

    @Test
    public void aFullPageKeepsPagingAndAFailedNextPageKeepsTheGrid() throws Exception {
        // Ten results, one of a kind the grid does not list: the server has more pages.
        StringBuilder list = new StringBuilder("{\"targetType\":3,\"productName\":\"频道\"}");
        // i runs from 1 to 9, giving skuIds 711 to 719 named 苹果1 to 苹果9; with the channel item
        // first, the page holds ten.
        for (int i = 1; i < 10; i++) {
            list.append(",{\"targetType\":2,\"skuId\":").append(710 + i).append(",\"productName\":\"苹果")
                    .append(i).append("\",\"buyUnitSalePrice4Show\":12.8,\"buyUnit\":3,\"stkStatus\":true}");
        }
        reply(dir, SEARCH, OK + "{\"page\":{\"list\":[" + list + "]}}}");
        Intent intent = new Intent().putExtra("keyWords", "苹果").putExtra("searchType", "0");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // The grid holds the nine SKUs; the targetType 3 item is not counted.
        await(() -> result.gridAdapter.getItemCount() == 9);
        // The end-of-list tip stays hidden because a page of ten means more may follow.
        assertEquals(View.GONE, result.bottomLogoTip.getVisibility());

        // reply stored the answer in dir as SEARCH plus .json. Deleting it leaves the next search
        // call without a canned reply, so that page fails.
        new File(dir, SEARCH + ".json").delete();
        result.loadMoreListData();
        // Waits both for the second search call to be recorded and for OkHttp to have no call
        // running, so the failed response has reached its callback.
        await(() -> calls(stub, SEARCH) == 2
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Running the main looper until idle executes whatever that callback posted before the
        // views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The nine items from the first page stay shown and the empty-state layout stays hidden.
        assertEquals(View.VISIBLE, result.productRecyclerView.getVisibility());
        assertEquals(View.GONE, result.noDataLayout.getVisibility());
    }
}
