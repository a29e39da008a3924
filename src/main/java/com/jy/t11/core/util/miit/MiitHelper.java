/*
 * Requests device advertising identifiers from the MSA SDK and passes the OAID to an
 * AppIdsUpdater. Calling init starts the SDK through initSdk, with this object as its listener,
 * and logs a message for each recognized return code. The SDK later calls OnSupport, which logs
 * the OAID, VAID and AAID and forwards the OAID to the updater given at construction.
 */
package com.jy.t11.core.util.miit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.jy.t11.core.util.LogUtils;

/**
 * OAID 获取工具类。
 */
public class MiitHelper implements IIdentifierListener {
    /**
     * Receives the OAID; when it is null, OnSupport only logs the ids.
     */
    public AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    @Override
    public void OnSupport(boolean support, IdSupplier supplier) {
        // With no supplier there are no ids to read, so the updater is not called in this case.
        if(supplier == null){
            return;
        }
        String oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(support ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        String idstext = builder.toString();
        LogUtils.logVerboseTaggedStub("JY_Android", "设备信息："+"\n" + idstext);
        if (appIdsUpdater != null){
            // The OAID is forwarded whether support is true or false.
            appIdsUpdater.onIdsAvailable(oaid);
        }
    }

    /**
     * 初始化 MSA SDK 获取 OAID，结果通过 OnSupport 回调。
     *
     * @param context 上下文，可以是 application context。
     * @return 初始化返回的错误码。
     */
    public final int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }




    /**
     * Implemented by the caller to receive the OAID once the SDK delivers it.
     */
    public interface AppIdsUpdater {
        void onIdsAvailable(@NonNull String oaid);
    }

    public void init(Context context) {
        long start = System.currentTimeMillis();
        int errCode = initSdk(context);
        long end = System.currentTimeMillis();
        // Only these five codes get their own message; any other return value is just logged as
        // the raw number below.
        if (errCode == 1008612) {
            LogUtils.logInfoTagged("JY_Android","不支持的设备");
        } else if (errCode == 1008613) {
            LogUtils.logInfoTagged("JY_Android","加载配置文件出错");
        } else if (errCode == 1008611) {
            LogUtils.logInfoTagged("JY_Android","不支持的设备厂商");
        } else if (errCode == 1008614) {
            LogUtils.logInfoTagged("JY_Android","获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (errCode == 1008615) {
            LogUtils.logInfoTagged("JY_Android","反射调用出错");
        }
        LogUtils.logVerboseTaggedStub("JY_Android", "return value: " + String.valueOf(errCode));
    }
}
