/*
 * A City built from a name, pinyin and code, which are passed unchanged to City.
 */
package com.jy.t11.my.bean;

/**
 * 热门城市
 */

public class HotCity extends City {

    public HotCity(String name, String pinyin, String code) {
        super(name, pinyin, code);
    }
}
