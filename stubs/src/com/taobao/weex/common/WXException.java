// Stand-in for weex as shipped in the DCloud uniMP SDK (com.taobao.weex; not served):
// error of module registration.
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
