/*
 * Plays WeChat's side of a sign-in. The test opens the login screen, builds the intent WeChat
 * would send back with an auth code, and checks that the manifest exposes the entry screen, the
 * pay entry and the refresh receiver. Building WXEntryActivity from that intent must finish it at
 * once. That must lead to a token request carrying the code and then a user request carrying the
 * token and open id from the reply. tearDown clears the channel code and user flag on the
 * UserManager instance so they do not leak into later tests.
 */
package com.jy.t11.wxapi;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.my.LoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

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
 * WeChat callbacks: WeChat starts the app's declared WXEntryActivity by name with the auth
 * code, which it posts as a WxEvent; the open login screen exchanges that code with the backend and
 * asks for the user with the token and open id it got.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbacksTest {
    /**
     * Backend paths for the code exchange and for the user lookup that follows it.
     */
    static final String TOKEN = "market-app/IAppRpcService/getAppAccessTokenOfCode";
    static final String USER = "market-app/IAppRpcService/getWxUserInfo";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendTestSupport.start(tmp.getRoot(), false);
    }

    @After
    public void tearDown() throws Exception {
        // getInstance returns the one shared UserManager, which lives beyond a single test, so the
        // values a login may set are reset here before the stub stops.
        UserManager.getInstance().setChannelCode(null);
        UserManager.getInstance().setUserFlag(false);
        BackendTestSupport.stop(stub);
    }

    @Test
    public void authCodeFromWeChatReachesTheLoginScreen() throws Exception {
        // The token reply supplies at-1 and open-1, which the user request must pass on as
        // accessToken and openId.
        BackendTestSupport.reply(tmp.getRoot(), TOKEN, OK + "{\"access_token\":\"at-1\",\"openid\":\"open-1\",\"unionid\":\"union-1\"}}");
        // The login screen is built before the callback, so there is a screen ready to take the
        // posted code.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent intent = authResponse("wx-code-1");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo entryInfo = pm.resolveActivity(intent, 0);
        // WeChat starts this activity from outside the app, so it must resolve by its explicit
        // name and be exported.
        assertTrue(entryInfo != null && entryInfo.activityInfo.exported);
        Intent pay = new Intent().setClassName("com.jy.t11", "com.jy.t11.wxapi.WXPayEntryActivity");
        assertTrue(pm.resolveActivity(pay, 0).activityInfo.exported);
        List<ResolveInfo> register = pm.queryBroadcastReceivers(new Intent(ConstantsAPI.ACTION_REFRESH_WXAPP), 0);
        // The first receiver for WeChat's refresh action must be AppRegister.
        assertEquals(AppRegister.class.getName(), register.get(0).activityInfo.name);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();

        // The entry screen has already finished during setup, before any backend call is checked.
        assertTrue(entry.isFinishing());
        // The user request follows the token exchange, so once it is recorded both calls are in
        // the stub's lists.
        await(() -> stub.paths.contains(USER));
        String body = stub.bodies.get(stub.paths.indexOf(TOKEN));
        // The body is passed as the failure message, so a mismatch shows what was actually sent.
        assertTrue(body, body.contains("wx-code-1"));
        JSONObject user = JSON.parseObject(stub.bodies.get(stub.paths.indexOf(USER)));
        assertEquals("at-1", user.getString("accessToken"));
        assertEquals("open-1", user.getString("openId"));
    }

    /** The intent WeChat starts the app's WXEntryActivity with after a sign-in (SendAuth) request. */
    static Intent authResponse(String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the SDK's success code; the code set next is what the app must exchange
        // with the backend.
        resp.errCode = 0;
        resp.code = code;
        Bundle extras = new Bundle();
        // toBundle writes the response fields into extras, which become the intent's extras below.
        resp.toBundle(extras);
        // The content, sdkVersion and package values are each put into their own extras and also
        // passed to the checksum call, so all three must stay the same in both places.
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdkVersion = 0x27000D00;
        String wechat = "com.tencent.mm";
        // WeChat names the app's package and <package>.wxapi.WXEntryActivity.
        Intent intent = new Intent().setClassName("com.jy.t11", "com.jy.t11.wxapi.WXEntryActivity");
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The command type marks the intent as the response to a SendAuth request.
        intent.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", wechat);
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, wechat));
        return intent;
    }
}
