// Stand-in for the DCloud uni-app uniMP SDK (io.dcloud.feature.sdk; the real runtime is native and not served):
// base class of native modules that uni-app JS calls; mWXSDKInstance gives the module its context.
package io.dcloud.feature.uniapp.common;

import com.taobao.weex.WXSDKInstance;

/**
 * A native module registered with WXSDKEngine.registerModule; the runtime sets {@link #mWXSDKInstance}.
 */
public abstract class UniModule {
    public WXSDKInstance mWXSDKInstance;
}
