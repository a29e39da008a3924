/*
 * Acts on the VipCodeActivity it was handed when a CommonDialog button is pressed; the
 * single-click button does nothing.
 */
package com.jy.t11.my;

import android.view.View;

import com.jy.t11.core.dailog.CommonDialog;
import com.jy.t11.core.dailog.DialogClickListener;

/**
 * Confirm opens the pay type dialog on the activity, and cancel closes the activity. Either way
 * the dialog is then dismissed.
 */
public class VipCodePayConfirmListener implements DialogClickListener {
    /**
     * Set both before the dialog can be clicked, since the confirm and cancel handlers use them
     * without null checks.
     */
    public VipCodeActivity activity; public CommonDialog dialog;
    @Override
    public void onSingleClick(View view) {}

    @Override
    public void onConfirmClick(View view) {
        VipCodeActivity.openPayTypeDialog(activity);
        dialog.dismiss();
    }

    @Override
    public void onCancelClick(View view) {
        activity.finish();
        dialog.dismiss();
    }
}
