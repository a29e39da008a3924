/*
 * Wraps the legacy android.hardware.Camera behind a process-wide instance created by init and read
 * by get, which returns null until init runs. Calls go openDriver, then startPreview, then
 * requestPreviewFrame once per wanted frame. Each request delivers exactly one frame to the given
 * handler through a one-shot callback. Frames arrive in the camera's own orientation, so
 * buildLuminanceSource rotates them and maps the screen-space framing rect into frame coordinates.
 * stopPreview and closeDriver reset the flags so the same instance can be opened again.
 */
package com.jy.t11.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理：打开/关闭相机、预览、取一帧交给解码线程、闪光灯，以及扫描框的位置。
 * 预览竖屏显示（旋转 90 度），取到的帧按同样方向旋转后裁出扫描框部分。
 */
public final class CameraManager {

    /**
     * Set by the first init and kept; later init calls, even with another Context, are ignored.
     */
    private static CameraManager cameraManager;

    public final Context context;

    public Camera camera;

    /** 屏幕尺寸（竖屏） */
    public Point screenResolution;

    /** 相机预览尺寸（横向，相机原始方向） */
    public Point cameraResolution;

    public Rect framingRect;

    public boolean previewing;

    public Handler previewHandler;

    public int previewMessage;

    /** 一帧到达后交给 previewHandler，arg1/arg2 为帧宽高 */
    public final Camera.PreviewCallback previewCallback = (data, camera) -> {
        // previewHandler is cleared after sending, so each requestPreviewFrame yields at most one
        // message, and a callback arriving after stopPreview posts nothing.
        if (previewHandler != null) {
            previewHandler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            previewHandler = null;
        }
    };

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * 打开相机并把预览画到 holder 上；没有相机时抛 IOException，无权限时相机抛 RuntimeException。
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            // This rotates only what is shown on the surface. Frame data still arrives unrotated,
            // which is why buildLuminanceSource rotates it.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The size is read from the parameters after any focus change, so cameraResolution
            // holds the preview size the frames will have.
            Camera.Size size = parameters.getPreviewSize();
            cameraResolution = new Point(size.width, size.height);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // previewing is reset so that startPreview works after the camera is reopened.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    /**
     * 请求下一帧预览，帧到达后以 message 发给 handler。
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void setFlashlight(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    /**
     * 扫描框：屏幕宽度 5/8 的正方形，水平居中，略偏上；相机未打开时为 null。
     */
    public Rect getFramingRect() {
        // The rect is computed once from screenResolution and then cached; closeDriver does not
        // clear it. Example: a 1080x1920 screen gives side 675, left (1080-675)/2 = 202 and top
        // (1920-675)*2/5 = 498, so the rect runs from 202,498 to 877,1173.
        if (framingRect == null && screenResolution != null) {
            int side = screenResolution.x * 5 / 8;
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) * 2 / 5;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * 把一帧 YUV 数据转成竖屏方向，裁出扫描框对应的部分。
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Copies only the first width*height bytes, the luminance plane, turning the frame
                // 90 degrees clockwise. Pixel (x, y) lands at row x, column height-1-y, so the
                // result is height wide and width tall.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        Rect rect = getFramingRect();
        // Scales the screen rect into the rotated frame: x by height/screen width and y by
        // width/screen height. With a 1280x720 frame and the rect above, left is 202*720/1080 =
        // 134, top 498*1280/1920 = 332, right 584 and bottom 782, giving a 450x450 crop.
        int left = rect.left * height / screenResolution.x;
        int top = rect.top * width / screenResolution.y;
        int right = rect.right * height / screenResolution.x;
        int bottom = rect.bottom * width / screenResolution.y;
        return new PlanarYUVLuminanceSource(rotated, height, width, left, top,
                right - left, bottom - top, false);
    }
}
