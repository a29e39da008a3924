package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.home.HomeTestSupport.selectStore;
import static com.jy.t11.home.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.jy.t11.ArouterTestSupport;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.cache.ApiCacheManager;
import com.jy.t11.core.manager.StoreOptionManager;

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
 * Job 11, product search: the search page shows hot words, a typed keyword asks for suggestions,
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
        // A reply cached by an earlier test must not answer first.
        ApiCacheManager.getInstance().enabled = false;
        dir = tmp.getRoot();
        reply(dir, HOT, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":[{\"word\":\"草莓\",\"rollFlag\":1}]}");
        reply(dir, SUGGEST, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":"
                + "{\"recordList\":[{\"productName\":\"苹果汁\",\"skuId\":702}]}}");
        reply(dir, SEARCH, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":{\"page\":{\"list\":"
                + "[{\"targetType\":2,\"skuId\":701,\"productName\":\"烟台苹果\",\"buyUnitSalePrice4Show\":12.8,\"buyUnit\":3,\"stkStatus\":true}]}}}");
        stub = BackendTestSupport.start(dir, false);
        selectStore("L1");
        HomeTestSupport.resetHomeDb();
    }

    @After
    public void tearDown() throws Exception {
        ApiCacheManager.getInstance().enabled = true;
        stub.stop();
        StoreOptionManager.instance = null;
        ArouterTestSupport.reset();
    }

    @Test
    public void keywordSearchOpensResultsAndIsKeptInHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        await(() -> texts(search.hotWordsTagLayout).contains("草莓"));

        search.searchEdit.setText("苹果");
        await(() -> texts(search.recommendRecycler).contains("苹果汁"));
        assertTrue(stub.bodies.get(stub.paths.indexOf(SUGGEST)).contains("\"productName\":\"苹果\""));
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept once seen.
        await(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SearchResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("苹果", next[0].getStringExtra("keyWords"));
        assertEquals("0", next[0].getStringExtra("searchType"));
        assertEquals("苹果", search.presenter.getSearchHistory().get(0).getWord());
        assertTrue(texts(search.historyTagLayout).contains("苹果"));

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next[0]).setup().get();
        await(() -> texts(result.getWindow().getDecorView()).contains("烟台苹果"));
        String body = stub.bodies.get(stub.paths.indexOf(SEARCH));
        assertTrue(body, body.contains("\"productName\":\"苹果\""));
    }
}
