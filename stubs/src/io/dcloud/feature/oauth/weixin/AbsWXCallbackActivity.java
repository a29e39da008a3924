// Stand-in for the DCloud uni-app uniMP SDK (io.dcloud.feature.sdk; the real runtime is native and not served):
// the WeChat sign-in/share callback activity the app's WXEntryActivity extends; a plain Activity here.
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Plain Activity base; onReq/onResp are where the SDK would hand WeChat results to the uniMP runtime, which is absent.
 */
public abstract class AbsWXCallbackActivity extends Activity {

    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
    }
}
