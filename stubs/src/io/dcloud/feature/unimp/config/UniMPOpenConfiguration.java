// Stand-in for the DCloud uni-app uniMP SDK (io.dcloud.feature.sdk; the real runtime is native and not served):
// the options of DCUniMPSDK.openUniMP.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

/**
 * Open options: data handed to the mini program, launch arguments and the page to open.
 */
public class UniMPOpenConfiguration {
    public JSONObject extraData;
    public JSONObject arguments;
    public String redirectPath;
}
