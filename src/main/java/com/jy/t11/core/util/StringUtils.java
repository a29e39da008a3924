/*
 * Null-safe string checks, number and price pattern tests, and URL query helpers. getUrlParam
 * reads one value out of a URL, and toUrlParams serialises a bean with fastjson and joins its
 * non-null fields into an encoded query string. getQueryParam, toQueryString and toJson only
 * forward to these.
 */
package com.jy.t11.core.util;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 字符串判断、价格文本判断、url 参数读写。
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** 非空且不全是空白 */
    public static boolean isNotBlank(CharSequence s) {
        // Trims before checking, so "   " counts as blank while " a " does not.
        return s != null && s.toString().trim().length() > 0;
    }

    /** 整数或小数 */
    public static boolean isNumber(String s) {
        // Accepts an optional minus sign, digits, then an optional fraction with at least one
        // digit: "-12.5" and "7" pass, while "1.", ".5" and "+3" fail.
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }

    /** 价格：数字，最多两位小数，可带 ¥ */
    public static boolean isPrice(String s) {
        if (s == null) {
            return false;
        }
        String t = s.trim();
        // Both the half-width and the full-width yen sign are accepted, and spaces around the
        // symbol are trimmed: " ¥ 12.50 " becomes "12.50" and passes, while "12.345" and "-1"
        // fail.
        if (t.startsWith("¥") || t.startsWith("￥")) {
            t = t.substring(1).trim();
        }
        return t.matches("\\d+(\\.\\d{1,2})?");
    }

    /** 文本里含有价格数字 */
    public static boolean isPriceText(String s) {
        // matches() must cover the whole string. The leading and trailing .* let the amount sit
        // anywhere, and because the symbol is optional, one digit is enough. A string with a line
        // break fails because . does not match line terminators.
        return s != null && s.matches(".*[¥￥]?\\d+(\\.\\d{1,2})?.*");
    }

    /** 从 url 中取参数值，没有时为 null */
    public static String getUrlParam(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        int q = url.indexOf('?');
        // With no '?', the whole string is parsed as the query, so "a=1&b=2" also works.
        String query = q >= 0 ? url.substring(q + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        // Example: "p?id=5&n=a%20b#top" with name "n" drops "#top", splits on '&' and returns "a
        // b". Keys are compared undecoded, the first matching pair wins, and a key present without
        // '=' yields "".
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (name.equals(key)) {
                return eq >= 0 ? Uri.decode(pair.substring(eq + 1)) : "";
            }
        }
        return null;
    }

    /** 同 getUrlParam */
    public static String getQueryParam(String url, String name) {
        return getUrlParam(url, name);
    }

    /** 对象的非空字段拼成 a=1&b=2（值做 url 编码） */
    public static String toUrlParams(Object bean) {
        if (bean == null) {
            return "";
        }
        // fastjson's JSON.toJSON turns a bean into a JSONObject; the bean must serialise to a JSON
        // object, or the cast throws.
        JSONObject json = bean instanceof JSONObject ? (JSONObject) bean : (JSONObject) JSON.toJSON(bean);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : json.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys are written as they are and only values are encoded, using URLEncoder's form
            // rules (a space becomes '+'). {amount: 12.5, title: "a b", note: null} gives
            // "amount=12.5&title=a+b" in the map's iteration order, and a nested object becomes
            // its JSON text.
            sb.append(e.getKey()).append('=').append(encode(String.valueOf(e.getValue())));
        }
        return sb.toString();
    }

    /** 同 toUrlParams */
    public static String toQueryString(Object bean) {
        return toUrlParams(bean);
    }

    /** 同 toUrlParams（H5 发票页按 url 参数读取） */
    public static String toJson(Object bean) {
        return toUrlParams(bean);
    }

    private static String encode(String s) {
        try {
            // UTF-8 is always supported by the platform, so the fallback that returns the raw text
            // only satisfies the checked exception.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
