/*
 * Holds one shared OrientationEventListener and forwards its orientation readings to a single
 * replaceable callback. The expected order is setOrientationListener, then start, which stores the
 * application context, builds the event listener once and enables it if the sensor can report
 * orientation. Then stop, which disables it and drops the callback. The event listener, the
 * context and the callback are all shared state on the one instance.
 */
package com.jy.t11.my.util;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import androidx.annotation.Nullable;

/**
 * Title:线程安全的单例模式：静态内部类
 */
public class OrientationUtil {
    public @Nullable
    OnOrientationListener orientationListener;
    public @Nullable
    OrientationEventListener orientationEventListener;
    public @Nullable Context context;
    /**
     * Read only when the event listener is built, so changing it after the first start has no
     * effect.
     */
    public int sensorDelay = SensorManager.SENSOR_DELAY_NORMAL;

    /**
     * The holder class is initialized on first access, so the instance is created lazily and only
     * once under the JVM's class-initialization lock.
     */
    public static final class OrientationUtilHolder {
        public static final OrientationUtil INSTANCE = new OrientationUtil();

        public static OrientationUtil getInstance() {
            return INSTANCE;
        }
    }
    private OrientationUtil() {
    }

    public static OrientationUtil getInstance() {
        return OrientationUtilHolder.getInstance();
    }

    /**
     * Returns this so the call can be chained, for example
     * getInstance().setOrientationListener(l).start(ctx).
     */
    public OrientationUtil setOrientationListener(@Nullable OnOrientationListener orientationListener) {
        this.orientationListener = orientationListener;
        return this;
    }


    /**
     * Uses the context field, so it has to run after start has stored it. The anonymous listener
     * reads orientationListener on every reading, so swapping the callback later needs no new
     * listener.
     */
    public final void createOrientationListener() {
        orientationEventListener = new OrientationEventListener(context, sensorDelay) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientationListener != null) {
                    orientationListener.orientationChanged(orientation);
                }
            }
        };
    }

    public boolean canDetectOrientation() {
        // Reports false until start has built the event listener.
        return orientationEventListener == null ? false : orientationEventListener.canDetectOrientation();
    }

    public void start(Context context) {
        // Stores the application-wide context instead of the caller's context.
        this.context = context.getApplicationContext();
        // The event listener is built only once. Later starts reuse it with the context and sensor
        // delay from that first creation.
        if (orientationEventListener == null) {
            createOrientationListener();
        }
        // If the sensor cannot report orientation, the listener is left disabled instead of
        // enabled.
        if (canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    public void stop() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        // The callback is dropped but the event listener is kept, so a later start re-enables it.
        // A new callback has to be set before then to receive readings.
        orientationListener = null;
    }


    public interface OnOrientationListener {
        void orientationChanged(int orientation);
    }

}
