/*
 * Wraps the JSON "list" array as NewPeopleV3Bean entries; a missing key leaves mList null.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

import java.util.ArrayList;

/**
 * 一元购 - 0元新人购
 */
public class NewPeopleV3ParentBean extends Bean {
    @JSONField(name = "list")
    public ArrayList<NewPeopleV3Bean> mList;
}
