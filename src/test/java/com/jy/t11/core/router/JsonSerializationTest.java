/*
 * Loads a recipe from a BackendStub, enters cooking mode and checks that the step list crosses the
 * route as a JSON string extra. RecipeActivity opens with recipeId 9, and the test waits until
 * both steps have loaded. The tap's intent must then hold a JSON array under steps. That same
 * intent builds RecipeStepActivity, whose Autowired field must hold both steps in order, and the
 * step screen must finally show the first step's text.
 */
package com.jy.t11.core.router;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.home.R;
import com.jy.t11.home.RecipeActivity;
import com.jy.t11.home.RecipeStepActivity;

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
 * ARouter JSON serialization: the recipe's cooking mode sends its step list with
 * withObject, which JsonServiceImpl writes as JSON; the step screen's Autowired reads it back
 * through the same service and shows the steps.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonSerializationTest {
    /**
     * Recipe detail route; the canned reply gives the recipe and its two-step stepList.
     */
    static final String RECIPE = "market-app/IAppCmsRecipeRpcService/queryRecipeDetail";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void stepListSurvivesTheRouteToTheStepScreen() throws Exception {
        reply(dir, RECIPE, OK + "{\"id\":9,\"name\":\"番茄炒蛋\","
                + "\"stepList\":[{\"stepContent\":\"番茄切块\"},{\"stepContent\":\"鸡蛋炒熟\"}]}}");
        // The recipeId is passed as a long and matches the id 9 in the reply.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RecipeActivity.class).putExtra("recipeId", 9L);
        RecipeActivity recipe = Robolectric.buildActivity(RecipeActivity.class, open).setup().get();
        // Steps arrive asynchronously, so wait until both are loaded before tapping cooking mode.
        await(() -> recipe.steps.size() == 2);

        recipe.findViewById(R.id.cooking_mode_tv).performClick();
        Intent next = nextStarted();
        assertEquals(RecipeStepActivity.class.getName(), next.getComponent().getClassName());
        String json = next.getStringExtra("steps");
        // A string starting with [{ shows the list was written as a JSON array of objects rather
        // than as another extra type.
        assertTrue(json, json.startsWith("[{") && json.contains("\"stepContent\":\"番茄切块\""));

        // Built from the exact intent the tap started, so Autowired injection reads the same steps
        // extra.
        RecipeStepActivity step = Robolectric.buildActivity(RecipeStepActivity.class, next).setup().get();
        assertEquals(2, step.steps.size());
        assertEquals("鸡蛋炒熟", step.steps.get(1).getStepContent());
        View root = step.getWindow().getDecorView();
        // The text appears only after the list lays out its rows, so poll for it.
        await(() -> texts(root).contains("番茄切块"));
    }
}
