// Stand-in for weex as shipped in the DCloud uniMP SDK (com.taobao.weex; not served):
// keeps the native modules registered for uni-app JS.
package com.taobao.weex;

import com.taobao.weex.common.WXException;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of native modules by name.
 */
public class WXSDKEngine {
    private static final Map<String, Class<?>> MODULES = new HashMap<>();

    /**
     * Registration here only fills the map; no JS bridge learns of the module.
     */
    public static boolean registerModule(String moduleName, Class<?> moduleClass) throws WXException {
        if (moduleName == null || moduleName.length() == 0 || moduleClass == null) {
            throw new WXException("Invalid module: " + moduleName);
        }
        synchronized (MODULES) {
            MODULES.put(moduleName, moduleClass);
        }
        return true;
    }
}
