package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.jy.t11.ArouterTestSupport;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.cache.ApiCacheManager;
import com.jy.t11.core.manager.AppConfigManager;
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
 * Job 34, change the bound phone: the user proves the old number with an SMS code, then enters
 * the new number and its code, and the new number is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeBoundPhoneTest {
    static final String OK = "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":null}";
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
        ApiCacheManager.getInstance().enabled = false;
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        // LoginInterceptor drops a route that an earlier test opened less than a second ago.
        AppConfigManager.getInstance().setRouteInfo(null);
        UserManager.instance = null;
        UserBean user = new UserBean();
        user.setId("1001");
        user.setToken("tk");
        UserManager.getInstance().setUser(user);
        for (String path : new String[]{SEND, CHECK, MOBILE, UPDATE}) {
            reply(dir, path, OK);
        }
    }

    @After
    public void tearDown() throws Exception {
        ApiCacheManager.getInstance().enabled = true;
        stub.stop();
        UserManager.instance = null;
        ArouterTestSupport.reset();
    }

    @Test
    public void oldNumberIsVerifiedThenTheNewOneIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AuthUserActivity.class)
                .putExtra("phone", "138****5678").putExtra("releaseCount", 2);
        AuthUserActivity auth = Robolectric.buildActivity(AuthUserActivity.class, intent).setup().get();
        assertEquals("本月还有2次修改机会", auth.countText.getText().toString());
        assertEquals("请输入138****5678收到的短信验证码", auth.phoneText.getText().toString());

        auth.smsButton.performClick();
        await(() -> stub.paths.contains(SEND) && !auth.smsButton.isEnabled());
        auth.smsEdit.setText("123456");
        auth.confirmButton.performClick();
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ModifyPhoneActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(stub.bodies.get(stub.paths.indexOf(CHECK)).contains("\"verifyCode\":\"123456\""));
        assertTrue(auth.isFinishing());

        ModifyPhoneActivity modify = Robolectric.buildActivity(ModifyPhoneActivity.class, next[0]).setup().get();
        ((EditText) modify.findViewById(R.id.modify_phone)).setText("13900001111");
        await(() -> stub.paths.contains(MOBILE));
        modify.findViewById(R.id.modify_get_sms).performClick();
        await(() -> stub.paths.lastIndexOf(SEND) > stub.paths.indexOf(SEND));
        ((EditText) modify.findViewById(R.id.modify_sms)).setText("654321");
        await(() -> modify.findViewById(R.id.modify_confirm).isEnabled());
        modify.findViewById(R.id.modify_confirm).performClick();
        await(modify::isFinishing);

        String update = stub.bodies.get(stub.paths.indexOf(UPDATE));
        assertTrue(update.contains("\"mobile\":\"13900001111\""));
        assertTrue(update.contains("\"verifyCode\":\"654321\""));
    }
}
