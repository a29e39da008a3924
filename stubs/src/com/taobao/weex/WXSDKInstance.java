// Stand-in for weex as shipped in the DCloud uniMP SDK (com.taobao.weex; not served):
// the page instance a module runs in; gives the module its context.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
