/*
 * Turns the string map returned by an Alipay auth call into typed fields. The constructor first
 * takes resultStatus, memo and the raw result string from the map. It then splits that string on
 * '&' and assigns each part by its key prefix, stripping surrounding double quotes when
 * deleteAuthQuotes is set. Getters expose the values, and toString serializes the whole bean as
 * JSON through fastjson.
 */
package com.jy.t11.core.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class AlipayAuthBean extends Bean {

    private String resultStatus;
    private String memo;
    private String alipayOpenId;
    private String authCode;
    private String resultCode;
    private String appId;
    private String userId;
    /**
     * targetId is the only public field, so callers can read or overwrite it directly as well as
     * through its getter.
     */
    public String targetId;

    /**
     * A null map returns at once and leaves every field null. If the map has no "result" key,
     * resultStr stays empty, the split yields a single empty part, and no field after memo is set.
     */
    public AlipayAuthBean(Map<String, String> result, boolean deleteAuthQuotes) {
        if (result == null) return;
        String resultStr = "";
        for (String key : result.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = result.get(key);
            } else if (TextUtils.equals(key, "result")) {
                resultStr = result.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = result.get(key);
            }
        }

        // Example: "auth_code=\"A1\"&user_id=\"U2\"" splits into two parts. With deleteAuthQuotes
        // true, authCode becomes A1 and userId becomes U2.
        String[] subResult = resultStr.split("&");
        for (String sub : subResult) {
            // Parts are matched with startsWith in this fixed order, and the first matching branch
            // wins.
            if (sub.startsWith("alipay_open_id")) {
                alipayOpenId = removeBrackets(getValue("alipay_open_id=", sub), deleteAuthQuotes);
            } else if (sub.startsWith("auth_code")) {
                authCode = removeBrackets(getValue("auth_code=", sub), deleteAuthQuotes);
            } else if (sub.startsWith("result_code")) {
                resultCode = removeBrackets(getValue("result_code=", sub), deleteAuthQuotes);
            } else if (sub.startsWith("app_id")) {
                appId = removeBrackets(getValue("app_id=", sub), deleteAuthQuotes);
            } else if (sub.startsWith("user_id")) {
                userId = removeBrackets(getValue("user_id=", sub), deleteAuthQuotes);
            } else if (sub.startsWith("target_id")) {
                targetId = removeBrackets(getValue("target_id=", sub), deleteAuthQuotes);
            }
        }
    }

    /**
     * Drops the first key.length() characters without checking that they equal key. For example,
     * the key "user_id=" is 8 characters, so "user_id=42" becomes "42".
     */
    private String getValue(String key, String result) {
        return result.substring(key.length());
    }

    /**
     * Removes at most one leading and one trailing quote, and only when the flag is set and the
     * value is non-empty. "\"abc\"" becomes abc, and a value without quotes comes back unchanged.
     */
    private String removeBrackets(String value, boolean deleteAuthQuotes) {
        if (deleteAuthQuotes && !TextUtils.isEmpty(value)) {
            if (value.startsWith("\"")) {
                value = value.replaceFirst("\"", "");
            }
            if (value.endsWith("\"")) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
