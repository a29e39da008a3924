// Stand-in for the Geetest OnePass SDK (com.geetest.onepassv2; not served, carrier number check):
// result of a number check.
package com.geetest.onepassv2.listener;

import org.json.JSONObject;

public interface OnePassListener {
    void onTokenSuccess(JSONObject response);

    void onTokenFail(JSONObject response);
}
