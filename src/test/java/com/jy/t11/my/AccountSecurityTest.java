/*
 * Checks the account and security settings screen against a backend stub. setUp signs in user 1001
 * with user code 880233, which the account-deletion URL must end with. The test reads the binding
 * states and unbinds WeChat through the confirm dialog. It waits for the reloaded states, then
 * opens account deletion.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/**
 * Account and security: the binding states are shown, unbinding WeChat sends type 3
 * and reloads the states, and account deletion opens its page for the user's code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    /**
     * INFO is fetched when the screen opens and again after an unbind; UNBIND's recorded body is
     * the one checked.
     */
    static final String INFO = "market-vip/IMemberInfoRpcService/findAccountAndSafeInfo";
    static final String UNBIND = "market-vip/IMemberInfoRpcService/unbindUserAuth";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        // The lambda sets the user code that the deletion URL must end with.
        signIn("1001", user -> user.setUserCode("880233"));
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void bindingStatesShowAndWechatUnbinds() throws Exception {
        reply(dir, INFO, OK + "{\"mobile\":\"138****5678\",\"wechatFlag\":1,\"alipayFlag\":0,\"mobileRemainTimes\":2}}");
        reply(dir, UNBIND, OK + "null}");
        PersonalSettingActivity activity = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        // Polls because the info reply arrives asynchronously; contentEquals compares the
        // CharSequence from getText without converting it.
        await(() -> "已绑定".contentEquals(activity.wxText.getText()));
        assertEquals("138****5678", activity.phoneText.getText().toString());
        assertEquals("未绑定", activity.zfbText.getText().toString());

        // INFO is replaced before the click so that the reload after the unbind returns wechatFlag
        // 0; replacing it afterwards could let the reload return the old state.
        reply(dir, INFO, OK + "{\"mobile\":\"138****5678\",\"wechatFlag\":0,\"alipayFlag\":0,\"mobileRemainTimes\":2}}");
        activity.findViewById(R.id.setting_wx_lay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认解绑微信账号吗",
                ((TextView) dialog.findViewById(com.jy.t11.core.R.id.content)).getText().toString());
        dialog.findViewById(com.jy.t11.core.R.id.confirm_btn).performClick();

        await(() -> "未绑定".contentEquals(activity.wxText.getText()));
        // The first UNBIND body must carry identityType 3.
        assertTrue(stub.bodies.get(stub.paths.indexOf(UNBIND)).contains("\"identityType\":3"));

        activity.findViewById(R.id.setting_account_del_lay).performClick();
        // The next started intent's curUrl must end with the deletion path followed by the code
        // set in setUp.
        assertTrue(nextStarted().getStringExtra("curUrl").endsWith("/account/delete?userCode=880233"));
    }
}
