/*
 * Converts full-width characters in a string to half-width ones. Other characters pass through
 * unchanged, and null input returns null.
 */
package com.jy.t11.core.util;

public class BCConvert {

    /**
     * 全角转半角
     */
    public static String toHalfWidth(String input) {
        if (input == null) {
            return input;
        }
        StringBuilder str = new StringBuilder(input.length());
        char[] arr = input.toCharArray();
        for (int i = 0; i < input.length(); i++) {
            // Code points 65281..65374 map to ASCII 33..126 by subtracting 65248; for example,
            // 65313 becomes 65 ('A'). The full-width space 12288 becomes ' '.
            if (arr[i] >= 65281 && arr[i] <= 65374) {
                str.append((char) (arr[i] - 65248));
            } else if (arr[i] == 12288) {
                str.append(' ');
            } else {
                str.append(arr[i]);
            }
        }
        return str.toString();
    }
}
