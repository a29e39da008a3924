/*
 * Shows a centred dialog with a title, text and two buttons. Cancel and confirm are routed to a
 * DialogClickListener. With no listener set, either button just closes the dialog.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.R;

/**
 * 风控提示: the order was stopped by risk control; the user may cancel or contact customer
 * service (confirm).
 */
public class RiskDialog extends BaseDialog implements View.OnClickListener {

    public TextView titleText;
    public TextView contentText;
    /**
     * It is stored by either setter. When it is set, closing the dialog is up to the listener's
     * methods.
     */
    public DialogClickListener clickListener;

    public RiskDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_risk;
    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.tv_risk_title);
        contentText = findViewById(R.id.tv_risk_content);
        findViewById(R.id.tv_risk_cancel).setOnClickListener(this);
        findViewById(R.id.tv_risk_confirm).setOnClickListener(this);
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Same as setClickListener. */
    public void setDialogClickListener(DialogClickListener clickListener) {
        // This exists only as a second name for setClickListener. Both store the same field.
        setClickListener(clickListener);
    }

    /**
     * The listener decides whether the dialog closes; without one, both buttons close it.
     */
    @Override
    public void onClick(View v) {
        if (clickListener == null) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.tv_risk_cancel) {
            // The listener receives the dialog's contentView, not the tapped button.
            clickListener.onCancelClick(contentView);
        } else if (v.getId() == R.id.tv_risk_confirm) {
            clickListener.onConfirmClick(contentView);
        }
    }
}
