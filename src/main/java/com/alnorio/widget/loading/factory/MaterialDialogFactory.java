/*
 * Builds the default loading dialog: an untitled Dialog whose only content is an indeterminate
 * ProgressBar. Its window background is made transparent.
 */
package com.alnorio.widget.loading.factory;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Default loading dialog: a round material spinner on a transparent, dim-background dialog.
 */
public class MaterialDialogFactory implements DialogFactory<Dialog> {

    @Override
    public Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // This must be called before setContentView, which the Android Dialog API requires for
        // window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        dialog.setContentView(progressBar);
        Window window = dialog.getWindow();
        if (window != null) {
            // Without a transparent background, the dialog's default frame would be drawn around
            // the spinner.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * No window animation.
     */
    @Override
    public int getThemeRes() {
        return 0;
    }
}
