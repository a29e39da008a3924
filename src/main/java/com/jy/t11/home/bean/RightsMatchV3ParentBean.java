/*
 * Maps the JSON "list" array into HomeRightsMatchBean entries; when the key is absent the list
 * stays null.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 首页权益配套区域
 */
public class RightsMatchV3ParentBean {
    @JSONField(name = "list")
    public ArrayList<HomeRightsMatchBean> homeFunctionBeans;
}
