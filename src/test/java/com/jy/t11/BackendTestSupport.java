/*
 * Sets up and tears down each backend-driven test and reads back what the app sent. start() nulls
 * the app's singletons, turns reply caching off, saves the stub's URL in the settings and has
 * ApiManager read them; stop() undoes this, so the two pair as @Before and @After. signIn puts a
 * user into UserManager, and reply writes dataDir/<path>.json in the directory the stub is built
 * on. calls, bodies and lastBody read the stub's paths and bodies lists, which they treat as
 * parallel by index, and await pumps the main looper until a condition holds.
 */
package com.jy.t11;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnorio.widget.loading.dialog.LoadingDialog;
import com.alsan.paylib.PayAPI;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.cache.ApiCacheManager;
import com.jy.t11.core.manager.ApiManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.home.manager.HomeDialogManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stub.backend.BackendStub;

/**
 * Points the app at a BackendStub the way EnvSwitchActivity does (log uploads too, through their
 * saved setting) with the app's singletons fresh, signs a user in, and waits for main-thread results.
 */
public final class BackendTestSupport {
    /** The app's envelope of a successful reply, up to its data. */
    public static final String OK = "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":";

    private BackendTestSupport() {
    }

    public static BackendStub start(File dataDir, boolean encrypt) throws Exception {
        // Singletons outlive the test's Application; rebuild them on this one.
        SPManager.instance = null;
        ApiManager.instance = null;
        UserManager.instance = null;
        StoreOptionManager.instance = null;
        AppConfigManager.instance = null;
        HomeDialogManager.instance = null;
        // A reply cached, a tap or a route (LoginInterceptor) of an earlier test must not count here,
        // nor the loading dialog of its screen be dismissed on this one.
        ApiCacheManager.getInstance().enabled = false;
        ClickUtil.lastClickTime = 0;
        LoadingDialog.current = null;
        BackendStub stub = new BackendStub(dataDir);
        // These values go in only after SPManager was rebuilt above, and initConfig comes last so
        // ApiManager reads them. One stub URL serves both API calls and log uploads.
        SPManager.getInstance().put("custom_base_url_key", stub.baseUrl());
        SPManager.getInstance().put("custom_base_url_need_encry", encrypt);
        SPManager.getInstance().put("custom_clog_url_key", stub.baseUrl());
        ApiManager.getInstance().initConfig();
        return stub;
    }

    /** Stops the stand-in and drops the user, store and routes the test left behind. */
    public static void stop(BackendStub stub) throws Exception {
        stub.stop();
        // Caching is turned back on, and the user is cleared before the UserManager instance is
        // dropped. ARouter's flags are reset last.
        ApiCacheManager.getInstance().enabled = true;
        UserManager.getInstance().setUser(null);
        UserManager.instance = null;
        StoreOptionManager.instance = null;
        AppConfigManager.instance = null;
        HomeDialogManager.instance = null;
        // A paid answer is only ever the test's own; the next test starts unpaid.
        PayAPI.setPaidAnswerForTest(false);
        ArouterTestSupport.reset();
    }

    /** Signs user id in (token "tk") as a login does. */
    public static void signIn(String id) {
        signIn(id, user -> { });
    }

    /** Signs user id in, with the fields more sets. */
    public static void signIn(String id, Consumer<UserBean> more) {
        // more runs after id and token are set but before setUser, so it can add fields or
        // override either one.
        UserBean user = new UserBean();
        user.setId(id);
        user.setToken("tk");
        more.accept(user);
        UserManager.getInstance().setUser(user);
    }

    /**
     * Creates the subfolders that a slashed path such as
     * "market-app/IAppHomePageRpcService/queryAPPStartInfo" needs. Files.write replaces an
     * existing file, so a second reply for the same path wins over the first.
     */
    public static void reply(File dataDir, String path, String text) throws Exception {
        File file = new File(dataDir, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** How many requests the app sent to path. */
    public static long calls(BackendStub stub, String path) {
        return stub.paths.stream().filter(path::equals).count();
    }

    /** The bodies of every request the app sent to path, in the order they arrived. */
    public static List<String> bodies(BackendStub stub, String path) {
        List<String> bodies = new ArrayList<>();
        // paths and bodies are read at the same index i, so a request's path and its body must sit
        // at the same position in both lists.
        for (int i = 0; i < stub.paths.size(); i++) {
            if (stub.paths.get(i).equals(path)) {
                bodies.add(stub.bodies.get(i));
            }
        }
        return bodies;
    }

    /** The body of the last request the app sent to path. */
    public static String lastBody(BackendStub stub, String path) {
        // For a path never sent, lastIndexOf gives -1 and get(-1) throws. Use this only for paths
        // known to have been called.
        return stub.bodies.get(stub.paths.lastIndexOf(path));
    }

    /** Idles the main looper until done holds, at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one that is already true returns at once.
        // Each round runs the main looper's queued tasks, then sleeps 10 ms so background replies
        // can land. After 10 000 ms the final assertTrue fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
