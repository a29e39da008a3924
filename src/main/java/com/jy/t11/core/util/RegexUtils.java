/*
 * Precompiled and inline regular expressions that check user input and scanned codes; every check
 * returns false for null. Only some methods trim first, so surrounding spaces fail isNumber,
 * isValidName, isUpcCode and isBase64.
 */
package com.jy.t11.core.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 常用格式校验：手机号、邮箱、颜色值、卡号卡密、UPC 码等。
 */
public class RegexUtils {
    /**
     * Eleven digits starting with 1; nothing beyond length and the leading digit is checked.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]{1,20}$");
    private static final Pattern BASE64 = Pattern.compile("^[A-Za-z0-9+/\\r\\n]+={0,2}$");

    /** 11 位大陆手机号 */
    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isPhone(String s) {
        return isMobile(s);
    }

    public static boolean isValidPhone(String s) {
        return isMobile(s);
    }

    public static boolean isPhoneNumber(String s) {
        return isMobile(s);
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /** #RRGGBB 或 #AARRGGBB */
    public static boolean isColor(String s) {
        return s != null && COLOR.matcher(s.trim()).matches();
    }

    public static boolean isHexColor(String s) {
        return isColor(s);
    }

    public static boolean isColorString(String s) {
        return isColor(s);
    }

    /** 非负整数 */
    public static boolean isNumber(String s) {
        return s != null && s.matches("\\d+");
    }

    /** 整数或小数 */
    public static boolean isNumeric(String s) {
        // Allows a leading minus and a fractional part: "-1.5" passes, "1." and ".5" fail.
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }

    /** 昵称/姓名：1-20 位汉字、字母、数字或下划线 */
    public static boolean isValidName(String s) {
        return s != null && NAME.matcher(s).matches();
    }

    /** 礼品卡二维码内容：卡号和卡密，用下划线连接（如 1234567_ABCD） */
    public static boolean isCardNumAndSecret(String s) {
        // Example: "1234567_ABCD" has 7 characters before the underscore and 4 after, within the
        // 6-32 and 4-32 ranges.
        return s != null && s.trim().matches("^[0-9A-Za-z]{6,32}_[0-9A-Za-z]{4,32}$");
    }

    /** 商品条码：UPC-A/EAN-8/EAN-13 */
    public static boolean isUpcCode(String s) {
        // Only the length is checked, 8, 12 or 13 digits; the check digit is not verified.
        return s != null && s.matches("^(\\d{8}|\\d{12}|\\d{13})$");
    }

    /** 文本以 html 标签开头 */
    public static boolean isHtml(String s) {
        // (?is) makes the match case-insensitive and lets the dot cross newlines; \b keeps "<pre>"
        // from counting as a p tag.
        return s != null && s.trim().matches("(?is)^<(!doctype|html|head|body|div|p|span|a|img|table)\\b.*");
    }

    public static boolean isBase64(String s) {
        // Line breaks count toward the multiple-of-4 length, and at most two = are allowed, only
        // at the end.
        return !TextUtils.isEmpty(s) && s.length() % 4 == 0 && BASE64.matcher(s).matches();
    }
}
