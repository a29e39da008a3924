package com.alnorio.widget.loading.bar;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class LoadingBar implements ILoadingBar {
    private static final Map<Activity, WeakReference<Context>> sContextMapper = new HashMap<>();
}
