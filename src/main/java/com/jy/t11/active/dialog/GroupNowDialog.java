/*
 * Dialog that offers to start a new group when the chosen one cannot be joined. It reports the
 * choice through an optional listener and always closes.
 */
package com.jy.t11.active.dialog;

import android.content.Context;
import android.view.View;

import com.jy.t11.active.R;
import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.core.dailog.DialogClickListener;

/**
 * @name 该团无法加入时提示立即开团
 */
public class GroupNowDialog extends BaseDialog implements View.OnClickListener {

    public DialogClickListener clickListener;

    public GroupNowDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_group_now;
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            if (v.getId() == R.id.tv_ok) {
                // The listener receives the dialog's content view, not the tapped button.
                clickListener.onConfirmClick(contentView);
            } else {
                // Any click other than tv_ok, which here means tv_cancel, counts as a cancel.
                clickListener.onCancelClick(contentView);
            }
        }
        // The dialog closes even when no listener is set.
        dismiss();
    }
}
