/*
 * Binds the JSON array homeTabTabSaveReqDtoList to list, without extending Bean.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class HomeBottomTabParentBean {
    @JSONField(name = "homeTabTabSaveReqDtoList")
    public ArrayList<HomeBottomTabBean> list;
}
