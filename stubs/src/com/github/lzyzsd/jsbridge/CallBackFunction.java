// Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction of the X5 fork of the JsBridge library (not served).
package com.github.lzyzsd.jsbridge;

/**
 * Receives the answer of the other side of the bridge (a page handler's reply, or the reply a
 * native handler sends back to the page).
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
