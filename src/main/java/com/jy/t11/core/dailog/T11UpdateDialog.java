/*
 * Shows an app-update prompt with the new version and its description, offering either a single
 * forced-update button or a cancel/confirm pair, and then swaps those buttons for a progress bar
 * while a download runs. The caller picks the mode with setForceUpdate, feeds download fractions
 * to updateProgress and hands over the finished file with onDownloadFinished. The fields progress,
 * forceUpdate and apkFile carry state between these calls. Once progress reaches 100 in forced
 * mode, tapping the progress area starts the install.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.t11.core.R;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.widget.T11ProgressPercentBar;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;

public class T11UpdateDialog extends BaseDialog{
    public TextView versionText;
    public TextView descText;
    public Button forceConfirmButton;
    public LinearLayout normalButtonLayout;
    public LinearLayout progressLayout;

    public T11ProgressPercentBar progressBar;
    public TextView progressMsgText;

    public LinearLayout contentLayout;
    public View backgroundView;

    public DialogClickListener clickListener;

    public File apkFile;

    public boolean forceUpdate;

    public int progress;

    /**
     * The text views must already be bound by the time super(context) returns, since they are
     * filled here right after it.
     */
    public T11UpdateDialog(Context context, int newVersionCode, String desc) {
        super(context);

        // 设置新版本信息
        versionText.setText(formatVersion(newVersionCode));
        descText.setText(desc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void initViews() {
        versionText = findViewById(R.id.tv_ordinary_new_version);
        descText = findViewById(R.id.tv_update_desc);
        forceConfirmButton = findViewById(R.id.btn_force_confirm);

        normalButtonLayout = findViewById(R.id.ll_btn_normal);
        progressLayout = findViewById(R.id.ll_progress);
        findViewById(R.id.cancel_btn).setOnClickListener(view ->{
            onCancelClicked(view);
        } );
        findViewById(R.id.confirm_btn).setOnClickListener(view -> {
            onConfirmClicked(view);
        });
        forceConfirmButton.setOnClickListener(view -> {
            onForceConfirmClicked(view);
        });
        progressLayout.setOnClickListener(view -> {
            onProgressClicked(view);
        });

        progressBar = findViewById(R.id.t11_progress_bar);
        progressMsgText = findViewById(R.id.progress_msg);

        contentLayout = findViewById(R.id.ll_content);
        backgroundView = findViewById(R.id.v_bg);

        // The listener removes itself on its first callback, so the background is sized once. It
        // becomes 40% of the measured content height, e.g. content 500 px gives a 200 px
        // background. A zero height is skipped so an unmeasured layout leaves the background
        // unchanged.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int contentHeight = contentLayout.getMeasuredHeight();
                if (contentHeight > 0) {
                    FrameLayout.LayoutParams backgroundLp = (FrameLayout.LayoutParams) backgroundView.getLayoutParams();
                    backgroundLp.height = (int) (contentHeight * 0.4);
                    backgroundView.setLayoutParams(backgroundLp);
                }
            }
        });
    }

    /**
     * 格式化版本号
     */
    public final String formatVersion(int versionCode) {
        // 版本号须为五位（xyyzz）
        if (versionCode <= 0 || String.valueOf(versionCode).length() != 5) {
            // Returns "" for zero, negative or any code not exactly five digits long, such as 1234
            // or 123456.
            return "";
        }

        try {
            // For 10203 the parts are "1", "02" and "03". Integer.valueOf drops the leading zeros,
            // giving "v1.2.3".
            String version = versionCode + "";
            String x = version.substring(0, 1);
            String yy = version.substring(1, 3);
            String zz = version.substring(3, 5);

            int xNum = Integer.valueOf(x);
            int yyNum = Integer.valueOf(yy);
            int zzNum = Integer.valueOf(zz);

            return "v" + xNum + "." + yyNum + "." + zzNum;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public void show() {
        super.show();
        setWidthRatio(0.73);
    }

    public void updateProgress(float progress) {
        // Takes a fraction from 0 to 1 and truncates it, so 0.456 becomes 45. The last value is
        // kept for onProgressClicked.
        int progressValue = (int) (progress * 100);
        this.progress = progressValue;
        forceConfirmButton.setVisibility(View.GONE);
        normalButtonLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        progressBar.setPercentage(progressValue);
        // Any value below 100 shows a percentage. 100 or more shows the completion text instead.
        if (progressValue < 100) {
            progressMsgText.setText(progressValue + "%");
        } else {
            progressMsgText.setText("更新完成");
        }
    }

    /**
     * 下载完成
     */
    public void onDownloadFinished(File file) {
        this.apkFile = file;
        // 进入系统界面更新
        if (!UpdateUtils.isAppOnForeground(context)) {
            _XUpdate.startInstallApk(context, apkFile);
        }
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        if (forceUpdate) {
            forceConfirmButton.setVisibility(View.VISIBLE);
            normalButtonLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
        } else {
            forceConfirmButton.setVisibility(View.GONE);
            normalButtonLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }

        // A forced update cannot be closed by touching outside. Back instead calls
        // ActivityManager's exit.
        setCanceledOnTouchOutside(!forceUpdate);
        if (forceUpdate) {
            // 监听返回按钮，退出APP
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 监听到返回按钮点击事件
                        ActivityManager.getInstance().exit();
                    }
                    // Returning false leaves the key unconsumed, so the dialog's normal back
                    // handling still runs after exit.
                    return false;
                }
            });
        }
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void onCancelClicked(View view) {
        if (clickListener != null) {
            clickListener.onCancelClick(view);
        }
        // Dismisses whether or not a listener is set, and only after the listener has been
        // notified.
        dismiss();
    }

    private void onConfirmClicked(View view) {
        if (clickListener != null) {
            clickListener.onConfirmClick(view);
        }
        dismiss();
    }

    private void onForceConfirmClicked(View view) {
        // Unlike the other buttons, this one does not dismiss. The dialog stays open so
        // updateProgress can show the download.
        if (clickListener != null) {
            clickListener.onSingleClick(view);
        }
    }

    private void onProgressClicked(View view) {
        // 进度已完成，则进入系统界面更新
        if (progress >= 100 && forceUpdate) {
            _XUpdate.startInstallApk(context, apkFile);
        }
    }
}
