/*
 * Works out one identifier for the device, stores it through SPManager and tells a caller when it
 * is ready. requestDeviceId reuses a stored id first. Otherwise, below Android N it takes the IMEI
 * or getGuid at once. From N on it waits for an oaid from MiitHelper, while a 500 ms timer
 * notifies the caller if no id has arrived. The chosen id is kept in deviceId, and idReady marks
 * that it was set during the current request.
 */
package com.jy.t11.core.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jy.t11.core.APP;
import com.jy.t11.core.util.CipherUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.miit.MiitHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class DeviceManager {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile DeviceManager instance;

    public String deviceId = null;

    /**
     * Set true only after requestDeviceId has computed and stored a new id; the timer in
     * requestDeviceId reads it to decide whether to notify the caller itself.
     */
    public boolean idReady = false;

    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }

    public interface DeviceCallBack {
        void onResult();
    }

    /**
     * Returns the stored guid if present; otherwise reads android_id, uses a random UUID when that
     * is empty, and stores the result under device_guid so later calls return the same value.
     */
    public final String getGuid() {
        Application application = APP.getApp();
        String guid = SPManager.getInstance().getString("device_guid");
        if (!TextUtils.isEmpty(guid)) {
            return guid;
        }
        guid = Settings.System.getString(application.getContentResolver(), "android_id");
        LogUtils.logVerboseStub("android_id:" + guid);
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
        }
        SPManager.getInstance().put("device_guid", guid);
        return guid;
    }

    /**
     * Hashes deviceId with MD5, or a fresh random UUID when deviceId is null or empty, so in that
     * case each call gives a different hash.
     */
    public String getEncryptedDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            return CipherUtils.md5(UUID.randomUUID().toString());
        }
        return CipherUtils.md5(deviceId);
    }


    /**
     * Returns null without READ_PHONE_STATE; uses getDeviceId below API 26 and getImei on API 26
     * to 27, and from API 28 on returns null without reading anything.
     */
    @SuppressLint("HardwareIds")
    public final String getImei() {
        String imei = null;
        if (ContextCompat.checkSelfPermission(APP.getApp(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return imei;
        }
        TelephonyManager tm = (TelephonyManager) APP.getApp().getSystemService(Context.TELEPHONY_SERVICE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            imei = tm.getDeviceId();
            LogUtils.logVerboseStub("IMEI O = " + imei);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            imei = tm.getImei();
            LogUtils.logVerboseStub("IMEI P = " + imei);
        }
        return imei;
    }

    /**
     * Falls back to getGuid, which never returns an empty value, so the result is never null.
     */
    public final String getDeviceIdentifier() {
        String deviceid = getImei();
        if (deviceid == null) {
            deviceid = getGuid();
        }
        return deviceid;
    }

    public void requestDeviceId(DeviceCallBack callBack) {
        idReady = false;
        // Reloading on every call also resets deviceId to null or empty when nothing is stored.
        deviceId = SPManager.getInstance().getString("android_device_id_key");
        //如果 SP 里面已经获取到设备ID 就无需尝试读取
        if (!TextUtils.isEmpty(deviceId)) {
            if (callBack != null) {
                callBack.onResult();
            }
            return;
        }

        // Below API 24 the id is found, stored and reported before this method returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            deviceId = getImei();
            if (deviceId == null) {
                deviceId = getGuid();
            }
            SPManager.getInstance().put("android_device_id_key", deviceId);
            idReady = true;
            if (callBack != null) {
                callBack.onResult();
            }
        } else {
            MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void onIdsAvailable(@NonNull String oaid) {
                    // An empty oaid string and an all-zero oaid string are handled alike: both are
                    // replaced by getDeviceIdentifier().
                    if (TextUtils.isEmpty(oaid)) {
                        deviceId = getDeviceIdentifier();
                    } else if (oaid.equals("00000000-0000-0000-0000-000000000000")) {
                        deviceId = getDeviceIdentifier();
                    } else {
                        deviceId = oaid;
                    }
                    idReady = true;
                    SPManager.getInstance().put("android_device_id_key", deviceId);
                    if (callBack != null) {
                        callBack.onResult();
                    }
                }
            });
            miitHelper.init(APP.getApp());
            // Gives the oaid lookup 500 ms; if idReady is still false then, the caller is notified
            // while deviceId may still be null or empty.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!idReady) {
                        if (callBack != null) {
                            callBack.onResult();
                        }
                    }
                    cancel();
                }
            }, 500);
        }
    }
}
