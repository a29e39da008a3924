/*
 * Binds the JSON array cardList to mList, one HomeHotMatchBean per card.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

import java.util.ArrayList;

public class  HomeHotMatchV3ParentBean extends Bean {
    @JSONField(name = "cardList")
    public ArrayList<HomeHotMatchBean> mList;
}
