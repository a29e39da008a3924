package com.jy.t11.order;

import android.app.Dialog;

import com.jy.t11.ArouterTestSupport;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.ScreenSupport;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.cache.ApiCacheManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.UserManager;

import java.io.File;

import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/** A logged-in user against a backend stand-in fed from the test's folder, and the top notice shown last. */
final class OrderTestSupport {
    static final String OK = "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":";

    private OrderTestSupport() {
    }

    static BackendStub start(File dir) throws Exception {
        ApiCacheManager.getInstance().enabled = false;
        BackendStub stub = BackendTestSupport.start(dir, false);
        // LoginInterceptor drops a route that an earlier test opened less than a second ago.
        AppConfigManager.getInstance().setRouteInfo(null);
        UserManager.instance = null;
        UserBean user = new UserBean();
        user.setId("1001");
        user.setToken("tk");
        UserManager.getInstance().setUser(user);
        return stub;
    }

    static void stop(BackendStub stub) throws Exception {
        ApiCacheManager.getInstance().enabled = true;
        stub.stop();
        UserManager.instance = null;
        ArouterTestSupport.reset();
    }

    /** Whether any dialog shown so far showed text (ToastUtils shows its notices as top sheet dialogs). */
    static boolean dialogShowed(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (ScreenSupport.texts(dialog.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The body of the last request the app sent to path. */
    static String lastBody(BackendStub stub, String path) {
        return stub.bodies.get(stub.paths.lastIndexOf(path));
    }

    static long calls(BackendStub stub, String path) {
        return stub.paths.stream().filter(path::equals).count();
    }
}
