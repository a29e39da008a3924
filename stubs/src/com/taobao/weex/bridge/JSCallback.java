// Stand-in for weex as shipped in the DCloud uniMP SDK (com.taobao.weex; not served):
// a callback into uni-app JS.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
