/*
 * Robolectric test of the recipe screen: it loads recipe 77 from the canned queryRecipeDetail
 * reply and shows its name, source, difficulty, time, main ingredient, step count and first step.
 * Clicking the second step's picture then starts RecipeStepActivity on index 1. setUp writes the
 * reply into the temporary folder before starting the backend on it, and tearDown stops the
 * backend. The second test replaces the reply for the same path after start, so the activity it
 * builds afterwards reads the seasoning-only recipe.
 */
package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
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
 * Recipe detail and steps: the recipe page shows the recipe, its ingredients and steps;
 * tapping a step's picture opens the step pager on that step.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeDetailAndStepsTest {
    /**
     * The same RPC path registers the canned reply and finds the recorded request body through
     * stub.paths.indexOf.
     */
    static final String RECIPE = "market-app/IAppCmsRecipeRpcService/queryRecipeDetail";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        // The two entries in stepList make the screen show "共2步", and the second entry's text is
        // what page 2 of the step pager must show; the trailing brace closes the envelope that OK
        // opens.
        reply(dir, RECIPE, OK + "{\"recipeId\":77,\"recipeName\":\"番茄炒蛋\","
                + "\"contentFrom\":\"T11厨房\",\"difficultyStr\":\"简单\",\"makeTimeStr\":\"10分钟\","
                + "\"mainSkuList\":[{\"skuId\":905,\"skuName\":\"草鸡蛋\",\"price\":15.8,\"buyUnit\":2,\"stkStatus\":true}],"
                + "\"stepList\":[{\"stepContent\":\"鸡蛋打散炒熟\"},{\"stepContent\":\"番茄炒出汁后放入鸡蛋\"}]}}");
        stub = BackendTestSupport.start(dir, false);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void recipeShowsItsStepsAndOpensTheTappedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RecipeActivity.class).putExtra("recipeId", 77L);
        RecipeActivity recipe = Robolectric.buildActivity(RecipeActivity.class, intent).setup().get();

        await(() -> texts(recipe.getWindow().getDecorView()).contains("番茄炒蛋"));
        // paths and bodies are parallel lists, so the index of the recipe path picks out the body
        // the screen sent, and that body must carry the id given as the extra.
        assertTrue(stub.bodies.get(stub.paths.indexOf(RECIPE)).contains("\"recipeId\":77"));
        List<String> shown = texts(recipe.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("T11厨房", "简单", "10分钟", "草鸡蛋", "共2步", "鸡蛋打散炒熟")));

        // The second row may not be bound yet, so scrolling and then awaiting its view holder
        // keeps findViewHolderForAdapterPosition from returning null on the next line.
        recipe.stepView.scrollToPosition(1);
        await(() -> recipe.stepView.findViewHolderForAdapterPosition(1) != null);
        recipe.stepView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recipe_step_iv).performClick();
        Intent next = nextStarted();
        assertEquals(RecipeStepActivity.class.getName(), next.getComponent().getClassName());

        RecipeStepActivity steps = Robolectric.buildActivity(RecipeStepActivity.class, next).setup().get();
        // Position 1 is the zero-based index of the tapped step; that page labels it "步骤2" and
        // "/2".
        assertEquals(1, steps.viewPager.getCurrentItem());
        await(() -> texts(steps.fragments.get(1).getView()).containsAll(List.of("步骤2", "/2", "番茄炒出汁后放入鸡蛋")));
    }

    @Test
    public void aRecipeWithOnlySeasoningsShowsThem() throws Exception {
        // This reply has no mainSkuList and no stepList, so the test checks that subSkuList items
        // still render when the other lists are absent.
        reply(dir, RECIPE, OK + "{\"recipeId\":78,\"recipeName\":\"凉拌黄瓜\","
                + "\"subSkuList\":[{\"skuId\":906,\"skuName\":\"香醋\",\"price\":6.5,\"buyUnit\":1,\"stkStatus\":true}]}}");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RecipeActivity.class).putExtra("recipeId", 78L);
        RecipeActivity recipe = Robolectric.buildActivity(RecipeActivity.class, intent).setup().get();

        await(() -> texts(recipe.getWindow().getDecorView()).contains("凉拌黄瓜"));
        assertTrue(texts(recipe.getWindow().getDecorView()).contains("香醋"));
    }
}
