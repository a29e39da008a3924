/*
 * Provides arithmetic and text formatting for prices, amounts and weights. Arithmetic goes through
 * BigDecimal built from decimal strings, so binary double errors do not appear, and add, subtract
 * and divide are double wrappers over the Double versions. Formatting goes through three helpers:
 * formatDecimals for a fixed number of places, trimTrailingZeros for dropping an empty fraction,
 * and formatMoney for exactly two places. The many named variants each just pick one of these.
 * DecimalFormat rounds half-even unless a method sets HALF_UP, and it uses the default locale's
 * symbols.
 */
package com.jy.t11.core.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DigitFormatUtils {

    // 两个Double数相加
    public static Double add2(Double v1, Double v2) {
        // Double.toString gives the shortest decimal form, so 0.1 + 0.2 returns 0.3 rather than
        // 0.30000000000000004; null arguments throw NullPointerException.
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return b1.add(b2).doubleValue();
    }

    // 整数不带小数部分输出
    public static String removeZeroFraction(double number) {
        // This is true only for whole values: 5.0 gives "5" and 5.5 gives "5.5".
        if (Math.round(number) - number == 0) {
            return String.valueOf((long) number);
        }
        return String.valueOf(number);
    }

    public static Double subtract2(Double dividend, Double divisor) {

        // Each operand is first rounded to two places as text, so 3.456 - 1.2 becomes 3.46 - 1.20
        // = 2.26.
        BigDecimal b1 = new BigDecimal(formatDecimals(dividend, 2));
        BigDecimal b2 = new BigDecimal(formatDecimals(divisor, 2));
        return b1.subtract(b2).doubleValue();
    }

    public static Double divide2(Double dividend, Double divisor, int n) {
        BigDecimal b1 = new BigDecimal(dividend.toString());
        BigDecimal b2 = new BigDecimal(divisor.toString());
        // Rounds the quotient to n places half-up; a zero divisor throws ArithmeticException.
        return b1.divide(b2, n, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String trimTrailingZeros(double number) {
        try {
            String string = String.valueOf(number);
            if (string.indexOf('.') > 0) {
                int fractionStart = string.indexOf('.') + 1;
                // A zero fraction, as in "3.0", formats as the integer "3".
                if (Double.parseDouble(string.substring(fractionStart)) == 0)
                    return formatDecimals(number, 0);
                // Double.toString leaves no redundant trailing zeros in a non-zero fraction, so
                // "2.5" normally returns at its last character.
                for (int index = string.toCharArray().length - 1; index >= 0; index--) {
                    if (!TextUtils.equals(String.valueOf(string.toCharArray()[index]), "0"))
                        return string.substring(0, index + 1);
                }
            }

        } catch (Exception e) {

        }
        return formatDecimals(number, 0);
    }

    public static String formatOptionalDecimals(double number) {
        String string = String.valueOf(number);
        if (string.indexOf('.') > 0) {
            int index = string.indexOf('.') + 1;
            // Any non-zero fraction forces two places: 2.5 gives "2.50" and 2.0 gives "2".
            if (Double.valueOf(string.substring(index)) > 0)
                return formatDecimals(number, 2);
        }
        return formatDecimals(number, 0);
    }

    public static String formatDecimals(double number, int decimals) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < decimals; i++) {
            if (i == 0)
                sb.append(".");
            sb.append("0");
        }
        // The pattern has no grouping comma, so large numbers print without separators. With
        // decimals 0 there is no point, and half-even rounding turns 2.5 into "2" and 3.5 into
        // "4".
        DecimalFormat df = new DecimalFormat("###########0" + sb.toString());
        return df.format(number);
    }

    public static String formatKeepDecimal(Double money) {
        String mmString = String.valueOf(money);
        if (mmString.indexOf('.') > 0) {
            int index = mmString.indexOf('.') + 1;
            // A non-zero fraction keeps Double.toString's form, so 1.25 stays "1.25"; whole values
            // print as integers.
            if (Double.valueOf(mmString.substring(index)) > 0)
                return String.valueOf(money);
        }
        return formatDecimals(money, 0);
    }


    public static double floorToCents(double money) {
        // FLOOR rounds toward negative infinity: 2.999 becomes 2.99 and -1.001 becomes -1.01.
        return new BigDecimal(String.valueOf(money)).setScale(2, RoundingMode.FLOOR).doubleValue();
    }

    public static String formatCents(double value) {
        double cents = floorToCents(value);
        // Example: 2.999 floors to 2.99 and prints as "2.99".
        return formatMoney(cents, "0.00");
    }

    public static Double formatOneOrTwoDecimals(Double money) {
        if (money == null)
            return 0d;
        String mmString = money + "";
        if (mmString.lastIndexOf(".") != -1) {
            // Counts the digits after the point in Double.toString: 1.5 has one and stays on the
            // "0.0" pattern, while 1.256 has three and becomes 1.26.
            int temp = mmString
                    .substring(mmString.lastIndexOf(".") + 1, mmString.length()).length();
            if (temp > 1)
                return roundWithPattern(money, "0.00");
        }
        return roundWithPattern(money, "0.0");

    }

    /**
     * 数字取整
     *
     * @param pattern "0.00"：四舍五入两位
     */
    public static Double roundWithPattern(Double number, String pattern) {
        if (number == null)
            return 0d;
        DecimalFormat df = new DecimalFormat(pattern);
        // Rounding uses DecimalFormat's half-even default, so 0.125 with "0.00" gives 0.12.
        return Double.parseDouble(df.format(number));
    }

    /**
     * 格式化金额
     *
     * @param pattern "#,##0.00"：四舍五入两位
     * @return String
     */
    public static String formatMoney(Double decimal, String pattern) {
        if (decimal == null)
            return "0.00";
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        nf.setGroupingUsed(false);
        // The pattern rounds first, then nf forces exactly two places half-up with no grouping:
        // formatMoney(3.7, "0") gives "4" and then "4.00". Grouping is off on both formatters, so
        // "#,##0.00" prints no separators.
        DecimalFormat df = new DecimalFormat(pattern);
        df.setGroupingUsed(false);
        return nf.format(Double.parseDouble(df.format(decimal)));
    }

    /** 价格：有小数时两位，整数不带小数 */
    public static String formatPrice(double price) {
        return formatOptionalDecimals(price);
    }

    public static String formatPrice(String price) {
        // An empty or null string yields "0". Surrounding spaces are trimmed before parsing, and
        // text that is not a number is returned unchanged.
        if (TextUtils.isEmpty(price)) {
            return "0";
        }
        try {
            return formatPrice(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /** 去掉末尾多余的 0 */
    public static String format(double number) {
        return trimTrailingZeros(number);
    }

    public static String formatDecimal(double number) {
        return trimTrailingZeros(number);
    }

    /** 保留 decimals 位小数 */
    public static String formatDecimal(double number, int decimals) {
        return formatDecimals(number, decimals);
    }

    public static String formatScale(double number, int decimals) {
        return formatDecimals(number, decimals);
    }

    public static String formatNumber(double number) {
        return trimTrailingZeros(number);
    }

    public static String formatNumber(double number, int decimals) {
        return formatDecimals(number, decimals);
    }

    /** 金额：固定两位小数 */
    public static String formatAmount(double amount) {
        return formatMoney(amount, "0.00");
    }

    /** 券面额、门槛：去掉末尾多余的 0 */
    public static String formatValue(double value) {
        return trimTrailingZeros(value);
    }

    public static String formatFee(double fee) {
        return trimTrailingZeros(fee);
    }

    public static String formatSalePrice(double price) {
        return formatPrice(price);
    }

    public static String formatPriceShort(double price) {
        return trimTrailingZeros(price);
    }

    public static double add(double v1, double v2) {
        // The arguments are boxed to Double for add2.
        return add2(v1, v2);
    }

    public static double subtract(double v1, double v2) {
        return subtract2(v1, v2);
    }

    public static double divide(double dividend, double divisor, int scale) {
        return divide2(dividend, divisor, scale);
    }

    /** 四舍五入到三位小数（公斤数） */
    public static double round(double number) {
        // Rounds to three places, half-even by default, so 1.2346 gives 1.235.
        return roundWithPattern(number, "0.000");
    }
}
