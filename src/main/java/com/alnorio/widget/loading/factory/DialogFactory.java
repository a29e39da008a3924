package com.alnorio.widget.loading.factory;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.StyleRes;

public interface DialogFactory<D extends Dialog> {

    D createDialog(Context context);

    @StyleRes
    int getThemeRes();
}
