package com.jy.t11;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnorio.widget.loading.dialog.LoadingDialog;
import com.jy.t11.core.manager.ApiManager;
import com.jy.t11.core.manager.SPManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stub.backend.BackendStub;

/**
 * Points the app at a BackendStub the way EnvSwitchActivity does (log uploads too, through their
 * saved setting), and waits for main-thread results.
 */
public final class BackendTestSupport {

    private BackendTestSupport() {
    }

    public static BackendStub start(File dataDir, boolean encrypt) throws Exception {
        // Singletons outlive the test's Application; rebuild them on this one.
        SPManager.instance = null;
        ApiManager.instance = null;
        // The loading dialog of an earlier test's screen must not be dismissed on this one.
        LoadingDialog.current = null;
        BackendStub stub = new BackendStub(dataDir);
        SPManager.getInstance().put("custom_base_url_key", stub.baseUrl());
        SPManager.getInstance().put("custom_base_url_need_encry", encrypt);
        SPManager.getInstance().put("custom_clog_url_key", stub.baseUrl());
        ApiManager.getInstance().initConfig();
        return stub;
    }

    public static void reply(File dataDir, String path, String text) throws Exception {
        File file = new File(dataDir, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Idles the main looper until done holds, at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
