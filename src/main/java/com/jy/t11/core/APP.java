/*
 * Process entry point: onCreate stores the instance for getApp, then starts the logger, the routes
 * and the API cache. If consent is already stored, it also starts the SDKs; otherwise
 * dealHasProtoInfo must be called once consent is given. The sdkInited flag makes the SDK setup
 * run at most once per process.
 */
package com.jy.t11.core;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteRegister;
import com.jy.t11.core.cache.ApiCacheManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.util.LogUtils;
import com.jy.uniapp.util.UniAppUtil;
import com.tencent.smtt.sdk.QbSdk;

/**
 * 应用的 Application。onCreate 里启动路由、日志和接口缓存；
 * 第三方 SDK 要等用户同意隐私协议后在 {@link #dealHasProtoInfo()} 里初始化。
 */
public class APP extends Application {
    /** HomePromtDialog 同意隐私协议后写入的键 */
    public static final String KEY_AGREE_USE = "app_agree_use";

    /**
     * Set in onCreate and null before it runs.
     */
    public static APP app;

    /** SDK 是否已初始化，避免重复初始化 */
    public boolean sdkInited;

    public static APP getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code run by the later init steps can already reach getApp.
        app = this;
        LogUtils.initLogger();
        // 没有 dex 可扫描，先把生成的路由表登记进 ARouter 的缓存
        RouteRegister.seed(this);
        ARouter.init(this);
        ApiCacheManager.getInstance().initialize();
        // 老用户已同意过隐私协议，启动时直接初始化 SDK
        if (SPManager.getInstance().getBooleanOrDefault(KEY_AGREE_USE, false)) {
            dealHasProtoInfo();
        }
    }

    /**
     * 用户同意隐私协议后初始化第三方 SDK：X5 内核、uni 小程序（注册原生模块）。
     */
    public void dealHasProtoInfo() {
        if (sdkInited) {
            return;
        }
        // The flag is set before the SDK calls, so a second call does nothing even if the first
        // one failed partway.
        sdkInited = true;
        QbSdk.initX5Environment(this, null);
        UniAppUtil.getInstance().registerModule(this);
    }
}
