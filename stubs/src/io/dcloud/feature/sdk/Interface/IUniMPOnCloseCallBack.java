// Stand-in for the DCloud uni-app uniMP SDK (io.dcloud.feature.sdk; the real runtime is native and not served):
// a mini program was closed.
package io.dcloud.feature.sdk.Interface;

public interface IUniMPOnCloseCallBack {
    void onClose(String appId);
}
