/*
 * Checks the gate in LoadingPresenter that tells the view about start info only once the ads,
 * page-props and theme loads have all answered. Each load sets its own flag on success or on
 * failure, and the recording View counts how often onStartInfoSuccess is called and keeps its last
 * arguments. Tests reach the gate either through the stub backend or by calling the presenter's
 * callbacks directly, which controls the order in which answers arrive. attach must come before
 * any load; without a view nothing is requested. The theme load also stores the grey-theme switch
 * in SPManager.
 */
package com.jy.t11.presenter;

import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.contract.LoadingContract;
import com.jy.t11.core.bean.AdBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.manager.SPManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class LoadingPresenterTest {
    /**
     * The three requests behind the gate: ads, page props and the theme switch.
     */
    static final String AD = "market-app/IAppHomePageRpcService/queryAPPStartInfo";
    static final String PROP = "market-app/IAppHomePageRpcService/queryPagePropsByCode";
    static final String THEME = "market-rpc/IPagePropsRpcService/findPageProps";

    /**
     * Only onStartInfoSuccess is recorded; the loading and failure hooks are left empty because
     * the gate alone is under test.
     */
    static class View implements LoadingContract.View {
        int shown;
        List<AdBean> ads;
        HomePropBean prop;

        @Override
        public void onStartInfoSuccess(List<AdBean> adList, HomePropBean homeProp) {
            shown++;
            ads = adList;
            prop = homeProp;
        }

        @Override
        public void showLoading(String key) {
        }

        @Override
        public void hideLoading(String key) {
        }

        @Override
        public void onFailure(ApiBean apiBean) {
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;
    /**
     * JUnit makes a new test instance per test, so every test gets a fresh presenter, view and
     * flags.
     */
    LoadingPresenter presenter = new LoadingPresenter();
    View view = new View();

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
    public void startInfoShownOnceAdsPropsAndThemeHaveAnswered() throws Exception {
        reply(dir, AD, "{\"rtnStatus\":\"0\",\"data\":[{\"imageUrl\":\"a.png\"}]}");
        reply(dir, PROP, "{\"rtnStatus\":\"0\",\"data\":{\"video_url\":\"v.mp4\"}}");
        reply(dir, THEME, "{\"rtnStatus\":\"0\",\"data\":[{\"value\":\"0\"}]}");
        presenter.attach(null, view);

        presenter.loadData(true, true);
        // The test waits for the first call, then asserts exactly one, so answers arriving
        // separately must not tell the view twice.
        await(() -> view.shown > 0);

        assertEquals(1, view.shown);
        assertEquals("a.png", view.ads.get(0).imgUrl);
        assertEquals("v.mp4", view.prop.getVideoUrl());
        assertTrue(stub.paths.containsAll(Arrays.asList(AD, PROP, THEME)));
    }

    @Test
    public void gateWaitsForEachResultAndAReloadClosesIt() throws Exception {
        presenter.attach(null, view);
        presenter.loadSadTheme(); // no reply file: the failure still counts as answered
        await(() -> presenter.themeLoaded);
        // Calling the callbacks directly lets the test choose which answer comes last.
        presenter.propCallback.success(props("v.mp4"));
        // Still 0: the ads have not answered yet.
        assertEquals(0, view.shown);
        // A failed ad load also counts as answered, and it leaves the ads null.
        presenter.adCallback.failure(null);
        assertEquals(1, view.shown);
        assertNull(view.ads);
        assertEquals("v.mp4", view.prop.getVideoUrl());

        presenter.loadHomeProp(true); // props must answer again before the view is told
        // An ad answer alone does not reopen the gate. The reload's props request has no reply
        // file here, so it fails, and that failure is what makes the second call with prop null.
        presenter.adCallback.success(ads("b.png"));
        assertEquals(1, view.shown);
        await(() -> view.shown == 2);
        assertEquals("b.png", view.ads.get(0).imgUrl);
        assertNull(view.prop);
    }

    @Test
    public void skippedLoadsCountAsAnsweredWithoutRequest() throws Exception {
        reply(dir, THEME, "{\"rtnStatus\":\"0\",\"data\":[{\"value\":\"0\"}]}");
        presenter.attach(null, view);

        presenter.loadData(false, false);
        // Loads that are skipped set their flags at once and send nothing, so only the theme still
        // has to answer.
        assertTrue(presenter.adLoaded && presenter.propLoaded);
        assertEquals(0, view.shown);
        await(() -> view.shown == 1);

        assertNull(view.ads);
        assertNull(view.prop);
        // Only THEME was requested, which shows the skipped loads made no call.
        assertEquals(singletonList(THEME), stub.paths);
    }

    @Test
    public void greyThemeSwitchIsStored() throws Exception {
        presenter.attach(null, view);
        // A theme answer with code grey_theme_switch and value 1 stores true under key_sad_theme.
        reply(dir, THEME, "{\"rtnStatus\":\"0\",\"data\":[{\"code\":\"grey_theme_switch\",\"value\":\"1\"}]}");
        presenter.loadSadTheme();
        await(() -> presenter.themeLoaded);
        assertTrue(SPManager.getInstance().getBoolean("key_sad_theme"));

        // The flag is reset so the next await waits for the new answer instead of passing on the
        // old one.
        presenter.themeLoaded = false;
        // Data without that code stores false.
        reply(dir, THEME, "{\"rtnStatus\":\"0\",\"data\":[]}");
        presenter.loadSadTheme();
        await(() -> presenter.themeLoaded);
        assertFalse(SPManager.getInstance().getBoolean("key_sad_theme"));
    }

    @Test
    public void nothingIsRequestedWithoutView() throws Exception {
        presenter.loadData(false, false);
        presenter.loadData(true, true);
        // The sleep and the main-looper idle give any stray request or callback time to run before
        // the assertions.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(presenter.adLoaded || presenter.propLoaded || presenter.themeLoaded);
        assertTrue(stub.paths.isEmpty());
    }

    /**
     * Builds the list bean an ad callback receives, with one ad.
     */
    static ArrBean<AdBean> ads(String imgUrl) {
        AdBean ad = new AdBean();
        ad.imgUrl = imgUrl;
        ArrBean<AdBean> bean = new ArrBean<>();
        bean.setData(singletonList(ad));
        return bean;
    }

    /**
     * Builds the object bean a props callback receives.
     */
    static ObjBean<HomePropBean> props(String videoUrl) {
        HomePropBean prop = new HomePropBean();
        prop.setVideoUrl(videoUrl);
        ObjBean<HomePropBean> bean = new ObjBean<>();
        bean.setData(prop);
        return bean;
    }
}
