// Stand-in for the GVR panorama widget (com.google.vr.sdk.widgets.pano; native, not served): shows the loaded
// panorama image flat in an ImageView instead of rendering it in 3D.
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VrPanoramaView extends FrameLayout {
    private final ImageView imageView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean shutDown;
    private boolean paused;

    public VrPanoramaView(Context context) {
        this(context, null);
    }

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Decodes the image (any thread) and shows it on the main thread. */
    public void loadImageFromByteArray(byte[] bytes, Options options) {
        if (shutDown || bytes == null) {
            return;
        }
        // The options argument is ignored and the bitmap is shown flat and cropped, unlike the GVR
        // widget, which renders it as a 360-degree panorama.
        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!shutDown) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    public void pauseRendering() {
        // Only sets a flag that nothing here reads; the GVR widget pauses its rendering.
        paused = true;
    }

    public void resumeRendering() {
        paused = false;
    }

    /** Stops showing images; safe from any thread. */
    public void shutdown() {
        shutDown = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                imageView.setImageDrawable(null);
            }
        });
    }

    /**
     * Empty body here; the GVR widget shows or hides its button.
     */
    public void setFullscreenButtonEnabled(boolean enabled) {
    }

    public void setInfoButtonEnabled(boolean enabled) {
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
    }

    /** How the image is laid out. */
    public static class Options {
        public static final int TYPE_MONO = 1;

        public int inputType = TYPE_MONO;
    }
}
