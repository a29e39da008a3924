/*
 * Lazily creates and returns one shared instance of this BaseRealVisibleUtil subclass, using a
 * double-checked lock; it adds no behavior of its own.
 */
package com.jy.t11.core.log.expose;

public class T11RealVisibleUtil extends BaseRealVisibleUtil {

    public static T11RealVisibleUtil instance;

    public static T11RealVisibleUtil getInstance() {
        if (null == instance) {
            synchronized (T11RealVisibleUtil.class) {
                if (null == instance) {
                    instance = new T11RealVisibleUtil();
                }
            }
        }
        return instance;
    }
}
