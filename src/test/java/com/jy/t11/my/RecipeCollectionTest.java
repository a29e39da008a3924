package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.ArouterTestSupport;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.cache.ApiCacheManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.UserManager;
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
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendStub;

/** Job 39, recipe collection: the first page of collected recipes shows and a recipe opens. */
@RunWith(RobolectricTestRunner.class)
public class RecipeCollectionTest {
    static final String LIST = "market-app/IAppCmsRecipeRpcService/getMyRecipes";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        ApiCacheManager.getInstance().enabled = false;
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        // LoginInterceptor drops a route that an earlier test opened less than a second ago.
        AppConfigManager.getInstance().setRouteInfo(null);
        UserManager.instance = null;
        UserBean user = new UserBean();
        user.setId("1001");
        user.setToken("tk");
        UserManager.getInstance().setUser(user);
    }

    @After
    public void tearDown() throws Exception {
        ApiCacheManager.getInstance().enabled = true;
        stub.stop();
        UserManager.instance = null;
        ArouterTestSupport.reset();
    }

    @Test
    public void collectedRecipesShowAndOneOpens() throws Exception {
        reply(dir, LIST, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":[{\"recipeId\":77,"
                + "\"recipeName\":\"番茄炒蛋\",\"totalCollectNum\":25,\"difficultyStr\":\"简单\",\"makeTimeStr\":\"15分钟\"}]}");
        RecipeCollectActivity activity = Robolectric.buildActivity(RecipeCollectActivity.class).setup().get();
        await(() -> activity.recipeRecyclerView.getChildCount() == 1);
        String body = stub.bodies.get(stub.paths.indexOf(LIST));
        assertTrue(body.contains("\"pageNo\":1") && body.contains("\"pageSize\":10"));

        View item = activity.recipeRecyclerView.getChildAt(0);
        assertEquals("番茄炒蛋", ((TextView) item.findViewById(R.id.recipe_name_tv)).getText().toString());
        assertEquals("25人收藏", ((TextView) item.findViewById(R.id.collect_people_tv)).getText().toString());
        assertEquals("15分钟", ((TextView) item.findViewById(R.id.recipe_make_time_tv)).getText().toString());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());

        Application app = RuntimeEnvironment.getApplication();
        item.findViewById(R.id.recipe_cl).performClick();
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RecipeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(77L, next[0].getLongExtra("recipeId", 0));
    }
}
