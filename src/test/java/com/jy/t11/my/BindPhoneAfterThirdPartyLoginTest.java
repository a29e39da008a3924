package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.manager.UserManager;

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
 * Bind a phone after a WeChat login: the user without a phone enters one, gets an SMS
 * code, and the code logs in with the WeChat openId.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneAfterThirdPartyLoginTest {
    static final String SMS = "market-app/IAppRpcService/sendSmsVerifyCode";
    static final String BIND = "market-app/IAppRpcService/updateXcxMobileAndLogin";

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
    public void wechatUserBindsAPhoneAndIsLoggedIn() throws Exception {
        reply(dir, SMS, OK + "null}");
        reply(dir, BIND, OK + "{\"id\":\"2002\",\"token\":\"tk2\",\"mobile\":\"13812345678\",\"openId\":\"wx-open-1\"}}");
        BindRegisterPhoneActivity activity = openAndAskForTheCode();
        assertEquals(View.GONE, activity.phoneInputLayout.getVisibility());
        assertEquals("138 1234 5678", activity.sendPhoneText.getText().toString());
        String sms = stub.bodies.get(stub.paths.indexOf(SMS));
        assertTrue(sms.contains("\"mobile\":\"13812345678\"") && sms.contains("\"userId\":\"2002\"")
                && sms.contains("\"businessType\":5"));

        activity.phoneCode.getEditText().setText("123456");
        await(activity::isFinishing);
        String bind = stub.bodies.get(stub.paths.indexOf(BIND));
        assertTrue(bind.contains("\"openId\":\"wx-open-1\"") && bind.contains("\"validateCode\":\"123456\""));
        assertEquals("2002", UserManager.getInstance().getUserId());
        assertEquals("13812345678", UserManager.getInstance().getMobile());
    }

    @Test
    public void loginKeepsTheUsersWholeBenefitList() throws Exception {
        reply(dir, SMS, OK + "null}");
        reply(dir, BIND, OK + "{\"id\":\"2002\",\"token\":\"tk2\",\"openId\":\"wx-open-1\",\"redCardBenefitList\":"
                + "[{\"name\":\"a\"},{\"name\":\"b\"},{\"name\":\"c\"},{\"name\":\"d\"},{\"name\":\"e\"}]}}");
        BindRegisterPhoneActivity activity = openAndAskForTheCode();

        activity.phoneCode.getEditText().setText("123456");
        await(activity::isFinishing);
        assertEquals(5, UserManager.getInstance().getUser().getRedCardBenefitList().size());
    }

    /** Opens the screen as LoginActivity hands a WeChat user without a phone over, and asks for a code. */
    private BindRegisterPhoneActivity openAndAskForTheCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindRegisterPhoneActivity.class)
                .putExtra("accessType", 1)
                .putExtra("userBean", "{\"id\":\"2002\",\"openId\":\"wx-open-1\"}");
        BindRegisterPhoneActivity activity = Robolectric.buildActivity(BindRegisterPhoneActivity.class, intent).setup().get();
        activity.phoneEdit.setText("13812345678");
        activity.getVerifyCodeButton.performClick();
        await(() -> activity.verifyCodeLayout.getVisibility() == View.VISIBLE);
        return activity;
    }
}
