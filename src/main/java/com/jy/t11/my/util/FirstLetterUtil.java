/*
 * Maps a character to the first letter of its Pinyin.toPinyin result, returning "-" when that
 * result is empty.
 */
package com.jy.t11.my.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.github.promeg.pinyinhelper.Pinyin;

public class FirstLetterUtil {
    @Nullable
    public static String getFirstLetter(char ch) {
        String nan = Pinyin.toPinyin(ch);
        if (TextUtils.isEmpty(nan))
            return "-";
        return nan.substring(0,1);
    }
}
