/*
 * Holds a process-wide map from keys to weakly held values, so stored objects can still be
 * garbage-collected. getInstance creates the one instance lazily with double-checked locking on a
 * volatile field.
 */
package com.jy.t11.core.util;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class VLogListUtil {
    public static volatile VLogListUtil instance = null;
    public Map weakReferenceMap = new HashMap();

    public static VLogListUtil getInstance() {
        if (instance == null) {
            synchronized (VLogListUtil.class) {
                if (instance == null)
                    instance = new VLogListUtil();
            }
        }
        return instance;
    }


    public  Object getWeakValue(Object key) {
        WeakReference<Object> objectWeakReference = (WeakReference<Object>) weakReferenceMap.get(key);
        // 判断 是否在回收队列中 存在被回收的可能 返回空
        if (objectWeakReference != null) {
            // Returns null both for an unknown key and for a value that has been collected; a
            // stale entry stays in the map until overwritten.
            return objectWeakReference.get();
        }
        return null;
    }

    public void putWeakValue(Object key,Object object) {
        WeakReference<Object> objectWeakReference = new WeakReference<>(object);
            weakReferenceMap.put(key, objectWeakReference);
    }
}
