// Stand-in for com.github.lzyzsd.jsbridge.DefaultHandler of the X5 fork of the JsBridge library (not served).
package com.github.lzyzsd.jsbridge;

/**
 * Handler for page messages sent without a handler name (or to a name nobody registered): answers
 * with an empty string so that the page's callback is not left waiting.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        // The JsBridge library replies with fixed non-empty text.
        if (function != null) {
            function.onCallBack("");
        }
    }
}
