package com.alnorio.widget.loading;

import com.alnorio.widget.loading.factory.DialogFactory;
import com.alnorio.widget.loading.factory.LoadingFactory;
import com.alnorio.widget.loading.factory.MaterialDialogFactory;
import com.alnorio.widget.loading.factory.MaterialFactory;

public class LoadingConfig {
    public static final LoadingFactory loadingFactory = new MaterialFactory();

    public static final DialogFactory dialogFactory = new MaterialDialogFactory();
}
