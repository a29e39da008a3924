package com.jy.t11.wxapi;

import static com.jy.t11.BackendTestSupport.await;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.jy.t11.ArouterTestSupport;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.cache.ApiCacheManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.my.LoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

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
 * Job 85, WeChat callbacks: WeChat answers a sign-in with the auth code to WXEntryActivity, which
 * posts it as a WxEvent; the open login screen exchanges that code with the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbacksTest {
    static final String TOKEN = "market-app/IAppRpcService/getAppAccessTokenOfCode";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        ApiCacheManager.getInstance().enabled = false;
        stub = BackendTestSupport.start(tmp.getRoot(), false);
    }

    @After
    public void tearDown() throws Exception {
        UserManager.getInstance().setChannelCode(null);
        UserManager.getInstance().setUserFlag(false);
        ApiCacheManager.getInstance().enabled = true;
        stub.stop();
        ArouterTestSupport.reset();
    }

    @Test
    public void authCodeFromWeChatReachesTheLoginScreen() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, authResponse("wx-code-1")).setup().get();

        assertTrue(entry.isFinishing());
        await(() -> stub.paths.contains(TOKEN));
        String body = stub.bodies.get(stub.paths.indexOf(TOKEN));
        assertTrue(body, body.contains("wx-code-1"));
    }

    /** The intent WeChat starts the app's WXEntryActivity with after a sign-in (SendAuth) request. */
    static Intent authResponse(String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdkVersion = 0x27000D00;
        String wechat = "com.tencent.mm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", wechat);
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, wechat));
        return intent;
    }
}
