// Stand-in for the DCloud uni-app uniMP SDK (io.dcloud.feature.sdk; the real runtime is native and not served):
// handle of an opened mini program.
package io.dcloud.feature.sdk.Interface;

/**
 * An opened mini program; running until closeUniMP.
 */
public interface IUniMP {
    boolean isRuning();

    boolean closeUniMP();
}
