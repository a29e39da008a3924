package com.jy.t11.zxing;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static com.jy.t11.home.HomeTestSupport.enterStore;
import static com.jy.t11.home.HomeTestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.event.DeskEvent;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.web.CommonWebActivity;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.ProductDetailActivity;
import com.jy.t11.my.GiftBindActivity;
import com.jy.t11.my.LoginActivity;
import com.jy.uniapp.util.UniAppUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import de.greenrobot.event.Subscribe;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import stub.backend.BackendStub;

/**
 * Scan QR/barcode: the home scan button opens /zxing/capture; an album image goes through
 * the decoder and its code decides the target (the `from` extra first, then the code's form).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQrBarcodeTest {
    /**
     * Path of the UPC lookup; tests find its request body in stub.bodies at the index of its first
     * entry in stub.paths.
     */
    static final String UPC = "jy-psc/ILoadSkuDetailInfoRpcService/scanUpc2Load";
    /**
     * Already carries a query (deskNo=8), so the screen is expected to append the user with "&",
     * giving TABLE + "&userId=U1".
     */
    static final String TABLE = "https://h5.t11.test/gzh/confirmOrder/index?deskNo=8";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;
    Application app;
    /**
     * Every controller opened, in order: tearDown takes each one down, and scan finds the
     * controller of its activity here to pause and resume it.
     */
    List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Filled by onDeskEvent; it only receives events after the register call in the from-3 part.
     */
    final List<String> deskResults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens, so the capture screen finds these permissions already
        // held.
        shadowOf(app).grantPermissions(PermissionUtil.SCAN_PERMISSIONS);
        shadowOf(app).grantPermissions(PermissionUtil.STORAGE_PERMISSIONS);
        // The device's player takes the beep sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Store 77 is the selected store at the start of every test; the store-code test switches
        // from it to 88.
        enterStore(store("77", "静安店"));
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            // Every screen is taken down, including ones a test has already left, so none outlives
            // the backend stopped below.
            screen.pause().stop().destroy();
        }
        // Runs in every test, including those that never registered this object.
        EventBusUtils.unregister(this);
        UniAppUtil.getInstance().release();
        BackendTestSupport.stop(stub);
    }

    @Test
    public void homeScanDecodesAnAlbumQrCodeAndOpensTheProductOfItsUpc() throws Exception {
        // The trailing "}}" closes both the data object and the envelope that OK opens.
        reply(dir, UPC, OK + "{\"skuId\":901,\"storeId\":\"77\"}}");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        screens.add(home);
        home.get().findViewById(com.jy.t11.home.R.id.iv_home_scan).performClick();
        // The scan button must start the capture screen with from=1, the home case that routes by
        // the code's form.
        Intent open = nextStarted();
        assertEquals(MicroCaptureActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("from", 0));

        // Reuses the intent that home started, so the `from` extra under test is the one home put
        // on it.
        scan(capture(open), qr("6901234567892"));
        Intent product = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(901L, product.getLongExtra("skuId", 0));
        assertEquals("77", product.getStringExtra("storeId"));
        // The lookup must send the decoded text as upcCode; skuId 901 and storeId 77 from the
        // reply become the product extras above.
        assertTrue(stub.bodies.get(stub.paths.indexOf(UPC)).contains("\"upcCode\":\"6901234567892\""));
    }

    @Test
    public void fromTwoReturnsTheCodeAndFromThreePostsItAsDeskEvent() throws Exception {
        MicroCaptureActivity gift = capture(2);
        scan(gift, qr("8800123_ZX90"));
        // Finishing happens after the picked image is decoded, so the test waits for it rather
        // than checking at once.
        await(gift::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(gift).getResultCode());
        // With from=2 the raw text comes back as the "result" extra of an OK result instead of
        // being routed.
        assertEquals("8800123_ZX90", shadowOf(gift).getResultIntent().getStringExtra("result"));

        // Registered only now, before the from-3 screen opens, so the DeskEvent posted by that
        // screen reaches onDeskEvent.
        EventBusUtils.register(this);
        MicroCaptureActivity web = capture(3);
        scan(web, qr("desk-12"));
        await(() -> deskResults.contains("desk-12"));
        assertTrue(web.isFinishing());
    }

    @Subscribe
    public void onDeskEvent(DeskEvent event) {
        deskResults.add(event.getResult());
    }

    @Test
    public void tableOrderCodeOpensTheOrderPageWithTheUserAfterLogin() throws Exception {
        MicroCaptureActivity activity = capture(1);
        scan(activity, qr(TABLE));
        // A guest who scans a table code is sent to login first.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("U1");
        // The LoginEvent is what the waiting capture screen takes as its cue to go on with the
        // table link, now with user U1.
        EventBusUtils.post(new LoginEvent(true, null));
        Intent web = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The link opened after login gets userId and a timeStamp; the time varies, so only the
        // prefix is compared.
        assertTrue(web.getStringExtra("curUrl"), web.getStringExtra("curUrl").startsWith(TABLE + "&userId=U1&timeStamp="));
        assertEquals("桌码点餐", web.getStringExtra("title"));
        assertTrue(activity.isFinishing());

        scan(capture(1), qr(TABLE));
        // A second scan by a user who is already signed in appends only "&userId=U1", with no
        // timeStamp, so the two paths differ.
        assertEquals(TABLE + "&userId=U1", nextStarted().getStringExtra("curUrl"));
    }

    @Test
    public void storeCodeSwitchesTheStoreAndOtherLinksOpenTheirPages() throws Exception {
        List<LocationListBean> stores = new ArrayList<>(List.of(store("77", "静安店"), store("88", "徐汇店")));
        // Both stores are set on the manager directly, so storeId=88 in the code matches a known
        // store.
        StoreOptionManager.getInstance().locations = stores;
        String storeCode = "https://h5.t11.test/gzh/pushAppAndwx?storeId=88&use=1";
        scan(capture(1), qr(storeCode));
        Intent web = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // A store code opens its link unchanged and also makes 88 the selected store.
        assertEquals(storeCode, web.getStringExtra("curUrl"));
        assertEquals("88", StoreOptionManager.getInstance().getSelectedLocationId());

        scan(capture(1), qr("https://www.t11.test/news/1"));
        // Any other https link opens in the web page unchanged.
        assertEquals("https://www.t11.test/news/1", nextStarted().getStringExtra("curUrl"));

        scan(capture(1), qr("https://h5.t11.test/scanToCheck?storeId=77"));
        // The mini-program opens asynchronously, so the test waits for the handle to appear.
        await(() -> UniAppUtil.getInstance().uniMP != null);
        // What the mini-program SDK stand-in was handed (its handle keeps it private).
        Field config = UniAppUtil.getInstance().uniMP.getClass().getDeclaredField("configuration");
        config.setAccessible(true);
        // The storeId query of the scanToCheck link is carried into the mini-program route:
        // "...?storeId=77" becomes "pages/easyScan/index?storeId=77".
        assertEquals("pages/easyScan/index?storeId=77",
                ((UniMPOpenConfiguration) config.get(UniAppUtil.getInstance().uniMP)).redirectPath);
    }

    @Test
    public void giftCardCodeOpensTheBindingPageForAUserAndLoginForAGuest() throws Exception {
        scan(capture(1), qr("8800123_ZX90"));
        // A gift-card code (digits, "_", then a secret) sends a guest to login.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("U1");
        scan(capture(1), qr("8800123_ZX90"));
        Intent bind = nextStarted();
        assertEquals(GiftBindActivity.class.getName(), bind.getComponent().getClassName());
        // A signed-in user gets the binding page, with the whole text as cartNumAndSecret.
        assertEquals("8800123_ZX90", bind.getStringExtra("cartNumAndSecret"));
    }

    @Test
    public void unreadableImagesUnknownTextsAndUnknownUpcsShowAHint() throws Exception {
        MicroCaptureActivity activity = capture(1);
        // A blank 200×200 image holds no code, so decoding fails.
        scan(activity, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        await(() -> hint().contains("识别失败，请换一张图片"));
        // hint() reads the latest dialog; without this reset the next await would be satisfied at
        // once by the previous dialog.
        ShadowDialog.reset();
        // "hello" decodes but matches no known form, so it gets the same hint.
        scan(activity, qr("hello"));
        await(() -> hint().contains("识别失败，请换一张图片"));

        // No reply for the UPC path: the stand-in answers with an error envelope.
        scan(activity, qr("6901234567892"));
        await(() -> hint().contains("未找到该商品"));
        assertTrue(stub.paths.contains(UPC));
    }

    /** A live scan of an unknown UPC shows the hint and the camera scans again; a reply after the screen was left does not crash it. */
    @Test
    public void aLiveScanOfAnUnknownUpcScansAgainAndALateReplyIsHarmless() throws Exception {
        // A reply with skuId 0 counts as a product that was not found.
        reply(dir, UPC, OK + "{\"skuId\":0}}");
        MicroCaptureActivity activity = capture(1);
        liveScan(activity, "6901234567892");
        await(() -> hint().contains("未找到该商品"));
        // Runs three seconds of queued main-looper work, so any delayed restart has run; the
        // handler must not stay in its succeeded state.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(activity.handler.succeeded);

        ShadowDialog.reset();
        // This time the lookup fails with an error envelope instead of answering skuId 0.
        reply(dir, UPC, "{\"rtnStatus\":\"500\",\"rtnMsg\":\"网络繁忙\"}");
        liveScan(activity, "6901234567892");
        // The only screen opened in this test is at index 0; pausing it before the reply is
        // handled shows that a late answer still only shows the hint.
        screens.get(0).pause();
        await(() -> hint().contains("未找到该商品"));
        screens.get(0).resume();
        assertNotNull(activity.handler);
    }

    /** The camera's decoder hands the screen a code read from a preview frame. */
    static void liveScan(MicroCaptureActivity activity, String text) {
        // Clears pending main-looper work first, so the message sent below is the next task to
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        // The Result carries no raw bytes and no points; only its text and the EAN_13 format are
        // given.
        activity.handler.obtainMessage(R.id.decode_succeeded, new Result(text, null, null, BarcodeFormat.EAN_13)).sendToTarget();
        // Runs exactly the decode_succeeded message, so the screen starts its lookup while later
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    List<String> hint() {
        // Gives an empty list while no dialog exists, so awaits keep polling instead of failing on
        // null.
        return ShadowDialog.getLatestDialog() == null ? List.of()
                : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    MicroCaptureActivity capture(int from) {
        return capture(new Intent(app, MicroCaptureActivity.class).putExtra("from", from));
    }

    /** Opens the capture screen; the device then creates its preview surface. */
    MicroCaptureActivity capture(Intent intent) {
        // setup runs create, start and resume; the fake holder does not create a surface itself,
        // so each registered callback is told here.
        ActivityController<MicroCaptureActivity> controller = Robolectric.buildActivity(MicroCaptureActivity.class, intent).setup();
        screens.add(controller);
        MicroCaptureActivity activity = controller.get();
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return activity;
    }

    /** The user taps the album button and picks the image; the screen resumes with it. */
    void scan(MicroCaptureActivity activity, Bitmap image) throws Exception {
        // LoginInterceptor drops a page opened again within a second; a user's next scan comes later.
        AppConfigManager.getInstance().setRouteInfo(null);
        activity.findViewById(R.id.iv_album).performClick();
        // The album button must ask for an image with ACTION_PICK.
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // nanoTime makes each scan's uri unique, so a second image registered in the same test
        // does not meet the first one's stream.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // get() throws if the activity was not opened through capture, since only those
        // controllers are in `screens`.
        ActivityController<?> controller = screens.stream().filter(c -> c.get() == activity).findFirst().get();
        // Pausing before the result and resuming after it matches a return from the picker.
        controller.pause();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        controller.resume();
    }

    static Bitmap qr(String text) throws Exception {
        // Draws the 240×240 matrix pixel by pixel: set modules become black and all others white,
        // which the decoder can read back.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
