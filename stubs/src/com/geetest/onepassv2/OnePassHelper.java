// Stand-in for the Geetest OnePass SDK (com.geetest.onepassv2; not served, carrier number check):
// no carrier gateway is reachable, so getToken always answers onTokenFail with a JSON error.
package com.geetest.onepassv2;

import android.content.Context;

import com.geetest.onepassv2.listener.OnePassListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OnePassHelper {
    private static final OnePassHelper INSTANCE = new OnePassHelper();

    private String appId;
    private int timeout;

    private OnePassHelper() {
    }

    public static OnePassHelper with() {
        return INSTANCE;
    }

    public void init(Context context, String appId, int timeout) {
        this.appId = appId;
        this.timeout = timeout;
    }

    /** Answers onTokenFail at once with {"code":"-1","msg":...,"phone":...}. */
    public void getToken(String phone, OnePassListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", "-1");
            result.put("msg", appId == null ? "本机号认证未初始化" : "本机号认证不可用");
            result.put("phone", phone);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onTokenFail(result);
    }
}
