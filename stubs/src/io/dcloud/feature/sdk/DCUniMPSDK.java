// Stand-in for the DCloud uni-app uniMP SDK (io.dcloud.feature.sdk; the real runtime is native and not served):
// keeps the init state and the host callbacks, and tracks the opened mini program (no JS runtime behind it).
package io.dcloud.feature.sdk;

import android.content.Context;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

/**
 * Entry point of the uniMP SDK: initialize, open a mini program, register the menu/close/event callbacks.
 */
public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private boolean initialized;
    private DCSDKInitConfig config;
    /**
     * Stored but never called here, since no mini program runs to click a menu item or send an
     * event.
     */
    private IMenuButtonClickCallBack menuButtonClickCallBack;
    private IUniMPOnCloseCallBack onCloseCallBack;
    private IOnUniMPEventCallBack onUniMPEventCallBack;
    private UniMP current;

    private DCUniMPSDK() {
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Marks the SDK as initialized with the given config and reports success to the callback.
     */
    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        // The context is ignored and no runtime starts, so the callback always gets true; the real
        // SDK reports whether its runtime came up.
        this.config = config;
        this.initialized = true;
        if (callback != null) {
            callback.onInitFinished(true);
        }
    }

    public boolean isInitialize() {
        return initialized;
    }

    /**
     * Opens the mini program appId; the returned handle runs until closeUniMP. Fails when the SDK is not initialized.
     */
    public IUniMP openUniMP(Context context, String appId, UniMPOpenConfiguration configuration) throws Exception {
        if (!initialized) {
            throw new Exception("DCUniMPSDK not initialized");
        }
        if (appId == null || appId.length() == 0) {
            throw new Exception("appid is empty");
        }
        if (current != null && current.running) {
            current.closeUniMP();
        }
        // Only records a handle; no page opens, unlike the real SDK, which starts the mini
        // program's UI.
        current = new UniMP(appId, configuration);
        return current;
    }

    public void setDefMenuButtonClickCallBack(IMenuButtonClickCallBack callBack) {
        this.menuButtonClickCallBack = callBack;
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        this.onCloseCallBack = callBack;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        this.onUniMPEventCallBack = callBack;
    }

    /**
     * Releases the SDK state: closes a running mini program and drops the init state.
     */
    public void recovery() {
        if (current != null && current.running) {
            current.closeUniMP();
        }
        current = null;
        initialized = false;
        config = null;
    }

    private final class UniMP implements IUniMP {
        private final String appId;
        private final UniMPOpenConfiguration configuration;
        private boolean running = true;

        UniMP(String appId, UniMPOpenConfiguration configuration) {
            this.appId = appId;
            this.configuration = configuration;
        }

        @Override
        public boolean isRuning() {
            return running;
        }

        @Override
        public boolean closeUniMP() {
            if (!running) {
                return false;
            }
            running = false;
            if (onCloseCallBack != null) {
                onCloseCallBack.onClose(appId);
            }
            return true;
        }
    }
}
