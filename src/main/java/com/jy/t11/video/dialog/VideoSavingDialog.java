/*
 * Shows a modal progress dialog while a video downloads. The constructor fills in the file size
 * and wires the cancel icon, and callers push progress through setProgress. initViews makes the
 * dialog ignore back presses and outside taps, so the cancel icon is the dialog's own way out.
 */
package com.jy.t11.video.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.core.progress.CircleProgressBar;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.video.R;

public class VideoSavingDialog extends BaseDialog {
    /**
     * 下载流回调
     */
    public interface DownloadCallback{
        void cancel();
    }
    public CircleProgressBar progressBar;

    public VideoSavingDialog(Context context , VLogBean videoBean ,DownloadCallback downloadCallback) {
        super(context);
        progressBar=findViewById(R.id.cicle_progress);
        ImageView iv_cancle=findViewById(R.id.iv_cancle);
        TextView tv_down_load=findViewById(R.id.tv_down_load);
        // The size is divided by 1024 twice to give megabytes, so 2,097,152 gives 2, and
        // formatDecimal is asked for two decimal places.
        tv_down_load.setText("文件大小:"+DigitFormatUtils.formatDecimal(videoBean.getVideoMarkSize()/1024/1024,2)+"MB");
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; when it is null, the icon only dismisses the dialog.
                if (downloadCallback!=null){
                    downloadCallback.cancel();
                }
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.content_dialog_video_saving;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    /**
     * 设置进度
     */
    public void setProgress(int progress){
        progressBar.setCurProgress(progress);
    }


}
