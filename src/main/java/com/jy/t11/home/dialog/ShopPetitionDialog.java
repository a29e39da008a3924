/*
 * Passes every argument to CommonDialog unchanged, then overwrites the confirm and cancel labels
 * unless the parent set singleButtonMode.
 */
package com.jy.t11.home.dialog;

import android.content.Context;

import com.jy.t11.core.dailog.CommonDialog;

/**
 * Two-button prompt of the "recommend a new store" form (ShopPetitionActivity). Unlike
 * CommonDialog, the first button text goes on the confirm button and the second on the cancel
 * button, so "yes" answers onConfirmClick and "no" answers onCancelClick.
 */
public class ShopPetitionDialog extends CommonDialog {

    public ShopPetitionDialog(Context context, String title, String content, String yesText, String noText) {
        super(context, title, content, yesText, noText);
        // In single-button mode the labels CommonDialog assigned are left as they are.
        if (!singleButtonMode) {
            confirmButton.setText(yesText);
            cancelButton.setText(noText);
        }
    }
}
