// Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler of the X5 fork of the JsBridge library (not served).
package com.github.lzyzsd.jsbridge;

/**
 * Native handler the page calls by name; the reply, if the page wants one, goes through function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
