// Stand-in for the Geetest OneLogin SDK (com.geetest.onelogin; not served, carrier sign-in):
// result of a OneLogin call.
package com.geetest.onelogin.listener;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject jsonObject);
}
