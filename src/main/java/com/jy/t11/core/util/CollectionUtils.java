/*
 * Null-tolerant emptiness checks: a null collection or map counts as empty, so callers need no
 * separate null test.
 */
package com.jy.t11.core.util;

import java.util.Collection;
import java.util.Map;

/**
 * 集合判空。
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** 同 isEmpty */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isNotEmptyMap(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}
