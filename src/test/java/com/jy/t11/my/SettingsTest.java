/*
 * Checks the settings screen against a backend stub: a canned update reply drives the version
 * text, and the recorded update request is inspected. Tapping quit and then confirming the dialog
 * must log the user out and finish the screen. Before each test, setUp starts the stub on a fresh
 * temporary folder and signs in user 1001; tearDown stops it afterwards.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.manager.UserManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/** Settings: the version check shows the current version and logging out clears the user. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * RPC path of the update check, used both to register its reply and to find its recorded
     * request.
     */
    static final String UPDATE = "jy-shop/IAppUpdateRpcService2/getNewApp";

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
    public void versionIsShownAndLogoutClearsTheUser() throws Exception {
        // OK opens the reply envelope, so the data object is followed by one more brace that
        // closes it.
        reply(dir, UPDATE, OK + "{\"fileVersion\":\"0\"}}");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // With this reply, the version text must come to start with the up-to-date message.
        await(() -> activity.versionTv.getText().toString().startsWith("已是最新版本"));
        // stub.paths and stub.bodies are parallel lists, so the index of the first update call
        // picks out that call's request body.
        assertTrue(stub.bodies.get(stub.paths.indexOf(UPDATE)).contains("\"deviceType\":\"ANDROID\""));

        activity.findViewById(R.id.ll_system_quit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前账户吗",
                ((TextView) dialog.findViewById(com.jy.t11.core.R.id.content)).getText().toString());
        dialog.findViewById(com.jy.t11.core.R.id.confirm_btn).performClick();

        // Both the in-memory and the stored login state must be cleared, not just one of them.
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(UserManager.getInstance().isLoggedInStored());
        assertTrue(activity.isFinishing());
    }
}
