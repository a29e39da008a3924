package com.jy.uniapp.util;

import static com.jy.t11.BackendTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.jy.t11.ArouterTestSupport;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.router.SchemeFilterActivity;

import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Open a uni-app mini-program: the points link of a logged-in user opens the app's
 * mini-program through the DCloud SDK at the points page route.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenMiniProgramTest {

    @After
    public void tearDown() throws Exception {
        UniAppUtil.getInstance().release();
        // The signed-in user is static state, so it is cleared for the next test.
        UserManager.getInstance().setUser(null);
        ArouterTestSupport.reset();
    }

    @Test
    public void pointsLinkOpensTheMiniProgramAtThePointsPage() throws Exception {
        signIn("10086");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("shop://app.example/user/points"));

        // setup runs the whole create-to-resume cycle, during which the link is routed and the
        // mini-program started.
        SchemeFilterActivity activity = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();

        Object uniMP = UniAppUtil.getInstance().uniMP;
        // The handle must exist and report that it is running; the method name is spelled as the
        // SDK spells it.
        assertTrue(uniMP != null && UniAppUtil.getInstance().uniMP.isRuning());
        assertEquals("__UNI__YOUR_APP_ID", field(uniMP, "appId"));
        assertEquals("pages/points/index", ((UniMPOpenConfiguration) field(uniMP, "configuration")).redirectPath);
        // The link activity finishes once it has handed the link on.
        assertTrue(activity.isFinishing());
    }

    /** What the SDK stand-in was handed (the handle keeps it private). */
    static Object field(Object target, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, so a field declared on a
        // superclass would not be found.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
