/*
 * Checks the recipe collection screen with user 1001 signed in, against one canned page that holds
 * a single recipe. After the row appears, the test checks that the first request asked for page 1
 * with ten per page. It also checks that the row shows the name, the collector count and the make
 * time, and that the empty layout is hidden. A click on the row's recipe_cl view must start
 * RecipeActivity with the recipe's id.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

/** Recipe collection: the first page of collected recipes shows and a recipe opens. */
@RunWith(RobolectricTestRunner.class)
public class RecipeCollectionTest {
    static final String LIST = "market-app/IAppCmsRecipeRpcService/getMyRecipes";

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
    public void collectedRecipesShowAndOneOpens() throws Exception {
        // recipeId 77 is what the opened page must receive, and totalCollectNum 25 shows as 25人收藏.
        reply(dir, LIST, OK + "[{\"recipeId\":77,"
                + "\"recipeName\":\"番茄炒蛋\",\"totalCollectNum\":25,\"difficultyStr\":\"简单\",\"makeTimeStr\":\"15分钟\"}]}");
        RecipeCollectActivity activity = Robolectric.buildActivity(RecipeCollectActivity.class).setup().get();
        // One child in the list means the single recipe has been bound.
        await(() -> activity.recipeRecyclerView.getChildCount() == 1);
        String body = stub.bodies.get(stub.paths.indexOf(LIST));
        assertTrue(body.contains("\"pageNo\":1") && body.contains("\"pageSize\":10"));

        View item = activity.recipeRecyclerView.getChildAt(0);
        assertEquals("番茄炒蛋", ((TextView) item.findViewById(R.id.recipe_name_tv)).getText().toString());
        assertEquals("25人收藏", ((TextView) item.findViewById(R.id.collect_people_tv)).getText().toString());
        assertEquals("15分钟", ((TextView) item.findViewById(R.id.recipe_make_time_tv)).getText().toString());
        // With one recipe shown, the empty layout must be gone.
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());

        // The click goes to recipe_cl inside the row, not to the row itself.
        item.findViewById(R.id.recipe_cl).performClick();
        Intent next = nextStarted();
        assertEquals(RecipeActivity.class.getName(), next.getComponent().getClassName());
        // 77 arrives as a long extra; a missing extra would give the default 0.
        assertEquals(77L, next.getLongExtra("recipeId", 0));
    }
}
