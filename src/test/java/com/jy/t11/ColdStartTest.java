/*
 * Drives a first launch end to end against the stub. setUp writes the three start replies and then
 * starts the backend; the test builds LoadingActivity, taps agree on the consent dialog and checks
 * the intent the launcher starts next. The asserts tie each reply to what it carries onward: the
 * prop reply's video_url in the "prop" extra, the ad reply as the "adList" JSON string, and the
 * theme reply's grey_theme_switch of "1" as the saved key_sad_theme flag.
 */
package com.jy.t11;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.jy.t11.core.bean.AdBean;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.home.StoreInitStateActivity;

import java.io.File;
import java.util.List;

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
 * Cold start: a new user launches the app, agrees on the consent dialog, the three start
 * replies arrive and the launcher hands them on. No store is selected yet, so it opens the store
 * initial state rather than the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ColdStartTest {
    /**
     * Request paths as the stub records them. reply() stores each one as <path>.json under the
     * temporary folder.
     */
    static final String AD = "market-app/IAppHomePageRpcService/queryAPPStartInfo";
    static final String PROP = "market-app/IAppHomePageRpcService/queryPagePropsByCode";
    static final String THEME = "market-rpc/IPagePropsRpcService/findPageProps";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        // Each reply is OK's envelope, then the data, then a closing brace, so together they form
        // one whole JSON object.
        reply(dir, AD, OK + "[{\"imageUrl\":\"start-ad.png\",\"pageType\":0,\"showTime\":3,\"targetType\":0}]}");
        reply(dir, PROP, OK + "{\"video_url\":\"brand.mp4\",\"privacy_policy\":\"<p>隐私政策</p>\"}}");
        reply(dir, THEME, OK + "[{\"code\":\"grey_theme_switch\",\"value\":\"1\"}]}");
        // The stub starts only after all three replies are on disk, with the encryption setting
        // off.
        stub = BackendTestSupport.start(dir, false);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void agreeingOpensTheStoreInitStateWithTheStartData() throws Exception {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("consent dialog", consent);
        consent.findViewById(R.id.agree).performClick();
        assertTrue(SPManager.getInstance().getBoolean("app_agree_use"));

        Intent next = nextStarted();
        // A new user has no selected store yet, so the start data goes to the store initial state.
        assertEquals(StoreInitStateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        HomePropBean prop = (HomePropBean) next.getSerializableExtra("prop");
        assertEquals("brand.mp4", prop.getVideoUrl());
        List<AdBean> ads = JSON.parseArray(next.getStringExtra("adList"), AdBean.class);
        assertEquals(1, ads.size());
        // The reply sends imageUrl, and the bean exposes it as imgUrl, so this checks that the one
        // field reaches the other.
        assertEquals("start-ad.png", ads.get(0).imgUrl);
        assertTrue(SPManager.getInstance().getBoolean("key_sad_theme"));
    }
}
