/*
 * An input filter for weight values: DigitsKeyListener allows digits and one decimal point, and
 * this filter adds at most maxDecimalDigits decimals, turns a leading point into "0." and blocks
 * digits after a lone zero. Returning "" rejects the edit; returning the source range accepts it.
 */
package com.jy.t11.home.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class WeightValueFilter extends DigitsKeyListener {

    public int maxDecimalDigits = 2;

    public WeightValueFilter() {
        super(false, true);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Null from the parent means the input passes unchanged; otherwise its filtered text
        // replaces the source range.
        CharSequence filter = super.filter(source, start, end, dest, dstart, dend);
        if (filter != null) {
            source = filter;
            end = filter.length();
            start = 0;
        }

        int filterLength = end - start;

        // Empty input, as in a deletion, is accepted as is.
        if (filterLength == 0) {
            return source;
        }

        // 首位输入点时补0
        if (source.toString().equals(".") && dstart == 0) {
            return "0.";
        }

        // While the field holds just "0", any edit other than "." is rejected, so "0" cannot
        // become "05".
        if (!source.toString().equals(".") && dest.toString().equals("0")) {
            return "";
        }

        int dotAt = -1;

        int length = dest.length();

        // Find the dot
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                dotAt = i;
                break;
            }
        }

        if (dotAt < 0) {
            // 如果直接输入的是点，则需要判断小数位的长度
            for (int i = start; i < end; i++) {
                if (source.charAt(i) == '.') {
                    dotAt = i;
                    break;
                }
            }

            // 没找到点
            if (dotAt < 0) return new SpannableStringBuilder(source, start, end);


            // Decimals after the edit are the dest characters after dend plus the inserted
            // characters after the dot; typing "." at index 1 of "1234" gives 3 + 0 = 3 > 2, so it
            // is rejected.
            if (length - dend + (end - (dotAt + 1)) > maxDecimalDigits) return "";
            return new SpannableStringBuilder(source, start, end);
        }

        // With a dot before the cursor, the existing decimals plus the inserted length must stay
        // within the limit: "3.1" plus "5" gives 1 + 1 = 2 and is accepted, while "3.15" plus "7"
        // gives 3 and is rejected.
        return length - (dotAt + 1) + filterLength <= maxDecimalDigits ? new SpannableStringBuilder(source, start, end) : "";
    }
}
