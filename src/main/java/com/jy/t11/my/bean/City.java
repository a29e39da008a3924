/*
 * Holds one city for a list grouped by first letter. The constructor gets the first letter of the
 * name from FirstLetterUtil and stores its char code. compareTo orders cities by that code and
 * then by name. getSection turns the stored pinyin into an upper-case letter heading, the pinyin
 * itself, or "#".
 */
package com.jy.t11.my.bean;

import android.text.TextUtils;

import com.jy.t11.my.util.FirstLetterUtil;

import java.util.regex.Pattern;

public class City implements Comparable<City> {
    private String code;
    private String name;
    private String province;
    private String pinyin;
    /**
     * Set once in the constructor. It is -1 for the 热门城市 entry and when no letter is found, so
     * those entries sort before every letter (for example 'A' is 65).
     */
    private final int secPosValue;//拼音首字母的编码值

    public City(String name, String province, String code) {
        this.name = name;
        this.code = code;
        this.province = province;

        // The 热门城市 entry keeps its whole name as pinyin, so getSection later returns that name as
        // its heading.
        if (TextUtils.equals(name, "热门城市")) {
            pinyin = name;
            secPosValue = -1;
        } else {
            // Only the first character of the name is used, so the name must be non-null and
            // non-empty.
            String pinyin = FirstLetterUtil.getFirstLetter(name.charAt(0));
            this.pinyin = pinyin;
            if (TextUtils.isEmpty(pinyin)) {
                secPosValue = -1;
            } else {
                char c = pinyin.charAt(0);
                secPosValue = c;
            }
        }
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSection() {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }

        String substring = pinyin.substring(0, 1);
        Pattern compile = Pattern.compile("[a-zA-Z]");
        boolean matches = compile.matcher(substring).matches();
        if (matches) {
            return substring.toUpperCase();
        } else {
            // Non-letter starts give "#", except 定 and 热, which return the whole pinyin string as
            // the heading.
            if (TextUtils.equals(substring, "定") || TextUtils.equals(substring, "热")) {
                return pinyin;
            } else {
                return "#";
            }
        }

    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Changes what getSection returns but not secPosValue, so the sort order stays as it was
     * built.
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int compareTo(City o) {
        // Equal codes, including two -1 entries, fall back to String.compareTo on the name, which
        // compares UTF-16 units rather than pinyin.
        int cv = Integer.valueOf(this.secPosValue).compareTo(o.secPosValue);
        if (cv == 0) {
            return this.name.compareTo(o.name);//首字母相同时按名称比较
        } else {
            return cv;
        }
    }
}
