// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk; the served 11.x has another API and native code):
// helpers.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {
    private Utility() {
    }

    /** A fresh unique id for a shared object. */
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
