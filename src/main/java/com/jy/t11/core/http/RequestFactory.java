/*
 * Returns a new OkHttpRequestManager on every call, bound to the given tag; nothing is cached
 * between callers.
 */
package com.jy.t11.core.http;

/**
 * Hands out request managers. The tag (usually the model or screen) groups the requests so that
 * IRequestManager.cancel stops only that owner's calls.
 */
public class RequestFactory {

    public static IRequestManager getRequestManager(Object tag) {
        return new OkHttpRequestManager(tag);
    }
}
