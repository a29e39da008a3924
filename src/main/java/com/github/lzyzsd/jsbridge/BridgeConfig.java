/*
 * Holds the bridge name as a public, reassignable static string.
 */
package com.github.lzyzsd.jsbridge;

public class BridgeConfig {
    public  static String bridgeName = "WebViewJavascriptBridge";
}
