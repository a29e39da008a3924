// Stand-in for the DCloud uni-app uniMP SDK (io.dcloud.feature.sdk; the real runtime is native and not served):
// result of DCUniMPSDK.initialize.
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPPreInitCallback {
    void onInitFinished(boolean isSuccess);
}
