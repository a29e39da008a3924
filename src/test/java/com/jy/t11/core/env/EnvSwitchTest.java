/*
 * Runs the env screen end to end against a bare BackendStub. setUp turns off the API cache and
 * clears the SPManager and ApiManager singletons, so each run starts from fresh settings. The test
 * types the stub's base URL with encryption off, applies it and checks what SPManager stored. It
 * then destroys the screen and drops ApiManager again, so the next getInstance reads the stored
 * keys as a restart would. A second env screen switches the user, and the test checks the request
 * body that reached the stub for the user id.
 */
package com.jy.t11.core.env;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.R;
import com.jy.t11.core.cache.ApiCacheManager;
import com.jy.t11.core.manager.ApiManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.backend.BackendStub;

/**
 * Environment switch: a custom base URL entered on the env screen is stored under the keys
 * ApiManager reads, so after the restart the app talks to it; switching the test user there then
 * asks that backend for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvSwitchTest {
    /**
     * Route called by the user switch; the stub records the path and body of each request in two
     * lists at matching positions.
     */
    static final String FIND_USER = "market-rpc/IUserRpcService/findUserByUserId";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        // With the cache off, every call reaches the stub, so its recorded bodies reflect each
        // request of this test.
        ApiCacheManager.getInstance().enabled = false;
        // Clearing both singletons makes the next getInstance build them anew from this run's
        // settings.
        SPManager.instance = null;
        ApiManager.instance = null;
        // Built directly rather than through BackendTestSupport.start, so the env screen itself
        // routes the app to it.
        stub = new BackendStub(tmp.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void customBaseUrlIsUsedAfterRestartAndServesTheUserSwitch() throws Exception {
        ActivityController<EnvSwitchActivity> env = Robolectric.buildActivity(EnvSwitchActivity.class).setup();
        env.get().baseUrlEdit.setText(stub.baseUrl());
        // Unchecked, the switch stores custom_base_url_need_encry as false, so the stub receives
        // plain bodies.
        env.get().baseUrlEncrySwitch.setChecked(false);
        env.get().findViewById(R.id.baseUrlChangeAction).performClick();
        assertEquals(stub.baseUrl(), SPManager.getInstance().getString("custom_base_url_key"));
        assertFalse(SPManager.getInstance().getBoolean("custom_base_url_need_encry"));
        // The screen exits the app to apply it; the next start reads the setting.
        env.pause().stop().destroy();
        // A kept instance would still hold its earlier base URL; a new one reads the two stored
        // keys.
        ApiManager.instance = null;
        assertEquals(stub.baseUrl(), ApiManager.getInstance().getBaseUrl());
        assertFalse(ApiManager.getInstance().isNeedEncry());

        // The canned answer gives id and token; the await below waits for UserManager to take that
        // id.
        reply(tmp.getRoot(), FIND_USER, OK + "{\"id\":\"10086\",\"token\":\"tk1\"}}");
        EnvSwitchActivity again = Robolectric.buildActivity(EnvSwitchActivity.class).setup().get();
        again.userEdit.setText("10086");
        again.findViewById(R.id.userChangeAction).performClick();
        await(() -> "10086".equals(UserManager.getInstance().getUserId()));
        // indexOf finds the first FIND_USER request, and bodies holds each body at the same index
        // as its path.
        String body = stub.bodies.get(stub.paths.indexOf(FIND_USER));
        assertTrue(body, body.contains("\"userId\":\"10086\""));
    }
}
