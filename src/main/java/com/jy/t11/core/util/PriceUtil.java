/*
 * Formats amounts with at most two decimals and renders them into a TextView as a SpannableString
 * whose currency sign and decimals are smaller than the integer part. Every setPrice, showPrice
 * and setPriceText overload ends in setPriceText(TextView, String, float).
 */
package com.jy.t11.core.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格显示：“¥”符号和小数部分用小一号的字，整数部分用给定字号（sp）。
 */
public class PriceUtil {
    /** 未给字号时整数部分的字号（sp） */
    private static final float DEFAULT_SIZE = 16f;
    /** 符号和小数相对整数部分的比例 */
    private static final float SMALL_RATE = 0.7f;

    /** 金额去掉多余的 0，最多两位小数，如 12.50 → 12.5 */
    public static String formatPrice(double price) {
        // Going through String.valueOf avoids the binary expansion new BigDecimal(double) would
        // give. Example: 12.345 rounds HALF_UP to 12.35, 12.50 becomes 12.5, and 100.0 becomes
        // "100" because toPlainString stops stripTrailingZeros from showing 1E+2.
        return new BigDecimal(String.valueOf(price)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0";
        }
        try {
            return formatPrice(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            // Text that is not a number is shown unchanged.
            return price;
        }
    }

    /** 件数文本 */
    public static String formatCount(int count) {
        return String.valueOf(count);
    }

    public static void setPrice(TextView textView, double price) {
        setPriceText(textView, formatPrice(price), DEFAULT_SIZE);
    }

    public static void setPrice(TextView textView, String price) {
        setPriceText(textView, price, DEFAULT_SIZE);
    }

    public static void showPrice(TextView textView, double price) {
        setPrice(textView, price);
    }

    public static void setPriceText(TextView textView, double price) {
        setPriceText(textView, formatPrice(price), DEFAULT_SIZE);
    }

    public static void setPriceText(TextView textView, String price) {
        setPriceText(textView, price, DEFAULT_SIZE);
    }

    public static void setPriceText(TextView textView, double price, float sizeSp) {
        setPriceText(textView, formatPrice(price), sizeSp);
    }

    /**
     * 显示“¥整数.小数”；price 可已带“¥”或前导“+/-”，会保留符号只加一个“¥”。
     */
    public static void setPriceText(TextView textView, String price, float sizeSp) {
        if (textView == null) {
            return;
        }
        String value = price == null ? "0" : price.trim();
        String sign = "";
        // The sign moves in front of the ¥, so "-12" displays as "-¥12"; both half-width and
        // full-width yen signs are removed before one ¥ is added.
        if (value.startsWith("+") || value.startsWith("-")) {
            sign = value.substring(0, 1);
            value = value.substring(1).trim();
        }
        if (value.startsWith("¥") || value.startsWith("￥")) {
            value = value.substring(1).trim();
        }
        String text = sign + "¥" + value;
        SpannableString ss = new SpannableString(text);
        int small = Math.round(sizeSp * SMALL_RATE);
        int intStart = sign.length() + 1;
        // Example: "-¥12.50" at size 16 gives small = round(11.2) = 11 and intStart = 2; the dot
        // is at 4, so [0,2) and [4,7) use 11 and [2,4) uses 16. Without a dot the integer span
        // runs to the end and no decimal span is set.
        int dot = text.indexOf('.', intStart);
        int intEnd = dot >= 0 ? dot : text.length();
        ss.setSpan(new AbsoluteSizeSpan(small, true), 0, intStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(Math.round(sizeSp), true), intStart, intEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (intEnd < text.length()) {
            ss.setSpan(new AbsoluteSizeSpan(small, true), intEnd, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
    }

    public static void setPriceWithSize(TextView textView, String price, float sizeSp) {
        setPriceText(textView, price, sizeSp);
    }
}
