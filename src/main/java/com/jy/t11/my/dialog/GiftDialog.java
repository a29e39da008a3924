/*
 * Centered confirmation dialog with a message, an optional sub message and cancel/confirm buttons.
 * The five-argument constructor sets the window to 73% of the display width, stores the texts, and
 * then fills the views and wires the buttons. Either button notifies the optional
 * DialogClickListener and then dismisses the dialog. Whether an outside touch closes it is left to
 * BaseDialog's setting.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jy.t11.core.R;
import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.core.dailog.DialogClickListener;

public class GiftDialog extends BaseDialog {

    /**
     * Null or empty hides the sub content view.
     */
    private String subContent = ""; // 提示副内容
    private String content = ""; // 提示内容
    private String cancelText = ""; // 取消按钮文案
    private String confirmText = ""; // 确认按钮文案

    private DialogClickListener clickListener;

    private TextView contentTextView;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView subContentView;

    public GiftDialog(Context context) {
        super(context);
    }

    public GiftDialog(Context context, String subContent, String content, String cancelText, String confirmText) {
        this(context);

        Window dialogWindow = getWindow();
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // For example, a 720 px wide display gives 720 × 0.73 = 525.6, truncated to 525 px.
        lp.width = (int) (display.getWidth() * 0.73);
        dialogWindow.setAttributes(lp);

        setData(subContent, content, cancelText, confirmText);
        // setupViews reads the views found by initViews, so those must be bound by the time this
        // runs.
        setupViews();
    }

    /**
     * Only stores the values; the views read them only in setupViews, which the five-argument
     * constructor calls, so a later call leaves the shown text unchanged.
     */
    public void setData(String subContent, String content, String cancelText, String confirmText) {
        this.subContent = subContent;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share this listener and are told apart by id, and any other id does
            // nothing. The callback gets contentView before the dialog is dismissed.
            int vid = v.getId();
            if (vid == R.id.cancel_btn) {
                if (GiftDialog.this.clickListener != null) {
                    GiftDialog.this.clickListener.onCancelClick(contentView);
                }
                GiftDialog.this.dismiss();
            } else if (vid == R.id.confirm_btn) {
                if (GiftDialog.this.clickListener != null) {
                    GiftDialog.this.clickListener.onConfirmClick(contentView);
                }
                GiftDialog.this.dismiss();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return com.jy.t11.my.R.layout.dialog_gift;
    }

    @Override
    public void initViews() {
        contentTextView = findViewById(com.jy.t11.my.R.id.content);
        cancelButton = findViewById(com.jy.t11.my.R.id.cancel_btn);
        confirmButton = findViewById(com.jy.t11.my.R.id.confirm_btn);
        subContentView = findViewById(com.jy.t11.my.R.id.sub_content);
    }

    /**
     * 设置显示数据
     */
    private void updateViews() {
        contentTextView.setText(content);
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the view. Otherwise the
        // text is set and the view shown again, undoing any earlier hide.
        if (TextUtils.isEmpty(subContent)) {
            subContentView.setVisibility(View.GONE);
        } else {
            subContentView.setText(subContent);
            subContentView.setVisibility(View.VISIBLE);
        }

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
