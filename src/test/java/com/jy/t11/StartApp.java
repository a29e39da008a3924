/*
 * Walks the app's opening screens against a live BackendStub. It points the saved URLs at the stub
 * and takes the package's launch intent. For each of up to four screens it builds the activity,
 * settles the looper, saves a PNG and taps agree on any dialog that is showing, then waits up to
 * 10 s for the next started intent. An implicit intent is resolved to a class through the package
 * manager before the next round. The walk ends when no next screen comes or after four screens,
 * and the stub's called paths are printed before stop().
 */
package com.jy.t11;

import static com.jy.t11.ScreenSupport.layout;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.content.pm.ResolveInfo;

import com.jy.t11.core.manager.ApiManager;
import com.jy.t11.core.manager.SPManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/**
 * The start command (README): does the host's part and no more. Starts the backend stand-in, points the
 * app's base-URL and log-upload settings at it, launches the launcher activity the manifest names, gives the consent
 * dialog the tap a new user gives, follows the screens the app opens, and writes each as a PNG under
 * target/screens/ with its visible texts printed. Run by name: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Unlike BackendTestSupport.start, there is no data dir here and no reset of singletons.
        BackendStub backend = new BackendStub();
        Application app = RuntimeEnvironment.getApplication();
        SPManager.getInstance().put("custom_base_url_key", backend.baseUrl());
        SPManager.getInstance().put("custom_base_url_need_encry", false);
        SPManager.getInstance().put("custom_clog_url_key", backend.baseUrl());
        ApiManager.getInstance().initConfig();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= 4; n++) {
            // The class name comes from the intent, and the intent is passed to the builder, so
            // each screen gets the extras the app put on it.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle(2000);
            shot(activity.getWindow().getDecorView(), new File(dir, n + "-" + type.getSimpleName() + ".png"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                shot(dialog.getWindow().getDecorView(), new File(dir, n + "-" + type.getSimpleName() + "-dialog.png"));
                // The id is looked up by name at run time. A dialog with no agree view is only
                // shot, never tapped.
                View agree = dialog.findViewById(app.getResources().getIdentifier("agree", "id", app.getPackageName()));
                if (agree != null) {
                    System.out.println("[start] tapping agree on the consent dialog");
                    agree.performClick();
                }
            }
            // Cleared first so the previous screen's intent is not reused. Polling in 50 ms
            // settles stops as soon as an intent arrives.
            intent = null;
            long end = System.currentTimeMillis() + 10_000;
            while (intent == null && System.currentTimeMillis() < end) {
                settle(50);
                intent = shadowOf(app).getNextStartedActivity();
            }
            // An intent with no component, such as one naming only an action, is limited to this
            // package and given the resolved activity's class. If nothing resolves, intent becomes
            // null and the walk stops.
            if (intent != null && intent.getComponent() == null) {
                intent.setPackage(app.getPackageName());
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                intent = info == null ? null : intent.setClassName(app, info.activityInfo.name);
            }
            System.out.println("[start] next screen: " + (intent == null ? "none" : intent.getComponent().getClassName()));
        }
        System.out.println("[start] backend calls: " + backend.paths);
        backend.stop();
    }

    /**
     * A do-while, so even a 0 ms settle idles the main looper once.
     */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    static void shot(View root, File file) throws Exception {
        // Lays the view out at 480x800 to match the bitmap, and the white fill shows behind
        // transparent parts. PNG is lossless, so the quality value 100 has no effect.
        layout(root, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] " + file.getName() + ": " + ScreenSupport.texts(root));
    }
}
