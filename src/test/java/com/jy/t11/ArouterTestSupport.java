/*
 * Clears ARouter's static init flags so the next Robolectric test can set up routing afresh.
 * reset() suspends the LogisticsCenter, then uses reflection to write false into three static
 * booleans, one per named class.
 */
package com.jy.t11;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Field;

/** ARouter keeps static state across Robolectric tests; call reset() in @After. */
public final class ArouterTestSupport {

    private ArouterTestSupport() {
    }

    public static void reset() throws Exception {
        LogisticsCenter.suspend();
        clear("com.alibaba.android.arouter.launcher.ARouter", "hasInit");
        clear("com.alibaba.android.arouter.launcher._ARouter", "hasInit");
        clear("com.alibaba.android.arouter.core.InterceptorServiceImpl", "interceptorHasInit");
    }

    /**
     * Looks up the declared static field by class and field name, makes it writable and stores
     * false. A class or field that is not found throws out of reset().
     */
    private static void clear(String className, String name) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.setBoolean(null, false);
    }
}
