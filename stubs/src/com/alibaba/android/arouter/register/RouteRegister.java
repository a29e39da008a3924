/*
 * Candidate names come from three modules times three kinds, and only those that load are kept;
 * the current version is stored beside them, so ARouter takes the cache as current.
 */
package com.alibaba.android.arouter.register;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.utils.Consts;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for ARouter's Gradle register plugin: there is no dex to scan here, so the route
 * classes that the processors generated are put into ARouter's own router-map cache, the way
 * LogisticsCenter reads them when the app version has not changed. Call before ARouter.init.
 */
public class RouteRegister {
    private static final String[] MODULES = {"app", "arouterapi", "market"};
    private static final String[] KINDS = {"Root", "Providers", "Interceptors"};

    public static void seed(Context context) {
        Set<String> names = new HashSet<>();
        for (String module : MODULES) {
            for (String kind : KINDS) {
                String name = Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + Consts.SDK_NAME + "$$" + kind + "$$" + module;
                try {
                    Class.forName(name);
                    names.add(name);
                } catch (ClassNotFoundException e) {
                    // this module generated no class of that kind
                }
            }
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            SharedPreferences sp = context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE);
            sp.edit().putStringSet(Consts.AROUTER_SP_KEY_MAP, names)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException("cannot register ARouter routes", e);
        }
    }
}
