// Stand-in for XUpdate (com.xuexiang.xupdate, xuexiangjys; not served):
// global settings (http service, failure listener, get/post) and the entry to build an update check.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

/**
 * Global update settings; {@link #newBuild(Context)} starts one version check.
 */
public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    Application context;
    boolean debug;
    boolean isWifiOnly;
    boolean isGet;
    boolean isAutoMode;
    boolean supportSilentInstall;
    IUpdateHttpService httpService;
    OnUpdateFailureListener onUpdateFailureListener;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate isWifiOnly(boolean isWifiOnly) {
        this.isWifiOnly = isWifiOnly;
        return this;
    }

    /** Whether the version check uses IUpdateHttpService.asyncGet (true) or asyncPost (false). */
    public XUpdate isGet(boolean isGet) {
        this.isGet = isGet;
        return this;
    }

    public XUpdate isAutoMode(boolean isAutoMode) {
        this.isAutoMode = isAutoMode;
        return this;
    }

    public XUpdate supportSilentInstall(boolean supportSilentInstall) {
        this.supportSilentInstall = supportSilentInstall;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        this.onUpdateFailureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public void init(Application application) {
        this.context = application;
    }

    /**
     * With no listener set, the error is dropped here, whereas XUpdate starts with a default
     * failure listener that logs it.
     */
    static void onUpdateError(UpdateError error) {
        if (INSTANCE.onUpdateFailureListener != null) {
            INSTANCE.onUpdateFailureListener.onFailure(error);
        }
    }
}
