/*
 * Supplies the loading-widget library with a single reused CustomLoadingDialog2 instance, created
 * lazily on the first request.
 */
package com.jy.t11.core.dailog;

import android.app.Dialog;
import android.content.Context;

import com.alnorio.widget.loading.factory.DialogFactory;

public class CustomLoadingDialogFactory implements DialogFactory {

    public CustomLoadingDialog2 dialog = null;

    @Override
    public Dialog createDialog(Context context) {
        // The dialog is built only once. Later calls return the same instance even when a
        // different Context is passed.
        if (dialog == null) {
            dialog =  new CustomLoadingDialog2(context);
        }
        return dialog;
    }

    @Override
    public int getThemeRes() {
        // A theme value of 0 is returned, with no theme resource.
        return 0;
    }

}
