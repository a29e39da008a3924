/*
 * Covers two login paths against canned replies, with no user signed in. The first test queues the
 * SMS and login replies, types a spaced phone number, asks for a code, enters it, ticks the
 * agreement and taps login. It then checks both request bodies, and checks that UserManager holds
 * the returned id and token and has stored the login. The second test builds the home screen,
 * switches to the fourth tab, drains the activities the home screen started on its own, and
 * expects a tap on a gated entry to start LoginActivity.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.home.HomeActivity;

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
 * Login: the user asks for an SMS code, types it and is logged in; a logged-out tap on a
 * login-gated entry opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static final String SMS = "market-app/IAppRpcService/sendSmsVerifyCode";
    static final String LOGIN = "market-app/IAppRpcService/login";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        // No user is signed in here, and the gated-entry test depends on that.
        stub = BackendTestSupport.start(dir, false);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void smsCodeLoginStoresTheUser() throws Exception {
        // OK followed by null stands for a success with no data. The id and token in the login
        // reply are what UserManager must hold afterwards.
        reply(dir, SMS, OK + "null}");
        reply(dir, LOGIN, OK + "{\"id\":\"1001\",\"token\":\"tk\",\"mobile\":\"13812345678\",\"nickname\":\"小明\"}}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Spaces are typed in, yet the SMS body must carry the eleven digits alone, so the screen
        // strips them before sending.
        activity.phoneEdit.setText("138 1234 5678");
        activity.getCodeText.performClick();
        // Waits for the countdown to start before reading the SMS request body.
        await(() -> activity.countdown > 0);
        assertTrue(stub.bodies.get(stub.paths.indexOf(SMS)).contains("\"mobile\":\"13812345678\""));

        activity.codeEdit.setText("123456");
        activity.agreementCheck.setChecked(true);
        activity.loginText.performClick();
        // The screen finishing marks the end of the login; the stored user is only checked after
        // that.
        await(activity::isFinishing);

        assertTrue(stub.bodies.get(stub.paths.indexOf(LOGIN)).contains("\"validateCode\":\"123456\""));
        assertEquals("1001", UserManager.getInstance().getUserId());
        assertEquals("tk", UserManager.getInstance().getToken());
        assertTrue(UserManager.getInstance().isLoggedInStored());
    }

    @Test
    public void loggedOutTapOnAGatedEntryOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_4_lay).performClick();
        // Empties the queue of started intents, so that nextStarted below returns the one the
        // gated tap starts and not one the home screen opened.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the home frame opened itself
        }

        // 售后 is routed with need_login=168; LoginInterceptor sends a logged-out user to /my/login.
        home.findViewById(R.id.ll_my_ywc).performClick();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
