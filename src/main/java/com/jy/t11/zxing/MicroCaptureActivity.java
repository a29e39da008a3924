/*
 * Runs the camera scanner screen and sends each decoded code to its destination. The camera opens
 * in initCamera, which is reached from onResume when the preview surface already exists and from
 * surfaceCreated otherwise; one CaptureActivityHandler is built per open camera, and onPause quits
 * it and closes the driver. Decoded text arrives in handleDecode and goes through parseScanResult,
 * which decides first by launchSource and then by content: web links, gift-card strings, UPC codes
 * looked up on the server, or a failure hint. Album images are stored as JPEG bytes and decoded by
 * the same handler once the camera reopens. Scans that need login wait in pendingLoginUrl until
 * onLoginEvent.
 */
package com.jy.t11.zxing;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ScanBean;
import com.jy.t11.core.event.DeskEvent;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.log.util.PointUtils;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.zxing.camera.CameraManager;
import com.jy.t11.zxing.decoding.CaptureActivityHandler;
import com.jy.t11.zxing.decoding.InactivityTimer;
import com.jy.t11.zxing.view.ViewfinderView;
import com.jy.uniapp.util.UniAppUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * This activity opens the camera and scans barcodes. It draws a viewfinder
 * to help the user place the barcode correctly.
 */
