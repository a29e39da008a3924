/*
 * Centered dialog with a width ratio of 0.7 that shows a message from setContent and a single
 * confirm button. Confirming runs the optional OnDismissCallback and then closes the dialog.
 * setContent writes to the view found in initViews, so it must be called after the views exist.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.my.R;

public class LoginTipDialog extends BaseDialog {

    public TextView contentTv;
    public OnDismissCallback dismissCallback;

    public LoginTipDialog(Context context) {
        super(context);
        setWidthRatio(0.7d);
    }

    @Override
    public int getLayoutId() {
        return R.layout.content_login_common_tip;
    }

    @Override
    public void initViews() {
        contentTv = findViewById(R.id.tv_content);

        Button confirmBtn = findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(this::onConfirmClicked);
    }

    private void onConfirmClicked(View view) {
        // The callback runs only from the confirm button, not from other ways the dialog may
        // close.
        if (null != dismissCallback) {
            dismissCallback.onDismiss();
        }
        dismiss();
    }

    public void setDismissCallback(OnDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setContent(String content){
        contentTv.setText(content);
    }

    public interface OnDismissCallback {
        void onDismiss();
    }
}
