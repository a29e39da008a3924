// Stand-in for the Geetest OneLogin SDK (com.geetest.onelogin; not served, carrier sign-in):
// no carrier gateway is reachable, so pre-fetching a token always reports a JSON error and no
// pre-fetched token is ever valid.
package com.geetest.onelogin;

import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    private OneLoginHelper() {
    }

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    /** Answers the listener at once with {"status":500,"errorCode":"-1","msg":...}. */
    public OneLoginHelper preGetToken(String appId, int timeout, AbstractOneLoginListener listener) {
        if (listener != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("status", 500);
                result.put("errorCode", "-1");
                result.put("msg", "一键登录不可用");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onResult(result);
        }
        return this;
    }

    public boolean isPreGetTokenResultValidate() {
        return false;
    }

    /** Drops a pending pre-fetch or auth; there is never one, so nothing is left to cancel. */
    public void cancel() {
    }
}
