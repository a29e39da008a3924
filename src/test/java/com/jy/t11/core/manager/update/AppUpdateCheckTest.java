/*
 * Runs the update check from Settings against a BackendStub. setUp configures XUpdate as the app
 * does at start, so checks post rather than get and go through UpdateHttpService to the stub.
 * Settings already queries the new-app route while loading, so the test waits for that request and
 * notes the path count before tapping the version row. Requests recorded after that point show
 * that the tap made its own call. The dialog shown must be a T11UpdateDialog that shows the
 * version label and the update notes.
 */
package com.jy.t11.core.manager.update;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.lastBody;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.dailog.T11UpdateDialog;
import com.jy.t11.my.R;
import com.jy.t11.my.SettingActivity;
import com.xuexiang.xupdate.XUpdate;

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

/**
 * App update check: tapping the version row in Settings asks XUpdate, which posts through
 * the app's UpdateHttpService; CustomUpdateParser reads the newer version and the prompter shows
 * T11UpdateDialog with its version and notes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckTest {
    /**
     * Route both the load-time check and the tap's check post to.
     */
    static final String NEW_APP = "jy-shop/IAppUpdateRpcService2/getNewApp";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        // What HomeActivity.checkAppUpdate sets up when the app starts.
        XUpdate.get().isGet(false);
        // Set before the activity is built, since Settings already checks while it loads.
        XUpdate.get().setIUpdateHttpService(new UpdateHttpService());
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        // The reply's fileVersion 10203 must appear in the dialog as v1.2.3, as asserted below,
        // along with the updateContent text.
        reply(dir, NEW_APP, OK + "{\"deviceType\":\"ANDROID\","
                + "\"fileVersion\":\"10203\",\"fileUrl\":\"http://127.0.0.1:1/t11.apk\",\"isForce\":0,"
                + "\"updateContent\":\"修复已知问题\"}}");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        await(() -> stub.paths.contains(NEW_APP));
        // Count of recorded paths before the tap, so the later subList holds only requests the tap
        // caused.
        int before = stub.paths.size();

        activity.findViewById(R.id.ll_cur_version).performClick();
        // The dialog appears only after the asynchronous request returns, so poll until the latest
        // dialog is of that type.
        await(() -> ShadowDialog.getLatestDialog() instanceof T11UpdateDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("v1.2.3", "修复已知问题")));
        assertTrue(stub.paths.subList(before, stub.paths.size()).contains(NEW_APP));
        // lastBody takes the most recent body for the route, here the one sent by the tap.
        String body = lastBody(stub, NEW_APP);
        assertTrue(body, body.contains("\"deviceType\":\"ANDROID\""));
    }
}
