/*
 * Runs the scan loop between the main thread and a private decode thread. The main-thread handler
 * asks CameraManager for one preview frame, which arrives on the decode thread and is decoded
 * there. The outcome comes back as decode_succeeded or decode_failed, with arg1 marking whether it
 * came from an image. A camera failure requests the next frame, so only one frame is in flight at
 * a time, and a camera success ends the requests. Gallery images enter through a decode_image
 * message and travel the same path with stronger hints.
 */
package com.jy.t11.zxing.decoding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jy.t11.zxing.MicroCaptureActivity;
import com.jy.t11.zxing.R;
import com.jy.t11.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码页的消息处理：开始预览并逐帧取图，相机帧和相册图片（R.id.decode_image，JPEG 字节）
 * 在解码线程里用 ZXing 解码，结果交回页面的 handleDecode / handleNoResult。
 */
public final class CaptureActivityHandler extends Handler {

    public final MicroCaptureActivity activity;

    public final HandlerThread decodeThread;

    public final Handler decodeHandler;

    /**
     * The reader is used only on the decode thread, so it never decodes two sources at once, and
     * it is reset after every attempt.
     */
    public final MultiFormatReader reader = new MultiFormatReader();

    public final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    /** 相册图片多花些时间细找 */
    public final Map<DecodeHintType, Object> imageHints = new EnumMap<>(DecodeHintType.class);

    /** 相机帧已解出结果，不再取帧 */
    public boolean succeeded;

    public CaptureActivityHandler(MicroCaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The hints are copied before TRY_HARDER is added. Camera frames keep the faster hints,
        // while images get the same formats and charset plus the slower search.
        imageHints.putAll(hints);
        imageHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // The callback returns true, so decode-thread messages are handled there and never reach a
        // handleMessage.
        decodeHandler = new Handler(decodeThread.getLooper(), this::decode);
        CameraManager.get().startPreview();
        // The frame request targets decodeHandler directly, so the first frame skips the main
        // thread; its arg1 and arg2 carry the preview width and height.
        CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        boolean fromImage = message.arg1 == 1;
        if (message.what == R.id.decode_image) {
            decodeHandler.obtainMessage(R.id.decode_image, message.obj).sendToTarget();
        } else if (message.what == R.id.decode_succeeded) {
            // Only camera results set the flag, and |= keeps it set. A gallery success therefore
            // does not stop frame requests, and a later camera failure cannot restart them.
            succeeded |= !fromImage;
            activity.handleDecode((Result) message.obj, fromImage);
        } else if (message.what == R.id.decode_failed) {
            if (fromImage) {
                activity.handleNoResult(true);
            } else if (!succeeded) {
                // Each camera failure asks for exactly one new frame, which keeps the loop running
                // one frame at a time until a success.
                CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
            }
        }
    }

    /**
     * 解码线程：R.id.decode 为一帧预览（arg1/arg2 为宽高），R.id.decode_image 为图片字节。
     */
    private boolean decode(Message message) {
        boolean fromImage = message.what == R.id.decode_image;
        byte[] data = (byte[]) message.obj;
        Result result = null;
        try {
            LuminanceSource source = fromImage ? imageSource(data)
                    : CameraManager.get().buildLuminanceSource(data, message.arg1, message.arg2);
            if (source != null) {
                // A null source, when the image bytes cannot be decoded into a Bitmap, leaves
                // result null and is reported as a failure.
                result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), fromImage ? imageHints : hints);
            }
        } catch (ReaderException e) {
            // 这一帧/这张图里没有可识别的码
        } finally {
            reader.reset();
        }
        // Replies go to this handler, whose looper is the main one, so handleDecode and
        // handleNoResult run on the UI thread.
        Message reply = obtainMessage(result != null ? R.id.decode_succeeded : R.id.decode_failed, result);
        reply.arg1 = fromImage ? 1 : 0;
        reply.sendToTarget();
        return true;
    }

    private static LuminanceSource imageSource(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Reads one ARGB int per pixel into width*height ints; RGBLuminanceSource then converts
        // these to luminance.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }

    /**
     * 停止预览和解码线程，丢掉还没处理的结果。
     */
    public void quitSynchronously() {
        CameraManager.get().stopPreview();
        // quit drops decode messages that have not started, and join waits up to 500 ms for one
        // that is already running. If that wait is interrupted, the interrupt status is restored.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Results posted before the thread stopped are removed, so the page gets no decode
        // callback after quitting.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
