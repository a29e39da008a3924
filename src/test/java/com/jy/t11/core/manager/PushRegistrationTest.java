/*
 * Logs in through LoginActivity against a BackendStub, then checks two effects in order. First,
 * the JPush alias is set to the user id after a delay; then the Sobot unread broadcast opens a
 * chat for that user. JPushInterface and SobotApi keep what they were given in private static
 * fields, which stateOf reads by reflection. The broadcast is sent only after the alias await, so
 * the login has finished when the chat is started.
 */
package com.jy.t11.core.manager;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.my.LoginActivity;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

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

import static org.robolectric.Shadows.shadowOf;

/**
 * Push registration: logging in binds the JPush alias to the user id; the customer-service
 * notification broadcast then opens the Sobot chat for that user.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    /**
     * Login route; its canned reply supplies the id, token, mobile and nickname the app keeps for
     * the user.
     */
    static final String LOGIN = "market-app/IAppRpcService/login";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void loginBindsTheAliasAndTheChatNotificationOpensTheChat() throws Exception {
        reply(dir, LOGIN, OK + "{\"id\":\"10086\",\"token\":\"tk1\",\"mobile\":\"13800138000\",\"nickname\":\"小明\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The form is filled and the agreement ticked as a user would before tapping login.
        login.phoneEdit.setText("13800138000");
        login.codeEdit.setText("123456");
        login.agreementCheck.setChecked(true);
        login.loginText.performClick();

        // The alias is bound a few seconds after login (AppConfigManager.scheduleAliasBinding).
        await(() -> "10086".equals(stateOf(JPushInterface.class, null, "alias")));

        Application app = RuntimeEnvironment.getApplication();
        // setPackage makes the broadcast explicit to this app's package, so only its own receivers
        // get it.
        app.sendBroadcast(new Intent("sobot_unreadCountBrocast").setPackage(app.getPackageName()));
        // Receivers run on the main looper; idling it delivers the broadcast before the chat state
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Information chat = (Information) stateOf(SobotApi.class, null, "lastInformation");
        assertEquals("10086", stateOf(Information.class, chat, "partnerid"));
        // The chat carries the same origin tag as one started from the message center.
        assertEquals("其他", ((Map<?, ?>) stateOf(Information.class, chat, "customInfo")).get("【发起页面】"));
    }

    /** What the SDK stand-in was handed (its fields are private, as the SDK exposes no getters here). */
    static Object stateOf(Class<?> sdk, Object target, String name) {
        // Reflection failures become AssertionError, so callers need no throws clause and a wrong
        // field name fails the test.
        try {
            Field field = sdk.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
