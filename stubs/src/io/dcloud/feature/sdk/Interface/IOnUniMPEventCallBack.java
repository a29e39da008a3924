// Stand-in for the DCloud uni-app uniMP SDK (io.dcloud.feature.sdk; the real runtime is native and not served):
// an event sent from a mini program to the host (the app only clears it with null).
package io.dcloud.feature.sdk.Interface;

import com.taobao.weex.bridge.JSCallback;

public interface IOnUniMPEventCallBack {
    void onUniMPEventReceive(String appId, String event, Object data, JSCallback callback);
}
