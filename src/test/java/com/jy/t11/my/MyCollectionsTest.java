package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.calls;
import static com.jy.t11.BackendTestSupport.lastBody;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.home.RecipeActivity;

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

/** My collections: collected vlogs and recipes are listed and counted, and a recipe opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionsTest {
    static final String LIST = "market-other/IAppCmsFoodieChannelRpcService/queryMyCollect";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        signIn("1001");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void collectedItemsShowAndARecipeOpens() throws Exception {
        reply(dir, LIST, OK + "["
                + "{\"id\":6,\"type\":2,\"title\":\"春季vlog\",\"channelName\":\"美食台\",\"likeCount\":12,\"videoDuration\":\"01:30\"},"
                + "{\"id\":5,\"type\":3,\"title\":\"红烧肉\",\"recipeMakeTime\":\"30分钟\"}]}");
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        await(() -> list.getChildCount() == 2);
        assertEquals("共2次赞", ((TextView) activity.findViewById(R.id.tv_collect_count)).getText().toString());
        assertTrue(stub.bodies.get(stub.paths.indexOf(LIST)).contains("\"pageNo\":1"));

        View vlog = list.getChildAt(0);
        assertEquals(View.VISIBLE, vlog.findViewById(R.id.cl_view).getVisibility());
        assertEquals("春季vlog", ((TextView) vlog.findViewById(R.id.item_name_tv)).getText().toString());
        assertEquals("01:30", ((TextView) vlog.findViewById(R.id.tv_video_duration)).getText().toString());
        View recipe = list.getChildAt(1);
        assertEquals(View.VISIBLE, recipe.findViewById(R.id.rl_view).getVisibility());
        assertEquals("红烧肉", ((TextView) recipe.findViewById(R.id.tv_food_name)).getText().toString());

        recipe.performClick();
        Intent next = nextStarted();
        assertEquals(RecipeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5L, next.getLongExtra("recipeId", 0));
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        reply(dir, LIST, OK + "[{\"id\":5,\"type\":3,\"title\":\"红烧肉\"}]}");
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        await(() -> list.getChildCount() == 1);

        reply(dir, LIST, "{\"rtnStatus\":\"500\",\"rtnMsg\":\"网络异常\"}");
        activity.onLoadMore(activity.refreshLayout);
        await(() -> calls(stub, LIST) == 2 && activity.page == 1);
        reply(dir, LIST, OK + "[{\"id\":6,\"type\":3,\"title\":\"糖醋排骨\"}]}");
        activity.onLoadMore(activity.refreshLayout);
        await(() -> list.getChildCount() == 2);
        assertTrue(lastBody(stub, LIST).contains("\"pageNo\":2"));
    }

    @Test
    public void aLoadedPageIsAddedAsNewRows() throws Exception {
        reply(dir, LIST, OK + "[{\"id\":5,\"type\":3,\"title\":\"红烧肉\"}]}");
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        await(() -> list.getChildCount() == 1);
        int[] inserted = new int[2];
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });

        reply(dir, LIST, OK + "[{\"id\":6,\"type\":3,\"title\":\"糖醋排骨\"}]}");
        activity.onLoadMore(activity.refreshLayout);
        await(() -> list.getChildCount() == 2);
        assertEquals(1, inserted[0]);
        assertEquals(1, inserted[1]);
    }
}
