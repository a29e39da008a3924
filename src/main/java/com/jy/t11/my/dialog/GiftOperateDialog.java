/*
 * Shows a bottom dialog with a main message, an optional sub-message and cancel and confirm
 * buttons, and reports the tapped button to a DialogClickListener before closing. setTexts stores
 * the texts and refreshViews pushes them to the views. bindActions runs refreshViews and then
 * attaches one shared click handler to both buttons. The five-argument constructor does all three
 * steps, while the one-argument constructor leaves them to the caller, who must call setTexts and
 * then bindActions after the views exist.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.my.R;

public class GiftOperateDialog extends BaseBottomDialog {

    public TextView subContentTv;
    //赠送提示
    public String subContentText = "";
    public TextView contentTv;
    public String contentText = "";
    public TextView cancelBtn;
    public String cancelText = "";
    public TextView confirmBtn;
    public String confirmText = "";

    //操作完成的回调
    public DialogClickListener clickListener;

    /**
     * Both buttons share this handler. It reads clickListener at tap time, so a listener set after
     * bindActions still gets the event, and the dialog closes whether or not a listener is set.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.cancel_btn) {
                if (null != clickListener)
                    clickListener.onCancelClick(contentView);
                dismiss();
            } else if (id == R.id.confirm_btn) {
                if (null != clickListener)
                    clickListener.onConfirmClick(contentView);
                dismiss();
            }
        }
    };

    public GiftOperateDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gift_operate;
    }

    @Override
    public void initViews() {
        contentTv = findViewById(R.id.content);
        cancelBtn = findViewById(R.id.cancel_btn);
        confirmBtn = findViewById(R.id.confirm_btn);
        subContentTv = findViewById(R.id.sub_content);
    }

    public void setTexts(String contentText, String subText, String cancelText, String confirmText) {
        this.contentText = contentText;
        this.subContentText = subText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    public final void refreshViews() {
        contentTv.setText(contentText);
        cancelBtn.setText(cancelText);

        // A null or empty sub text hides the line entirely instead of leaving a blank row.
        if (TextUtils.isEmpty(subContentText)) {
            subContentTv.setVisibility(View.GONE);
        } else {
            subContentTv.setText(subContentText);
            subContentTv.setVisibility(View.VISIBLE);
        }

        // An empty confirm text hides the confirm button and leaves a single-button dialog. The
        // cancel button is shown in every case.
        if (TextUtils.isEmpty(confirmText)) {
            confirmBtn.setVisibility(View.GONE);
        } else {
            confirmBtn.setText(confirmText);
            confirmBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void bindActions() {
        refreshViews();
        cancelBtn.setOnClickListener(buttonClickListener);
        confirmBtn.setOnClickListener(buttonClickListener);
    }

    public GiftOperateDialog(Context context, String content, String subContent, String cancelText, String confirmText) {
        this(context);
        setTexts(content, subContent, cancelText, confirmText);
        bindActions();
    }
}
