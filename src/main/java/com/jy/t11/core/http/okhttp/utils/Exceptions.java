/*
 * Formats msg with params through String.format and always throws an IllegalArgumentException
 * carrying that text.
 */
package com.jy.t11.core.http.okhttp.utils;

public class Exceptions
{
    public static void illegalArgument(String msg, Object... params)
    {
        throw new IllegalArgumentException(String.format(msg, params));
    }
}