@RequiresApi(api = 11)
@Route(path = "/zxing/capture")
public class MicroCaptureActivity extends BaseActivity
        implements SurfaceHolder.Callback {

    /**
     * Server method that requestSkuByUpc posts the scanned UPC to.
     */
    public static final String SCAN_TO_DETAIL = "jy-psc/ILoadSkuDetailInfoRpcService/scanUpc2Load";

    /**
     * Filled by ARouter injection from the "from" extra in initView; the values 3 and 2 divert
     * every scan result in parseScanResult, and any other value uses routing by content.
     */
    @Autowired
    public int launchSource;

    /**
     * Non-null only while the camera is open: it is created in initCamera, and quit and cleared in
     * onPause.
     */
    public CaptureActivityHandler handler;

    public ViewfinderView viewfinder;

    public SurfaceHolder surfaceHolder;

    /**
     * True while the preview surface exists; onResume uses it to decide whether the camera can
     * open now or must wait for surfaceCreated.
     */
    public boolean surfaceReady;

    /**
     * Passed to the handler constructor; onResume resets both to null, and nothing in this class
     * sets another value.
     */
    public Vector<BarcodeFormat> decodeFormats;

    public String characterSet;

    public InactivityTimer inactivityTimer;

    public MediaPlayer mediaPlayer;

    public boolean playBeep;

    public boolean vibrateOnScan;

    /**
     * JPEG bytes of an album image waiting for the next handler; initCamera sends them as a
     * decode_image message and clears the field, so each image is decoded once.
     */
    public byte[] pendingImageBytes;

    public boolean flashOn = false;

    /**
     * Scan text held while the user logs in; onLoginEvent consumes and clears it.
     */
    public String pendingLoginUrl;
    public String pageUrl;


    private void logPageStop() {
        PointUtils.sendPageViewLog(null, null);
    }

    /**
     * 重新启动扫描
     */
    private void restartPreview() {
        // isDestroyed needs API 17, so on older versions no restart happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isDestroyed() && !isFinishing()) {
                // Calling onPause and then onResume directly quits the handler and closes the
                // camera; because surfaceReady is still true, onResume reopens the camera at once
                // and a fresh scan starts.
                onPause();
                onResume();
            }
        }
    }

    private void toggleLight(ImageView ivLight, View v) {
        flashOn = !flashOn;
        ivLight.setImageResource(flashOn ? R.drawable.icon_light_selected : R.drawable.ic_light_normal);
        CameraManager.get().setFlashlight(flashOn);
    }

    private void onAlbumClicked(View v) {
        if (!PermissionUtil.hasStoragePermission(this)) {
            // 274 is the request code that ties this request to requestStorageSuccess and
            // requestStorageFail.
            showPermissionDialog(274);
            requestStoragePermission();
        } else {
            openAlbum();
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    public final void handleNoResult(boolean fromImage) {
        // Image scans only show a failure toast; camera scans also restart the preview after a
        // delay so that scanning continues.
        if (fromImage) {
            decodeImageFailed();
        } else {
            ToastUtils.showTopToast(this,
                    getString(R.string.scan_no_valid_info_text));
            scheduleRestartPreview();
        }
    }

    public final void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);

        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");

        // Request code 100 is matched in onActivityResult.
        startActivityForResult(intent, 100);
    }

    public final void initBeepSound() {
        // Runs at most once per player: it is skipped when beeping is off or when a player already
        // exists.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                // Plays at one tenth of full volume on both channels.
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On a load failure the player is dropped, so playBeepAndVibrate skips the sound;
                // vibration is unaffected.
                mediaPlayer = null;
            }
        }
    }

    public final void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            // On an IOException the screen stays without a camera and shows no message.
            return;
        } catch (RuntimeException e) {
            // Any other failure to open the camera is reported with the camera-permission hint.
            showOpenPermissionHint();
            return;
        }
        // Only one handler exists per open camera; onPause nulls it, so each resume builds a new
        // one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);

            if (pendingImageBytes != null) {
                // Album bytes are decoded by the same handler that is used for camera frames.
                Message message = Message.obtain(handler, R.id.decode_image,
                        pendingImageBytes);
                handler.sendMessage(message);
                pendingImageBytes = null;
            }
        }
    }

    public final void scheduleRestartPreview() {
        if (handler != null) {
            // The preview restarts 3000 ms later; when there is no handler because the camera is
            // closed, nothing is scheduled.
            handler.postDelayed(() -> restartPreview(), 3000);
        }
    }

    /**
     * 解析二维码/条形码失败提示
     */
    public void decodeImageFailed() {
        ToastUtils.showTopToast(this, getString(R.string.scan_discern_failed_text));
    }

    public void drawViewfinder() {
        viewfinder.drawViewfinder();
    }

    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinder;
    }

    /**
     * Receives each decoded result; fromImageScan tells parseScanResult whether a failure should
     * restart the preview.
     */
    public void handleDecode(Result rawResult, boolean fromImageScan) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        parseScanResult(rawResult.getText(), fromImageScan);
    }

    @Override
    public void initData() {
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView() {
        titleLayout.setVisibility(View.GONE);
        // 设置状态栏白色文字
        StatesBarUtil.setStatusBar(
                this, 0, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        // Initialize the CameraManager
        CameraManager.init(getApplication());
        viewfinder = findViewById(R.id.viewfinder_view);
        ImageView ivLight = findViewById(R.id.iv_light);
        ivLight.setOnClickListener(v -> toggleLight(ivLight, v));
        ImageView ivAlbum = findViewById(R.id.iv_album);
        ivAlbum.setOnClickListener(v -> onAlbumClicked(v));

        ImageView ivBack = findViewById(R.id.back);
        ivBack.setOnClickListener(v -> onBackClicked(v));

        surfaceReady = false;
        inactivityTimer = new InactivityTimer(this);


        // 注入参数
        ARouter.getInstance().inject(this);
        // Registered here and unregistered in onDestroy, so onLoginEvent receives login events for
        // the whole life of the screen.
        EventBusUtils.register(this);
        // Page id that is pushed to PointManager on every resume.
        pageUrl = getIntent().getStringExtra("pageUrl");
    }

    public final void parseScanResult(String resultString,
                                      boolean fromImageScan) {
        LogUtils.logVerboseStub("parseScanResult from : " + launchSource);
        // Source 3 hands the raw text, even an empty one, to subscribers through DeskEvent, and
        // source 2 returns it as the "result" extra; both close the screen before any check on the
        // content.
        if (launchSource == 3) {
            // 扫码结果通过事件回传
            DeskEvent deskEvent = new DeskEvent();
            deskEvent.setResult(resultString);
            EventBusUtils.post(deskEvent);
            finish();
            return;
        } else if (launchSource == 2) {
            // 扫码结果通过setResult返回
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", resultString);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }

        if (TextUtils.isEmpty(resultString)) {
            handleNoResult(fromImageScan);

        } else {

            LogUtils.logVerboseStub("capture:" + resultString);
            // Matches both http and https links. Every link branch ends in finish(), including the
            // one that opens the login page.
            if (resultString.startsWith("http")) {
                if (resultString.contains("gzh/confirmOrder/index")) {
                    // Without login the link is held and the login page opened; onLoginEvent later
                    // opens it with userId and a timestamp added.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        pendingLoginUrl = resultString;
                        ARouter.getInstance().build("/my/login").navigation();
                    } else {
                        // Example: "…/gzh/confirmOrder/index?t=5" for user 42 becomes
                        // "…/gzh/confirmOrder/index?t=5&userId=42".
                        resultString = resultString + "&userId=" + UserManager.getInstance().getUserId();
                        ARouter.getInstance().build("/commom/webview")
                                .withString("curUrl", resultString)
                                .withString("title", "桌码点餐")
                                .navigation();
                    }
                } else {
                    if (resultString.contains("gzh/pushAppAndwx")) {
                        Uri uri = Uri.parse(resultString);
                        String storeId = uri.getQueryParameter("storeId");
                        String use = uri.getQueryParameter("use");
                        // Needs both storeId and use, and a location known to StoreOptionManager;
                        // a MallEvent for that location is then passed on. This is not an else
                        // branch, so the link is still opened below.
                        if (!TextUtils.isEmpty(storeId)
                                && !TextUtils.isEmpty(use)) {
                            LocationListBean location = StoreOptionManager.getInstance().findLocationById(storeId);
                            if (location != null) {
                                MallEvent mallEvent = new MallEvent(location);
                                StoreOptionManager.getInstance().onMallEvent(mallEvent);
                            }
                        }
                    }
                    if (resultString.contains("/scanToCheck?storeId=")) {
                        String storeId = resultString.substring(resultString.indexOf("=") + 1);
                        // The store id is formatted into the uni mini-program page route string.
                        UniAppUtil.getInstance().openUniMP(this, "YOUR_UNI_APP_ID",
                                getString(R.string.text_easy_scan_page_route, storeId));
                    } else {
                        ARouter.getInstance().build("/commom/webview")
                                .withString("curUrl", resultString)
                                .navigation();
                    }
                }
                finish();
            } else if (RegexUtils.isCardNumAndSecret(resultString)) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    pendingLoginUrl = resultString;
                    ARouter.getInstance().build("/my/login").navigation();
                } else {
                    if (launchSource != 2) {
                        ARouter.getInstance().build("/gift/binding")
                                .withString("cartNumAndSecret", resultString)
                                .navigation();
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("result", resultString);
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                    }
                    finish();
                }
            } else if (RegexUtils.isUpcCode(resultString)) {
                // UPC codes are looked up on the server, and the screen stays open while the
                // request runs.
                requestSkuByUpc(resultString, fromImageScan);
            } else {
                handleNoResult(fromImageScan);
            }
        }
    }

    public final void playBeepAndVibrate() {
        // beepCompletionListener rewinds the prepared player, so each scan replays the beep from
        // the start.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrateOnScan) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only album picks (code 100) that return OK are handled; a cancelled pick or an
        // unreadable file stores nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Uri uri = intent.getData();

            Bitmap pic = null;
            try {
                pic = BitmapFactory.decodeStream(getContentResolver()
                        .openInputStream(uri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (pic != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Re-encoded as JPEG at quality 100 so the handler gets a byte array. The bytes
                // wait for initCamera on the resume that follows this callback.
                pic.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                pendingImageBytes = baos.toByteArray();
            }

        }
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        EventBusUtils.unregister(this);
        super.onDestroy();

        // The player is released after the base teardown, and the null marks it as gone.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent event) {
        // A login event with no logged-in user, or with nothing held, still clears pendingLoginUrl
        // and closes the screen.
        if (UserManager.getInstance().isLoggedIn()) {
            String cartNumAndSecret = pendingLoginUrl;
            if (!TextUtils.isEmpty(pendingLoginUrl) &&
                    pendingLoginUrl.contains("gzh/confirmOrder/index")) {
                // The current-millisecond timestamp is added only on this path after login, not
                // when the user was already logged in at scan time.
                cartNumAndSecret = pendingLoginUrl + "&userId="
                        + UserManager.getInstance().getUserId()
                        + "&timeStamp=" + System.currentTimeMillis();
                ARouter.getInstance().build("/commom/webview")
                        .withString("curUrl", cartNumAndSecret)
                        .withString("title", "桌码点餐")
                        .navigation();
            } else if (RegexUtils.isCardNumAndSecret(cartNumAndSecret)) {
                if (launchSource != 2) {
                    ARouter.getInstance().build("/gift/binding")
                            .withString("cartNumAndSecret", cartNumAndSecret)
                            .navigation();
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", cartNumAndSecret);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                }
            }
        }
        pendingLoginUrl = null;
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // The handler is quit before the camera closes, and the null lets initCamera build a
            // fresh handler on the next resume.
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        CameraManager.get().closeDriver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method annotated with request code
        // 274.
        PermissionGen.onRequestPermissionsResult(MicroCaptureActivity.this,
                requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();

        if (surfaceReady) {
            // The activity was paused but not stopped, so the surface still
            // exists.
            // Therefore surfaceCreated() won't be called, so init the camera
            // here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        decodeFormats = null;
        characterSet = null;

        // The beep plays only in normal ringer mode; silent and vibrate modes turn it off, while
        // vibration on scan is always enabled.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrateOnScan = true;
        // Paired with the page view log sent in onStop.
        PointManager.getInstance().pushPage(pageUrl);
    }

    @Override
    public void onStop() {
        super.onStop();
        logPageStop();
    }

    public final void requestSkuByUpc(String upcCode, boolean fromImageScan) {
        Map<String, Object> tempData = new HashMap<>();
        tempData.put("upcCode", upcCode);
        RequestFactory.getRequestManager(this).post(SCAN_TO_DETAIL, tempData,
                new OkHttpRequestCallback<ObjBean<ScanBean>>() {
                    @Override
                    public void success(ObjBean<ScanBean> scanBeanObjBean) {
                        // A result counts as found only when data exists and skuId is positive;
                        // for example, skuId 0 shows the not-found toast.
                        if (scanBeanObjBean.getData() != null &&
                                scanBeanObjBean.getData().getSkuId() > 0) {
                            ARouter.getInstance().build("/home/productInfo")
                                    .withLong("skuId", scanBeanObjBean.getData().getSkuId())
                                    .withString("storeId", scanBeanObjBean.getData().getStoreId())
                                    .withInt("product_group", 158)
                                    .navigation();
                        } else {
                            ToastUtils.showTopToast(MicroCaptureActivity.this,
                                    getString(R.string.scan_sku_not_found_text));
                            // Image scans show the toast without a restart; camera scans resume
                            // scanning after the 3000 ms delay.
                            if (!fromImageScan) {
                                scheduleRestartPreview();
                            }
                        }
                    }

                    @Override
                    public void failure(ApiBean bean) {
                        // A failed request is handled the same way as an unknown UPC.
                        ToastUtils.showTopToast(MicroCaptureActivity.this,
                                getString(R.string.scan_sku_not_found_text));
                        if (!fromImageScan) {
                            scheduleRestartPreview();
                        }
                    }
                });
    }

    public final void showOpenPermissionHint() {
        Toast.makeText(this, getString(R.string.scan_permission_open_text),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Prevents opening the camera twice for the same surface.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for surfaceCreated again.
        surfaceReady = false;
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    public final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            player.seekTo(0);
        }
    };

    @PermissionFail(requestCode = 274)
    public void requestStorageFail() {
        // A denial leads to the settings prompt for the same request code.
        PermissionUtil.showPermissionSetting(this, 274);
    }

    public void requestStoragePermission() {
        PermissionGen.with(this)
                .addRequestCode(274)
                .permissions(
                        PermissionUtil.STORAGE_PERMISSIONS
                )
                .request();
    }

    @PermissionSuccess(requestCode = 274)
    public void requestStorageSuccess() {
        // When permission is granted, the dialog shown in onAlbumClicked closes and the image
        // picker opens.
        dismissPermissionDialog();
        openAlbum();
    }

}
