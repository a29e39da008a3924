// Stand-in for XUpdate (com.xuexiang.xupdate, xuexiangjys; not served):
// runs the version request of one check.
package com.xuexiang.xupdate.proxy;

import java.util.Map;

public interface IUpdateChecker {
    void onBeforeCheck();

    void checkVersion(boolean isGet, String url, Map<String, Object> params, IUpdateProxy updateProxy);

    void onAfterCheck();
}
