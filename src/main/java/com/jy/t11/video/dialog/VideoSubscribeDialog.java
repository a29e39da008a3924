/*
 * Shows a confirm dialog at 80 percent of the width with two buttons. The left button closes the
 * dialog and then calls listener.onConfirm, and the right button only closes it. listener is a
 * public field that the caller sets before any click.
 */
package com.jy.t11.video.dialog;

import android.content.Context;
import android.view.View;

import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.video.R;

public class VideoSubscribeDialog extends BaseDialog {
    public DialogListener listener;

    public interface DialogListener {
        void onConfirm();
    }

    public VideoSubscribeDialog(Context context) {
        super(context);
        setWidthRatio(0.8f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_subscribe_vlog;
    }

    @Override
    public void initViews() {
        findViewById(R.id.left_tv).setOnClickListener(itemView -> {
            onLeftClick(itemView);
        });

        findViewById(R.id.right_tv).setOnClickListener(itemView -> {
            onRightClick(itemView);
        });
    }

    private void onLeftClick(View itemView) {
        dismiss();
        // dismiss runs first, so onConfirm runs after the dialog has closed; a null listener makes
        // this a plain close.
        if (null != listener) {
            listener.onConfirm();
        }
    }

    private void onRightClick(View itemView) {
        dismiss();
    }
}
