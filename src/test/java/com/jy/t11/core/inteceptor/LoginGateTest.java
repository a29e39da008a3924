/*
 * Checks LoginInterceptor through two entry points, each test with a running BackendStub. The
 * first opens a route that needs login from a deep link, with no user signed in. It builds
 * HomeActivity first and clears the started-activity queue, so only the start caused by the link
 * is seen. The second signs in and taps the account row in Settings twice, and expects only the
 * first tap to start a screen.
 */
package com.jy.t11.core.inteceptor;

import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.router.SchemeFilterActivity;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.my.LoginActivity;
import com.jy.t11.my.PersonalSettingActivity;
import com.jy.t11.my.R;
import com.jy.t11.my.SettingActivity;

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
 * Route login gate and double-tap guard (LoginInterceptor): a need_login route sends a
 * logged-out user to login, and a second tap on the same row within a second opens nothing more.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        // Both tests need the stub; only the second signs in, so the first stays logged out.
        stub = BackendTestSupport.start(tmp.getRoot(), false);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void loggedOutCouponLinkOpensLogin() throws Exception {
        // Home is the app's root screen and answers the interceptor's one-tap-login event.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Drops activities started while home set up, so nextStarted returns the one the link
        // causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Robolectric.buildActivity(SchemeFilterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("shop://app.example/user/coupon/home"))).setup();

        // The coupon route needs login, so the logged-out user is sent to LoginActivity instead of
        // the coupon screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void secondTapWithinASecondOpensNothing() throws Exception {
        signIn("10086");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.ll_account_secure).performClick();
        Intent first = nextStarted();
        assertEquals(PersonalSettingActivity.class.getName(), first.getComponent().getClassName());
        // The pageUrl extra carries the route path that was opened.
        assertEquals("/my/accountInfoSetting", first.getStringExtra("pageUrl"));

        settings.findViewById(R.id.ll_account_secure).performClick();
        // Waiting and then idling the main looper lets work posted by the second tap run, so a
        // late start would still be caught.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the second tap started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
