/*
 * Shows the update dialog when the update library asks for a prompt and starts the download once
 * the subclass lets the confirmed action run. Download progress is mirrored in both a system
 * notification and the dialog. The constructor prepares one notification builder, and each
 * download listener call edits it and reposts it under id 1. Subclasses decide through
 * runOnConfirm when a confirmed download actually runs. Through setDialogVisible they are told
 * when the dialog appears and when it goes.
 */
package com.jy.t11.core.manager.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.jy.t11.core.R;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.dailog.T11UpdateDialog;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.NotificationUtils;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义版本更新提示器
 */
public abstract class CustomUpdatePrompter implements IUpdatePrompter {

    public Context context;
    public NotificationUtils notificationUtils;
    public NotificationManager notificationManager;
    /**
     * The builder is created once in the constructor and never recreated. Each download started
     * from this prompter edits this same object in place.
     */
    public NotificationCompat.Builder notificationBuilder;
    public Notification notification;

    public CustomUpdatePrompter(Context context) {
        this.context = context;
        this.notificationUtils = new NotificationUtils(context);
        this.notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        this.initNotification();
    }

    /**
     * Builds the progress notification at 0 of 100, with maximum priority and no auto-cancel.
     * NotificationUtils creates the builder, with "download" given for both arguments.
     */
    public final void initNotification() {
        this.notificationBuilder = notificationUtils.createNotificationBuilder("download", "download");
        this.notificationBuilder
                .setContentTitle("正在更新...") // 设置标题
                .setSmallIcon(R.drawable.ic_icon_normal_circle) // 设置小图标
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setContentText("下载进度:0%")
                .setProgress(100, 0, false); // 设置进度条
        notification = this.notificationBuilder.build();
    }

    /**
     * 提示版本更新信息
     *
     * @param updateEntity 版本更新信息实体
     */
    @Override
    public void showPrompt(@NonNull UpdateEntity updateEntity, @NonNull IUpdateProxy iUpdateProxy, @NonNull PromptEntity promptEntity) {
        // The PromptEntity is not used. Only the update data and the proxy are handed on to the
        // dialog.
        showUpdateDialog(updateEntity, iUpdateProxy);
    }

    public final void showUpdateDialog(@NonNull final UpdateEntity updateEntity, @NonNull final IUpdateProxy iUpdateProxy) {
        LogUtils.logVerbose("弹窗更新：" + updateEntity.isHasUpdate());
        // A new dialog is created for each prompt. The download listener below captures it, so
        // progress always goes to the dialog that started the download.
        T11UpdateDialog dialog = new T11UpdateDialog(context, updateEntity.getVersionCode(), updateEntity.getUpdateContent());
        dialog.setForceUpdate(updateEntity.isForce());
        OnFileDownloadListener onFileDownloadListener = new OnFileDownloadListener() {
            @Override
            public void onStart() {
                LogUtils.logVerboseTagged("下载", "下载进度");
            }

            @Override
            public void onProgress(float progress, long total) {
                // Progress arrives as a fraction, so it is scaled to the notification bar's range
                // of 0 to 100. For example, 0.456 becomes 45.6 and is shown as 46%. The dialog
                // still receives the unscaled value.
                float pro = progress * 100;
                LogUtils.logVerboseTagged("下载", "下载进度:" + Math.round(pro));
                notificationBuilder.setProgress(100, Math.round(pro), false);
                notificationBuilder.setContentText("下载进度:" + Math.round(pro) + "%");
                notification = notificationBuilder.build();
                // onCompleted and onError cancel this same id 1, so each progress update replaces
                // the single download notification.
                notificationManager.notify(1, notification);
                dialog.updateProgress(progress);
            }

            @Override
            public boolean onCompleted(File file) {
                LogUtils.logVerboseTagged("下载", "下载完成:");
                LogUtils.logVerboseTagged("下载", file.getAbsolutePath());
                notificationBuilder
                        .setContentTitle("下载完成")
                        .setAutoCancel(true);
                notificationManager.notify(1, notification);
                // The notification is posted and then cancelled at once, so nothing stays in the
                // notification area after the download finishes.
                notificationManager.cancel(1);
                dialog.updateProgress(100);
                dialog.onDownloadFinished(file);
                return true;
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.logVerboseTagged("下载", "下载错误:");
                // The progress notification goes and the dialog gets its buttons back, so a forced
                // update can be started again.
                notificationManager.cancel(1);
                dialog.setForceUpdate(updateEntity.isForce());
            }
        };
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View v) {
                // The confirm and single buttons run identical steps. The subclass decides when
                // execute() runs, and only then is the click reported and the download started
                // with the shared listener.
                runOnConfirm(new AddStoragePermissionListener() {
                    @Override
                    public void execute() {
                        Map<String, String> params = new HashMap<>();
                        params.put("type_id", "1");
                        PointManager.getInstance().sendClickEvent("app_click_home_popup_1", params);

                        iUpdateProxy.startDownload(updateEntity, onFileDownloadListener);
                    }
                });
            }

            @Override
            public void onCancelClick(View v) {

            }

            @Override
            public void onSingleClick(View v) {
                runOnConfirm(new AddStoragePermissionListener() {
                    @Override
                    public void execute() {
                        Map<String, String> params = new HashMap<>();
                        params.put("type_id", "1");
                        PointManager.getInstance().sendClickEvent("app_click_home_popup_1", params);

                        iUpdateProxy.startDownload(updateEntity, onFileDownloadListener);
                    }
                });
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // After the dialog is reported as hidden, both listeners are dropped, so the
                // dismissed dialog keeps no reference to these callbacks.
                setDialogVisible(false);
                dialog.setOnShowListener(null);
                dialog.setOnDismissListener(null);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                setDialogVisible(true);
            }
        });
        dialog.show();

        // The exposure event is sent once per prompt, right after show() is called. It doesn't
        // wait for onShow to fire.
        Map<String, String> params = new HashMap<>();
        params.put("type_id", "1");
        PointManager.getInstance().sendExposeEvent("app_exposure_home_popup_1", params);
    }

    /**
     * The callback handed to runOnConfirm. Its execute() holds the click report and the start of
     * the download.
     */
    public interface AddStoragePermissionListener {
        void execute();
    }

    /**
     * 弹框是否在前台出现
     *
     * @param isShow true 出现 false 消失
     */
    public abstract void setDialogVisible(boolean isShow);

    /**
     * 确认更新时回调，由实现方决定何时执行 listener
     *
     * @param listener 确认后要执行的操作
     */
    public abstract void runOnConfirm(AddStoragePermissionListener listener);
}
