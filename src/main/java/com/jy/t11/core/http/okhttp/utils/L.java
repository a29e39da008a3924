/*
 * Writes error messages to the Android log under the tag "OkHttp", but only while the debug flag
 * is true.
 */
package com.jy.t11.core.http.okhttp.utils;

import android.util.Log;

public class L
{
    private static boolean debug;

    public static void e(String message)
    {
        if (debug)
        {
            Log.e("OkHttp", message);
        }
    }
}
