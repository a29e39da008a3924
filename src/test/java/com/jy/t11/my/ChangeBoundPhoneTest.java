/*
 * Runs the change-phone flow across AuthUserActivity and ModifyPhoneActivity against the backend
 * stub. setUp signs in and gives all four verify paths a null OK reply, so the test only steers
 * the screens and checks the recorded request bodies. AuthUserActivity gets the masked phone and
 * releaseCount through its intent, and ModifyPhoneActivity is built from the intent that the auth
 * screen started.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.jy.t11.BackendTestSupport;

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
 * Change the bound phone: the user proves the old number with an SMS code, then enters
 * the new number and its code, and the new number is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeBoundPhoneTest {
    static final String SEND = "market-vip/IMemberInfoRpcService/sendVerifyCode";
    static final String CHECK = "market-vip/IMemberInfoRpcService/checkVerifyCode";
    static final String MOBILE = "market-vip/IMemberInfoRpcService/checkMobile";
    static final String UPDATE = "market-vip/IMemberInfoRpcService/updateMobile";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        signIn("1001");
        // Every path the flow calls has a reply written before any screen opens.
        for (String path : new String[]{SEND, CHECK, MOBILE, UPDATE}) {
            reply(dir, path, OK + "null}");
        }
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void oldNumberIsVerifiedThenTheNewOneIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AuthUserActivity.class)
                .putExtra("phone", "138****5678").putExtra("releaseCount", 2);
        AuthUserActivity auth = Robolectric.buildActivity(AuthUserActivity.class, intent).setup().get();
        // The releaseCount extra of 2 appears in the remaining-changes text, and the masked phone
        // appears in the prompt.
        assertEquals("本月还有2次修改机会", auth.countText.getText().toString());
        assertEquals("请输入138****5678收到的短信验证码", auth.phoneText.getText().toString());

        auth.smsButton.performClick();
        // The wait needs both the recorded SEND and the disabled button, so the code is only typed
        // after the request has gone out.
        await(() -> stub.paths.contains(SEND) && !auth.smsButton.isEnabled());
        auth.smsEdit.setText("123456");
        auth.confirmButton.performClick();
        // Confirming sends CHECK with the typed code, starts ModifyPhoneActivity and finishes the
        // auth screen.
        Intent next = nextStarted();
        assertEquals(ModifyPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(stub.bodies.get(stub.paths.indexOf(CHECK)).contains("\"verifyCode\":\"123456\""));
        assertTrue(auth.isFinishing());

        ModifyPhoneActivity modify = Robolectric.buildActivity(ModifyPhoneActivity.class, next).setup().get();
        ((EditText) modify.findViewById(R.id.modify_phone)).setText("13900001111");
        // Typing the new number alone makes the screen call checkMobile, and the test waits for
        // that before asking for a code.
        await(() -> stub.paths.contains(MOBILE));
        modify.findViewById(R.id.modify_get_sms).performClick();
        // SEND was already called on the auth screen, so the second request is detected as a last
        // index beyond the first.
        await(() -> stub.paths.lastIndexOf(SEND) > stub.paths.indexOf(SEND));
        ((EditText) modify.findViewById(R.id.modify_sms)).setText("654321");
        // The confirm button is awaited until it is enabled, which happens after the number and
        // the code are filled.
        await(() -> modify.findViewById(R.id.modify_confirm).isEnabled());
        modify.findViewById(R.id.modify_confirm).performClick();
        await(modify::isFinishing);

        // UPDATE must carry the new number and the second code, 654321, not the first one.
        String update = stub.bodies.get(stub.paths.indexOf(UPDATE));
        assertTrue(update.contains("\"mobile\":\"13900001111\""));
        assertTrue(update.contains("\"verifyCode\":\"654321\""));
    }
}
