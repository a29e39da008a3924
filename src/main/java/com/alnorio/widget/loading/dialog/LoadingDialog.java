package com.alnorio.widget.loading.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.alnorio.widget.loading.factory.DialogFactory;

public class LoadingDialog implements ILoadingDialog {
    public Dialog dialog;
    public DialogFactory factory;
    public static LoadingDialog current;

    public LoadingDialog(Context context, DialogFactory factory) {
        this.dialog = factory.createDialog(context);
        this.factory = factory;
        int themeRes = factory.getThemeRes();
        if (themeRes > 0) {
            dialog.getWindow().setWindowAnimations(themeRes);
        }
    }

    public static void dismissCurrent() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }

    public static LoadingDialog createCurrent(Context context, DialogFactory factory) {
        dismissCurrent();

        current = new LoadingDialog(context, factory);
        return current;
    }

    public ILoadingDialog setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
        return this;
    }

    public void dismiss() {
        if (isActivityAlive()) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }

    public void showDialog() {
        if (isActivityAlive()) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public final boolean isActivityAlive() {
        if (dialog != null) {
            Context context = dialog.getContext();
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return (context instanceof Activity) && !((Activity) context).isFinishing();
        }
        return false;
    }
}
