/*
 * Centered confirmation dialog with an icon, a message and cancel/confirm buttons. The
 * five-argument constructor stops an outside touch from closing the dialog and sets the window to
 * 73% of the display width. It then stores the texts, fills the views and wires the buttons.
 * Either button notifies the optional DialogClickListener and then dismisses the dialog.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.t11.core.R;
import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.core.dailog.DialogClickListener;

public class GiftBindDialog extends BaseDialog {

    /**
     * 0 is the default until setData supplies a drawable resource.
     */
    private int iconRes = 0;// 提示tip图片资源
    private String content = ""; // 提示内容
    private String cancelText = ""; // 取消按钮文案
    private String confirmText = ""; // 确认按钮文案

    private DialogClickListener clickListener;

    private TextView contentTextView;
    private TextView cancelButton;
    private TextView confirmButton;
    private ImageView iconView;

    public GiftBindDialog(Context context) {
        super(context);
    }


    public GiftBindDialog(Context context, int iconRes, String content, String cancelText, String confirmText) {
        this(context);
        setCanceledOnTouchOutside(false);// 点击外部不关闭

        Window dialogWindow = getWindow();
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // For example, a 1080 px wide display gives 1080 × 0.73 = 788.4, truncated to 788 px.
        lp.width = (int) (display.getWidth() * 0.73);
        dialogWindow.setAttributes(lp);

        setData(iconRes, content, cancelText, confirmText);
        // setupViews reads the views found by initViews, so those must be bound by the time this
        // runs.
        setupViews();
    }

    /**
     * Only stores the values; the views read them only in setupViews, which runs in the
     * five-argument constructor, so a later call does not change what is shown.
     */
    public void setData(int iconRes, String content, String cancelText, String confirmText) {
        this.iconRes = iconRes;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share this listener and are told apart by id, and any other id does
            // nothing. The callback receives the dialog's contentView and runs before the dialog
            // is dismissed.
            int vid = v.getId();
            if (vid == R.id.cancel_btn) {
                if (GiftBindDialog.this.clickListener != null) {
                    GiftBindDialog.this.clickListener.onCancelClick(contentView);
                }
                GiftBindDialog.this.dismiss();
            } else if (vid == R.id.confirm_btn) {
                if (GiftBindDialog.this.clickListener != null) {
                    GiftBindDialog.this.clickListener.onConfirmClick(contentView);
                }
                GiftBindDialog.this.dismiss();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return com.jy.t11.my.R.layout.dialog_gift_bind;
    }

    @Override
    public void initViews() {
        contentTextView = findViewById(com.jy.t11.my.R.id.content);
        cancelButton = findViewById(com.jy.t11.my.R.id.cancel_btn);
        confirmButton = findViewById(com.jy.t11.my.R.id.confirm_btn);
        iconView = findViewById(com.jy.t11.my.R.id.icon);
    }

    /**
     * 设置显示数据
     */
    private void updateViews() {
        contentTextView.setText(content);
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
        iconView.setImageResource(iconRes);
    }

    /**
     * The listener is read at click time, so it can be set after construction; while it is null
     * the buttons only dismiss.
     */
    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void setupViews() {
        updateViews();
        cancelButton.setOnClickListener(buttonClickListener);
        confirmButton.setOnClickListener(buttonClickListener);
    }
}
