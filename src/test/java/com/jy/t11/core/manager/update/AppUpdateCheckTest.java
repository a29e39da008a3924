package com.jy.t11.core.manager.update;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.lastBody;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.dailog.T11UpdateDialog;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.my.R;
import com.jy.t11.my.SettingActivity;
import com.xuexiang.xupdate.XUpdate;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/**
 * App update check: tapping the version row in Settings asks XUpdate, which posts through
 * the app's UpdateHttpService; CustomUpdateParser reads the newer version and the prompter shows
 * T11UpdateDialog with its version and notes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckTest {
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
        XUpdate.get().setIUpdateHttpService(new UpdateHttpService());
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        reply(dir, NEW_APP, OK + "{\"deviceType\":\"ANDROID\","
                + "\"fileVersion\":\"10203\",\"fileUrl\":\"http://127.0.0.1:1/t11.apk\",\"isForce\":0,"
                + "\"updateContent\":\"修复已知问题\"}}");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        await(() -> stub.paths.contains(NEW_APP));
        int before = stub.paths.size();

        activity.findViewById(R.id.ll_cur_version).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof T11UpdateDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("v1.2.3", "修复已知问题")));
        assertTrue(stub.paths.subList(before, stub.paths.size()).contains(NEW_APP));
        String body = lastBody(stub, NEW_APP);
        assertTrue(body, body.contains("\"deviceType\":\"ANDROID\""));
    }

    @Test
    public void forcedUpdateWhoseDownloadBreaksOffCanBeStartedAgain() throws Exception {
        // The apk server promises 100000 bytes and drops the connection after 20000.
        ServerSocket apk = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = apk.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                while (!in.readLine().isEmpty()) {
                }
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                out.write(new byte[20000]);
            } catch (Exception ignored) {
            }
        }).start();
        reply(dir, NEW_APP, OK + "{\"deviceType\":\"ANDROID\",\"fileVersion\":\"10203\",\"fileUrl\":"
                + "\"http://127.0.0.1:" + apk.getLocalPort() + "/t11.apk\",\"isForce\":1,\"updateContent\":\"修复已知问题\"}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.STORAGE_PERMISSIONS);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        await(() -> stub.paths.contains(NEW_APP));
        activity.findViewById(R.id.ll_cur_version).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof T11UpdateDialog);
        T11UpdateDialog dialog = (T11UpdateDialog) ShadowDialog.getLatestDialog();

        dialog.forceConfirmButton.performClick();
        await(() -> dialog.forceConfirmButton.getVisibility() == View.VISIBLE && dialog.progress > 0);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
        apk.close();
    }
}
