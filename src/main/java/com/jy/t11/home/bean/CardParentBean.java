/*
 * Fastjson model in which the "itemList" key fills mItemList with CardBean entries and the
 * "lastId" key fills mLastId.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.home.CardBean;

import java.util.ArrayList;

public class CardParentBean extends Bean {
    @JSONField(name = "itemList")
    public ArrayList<CardBean> mItemList;

    @JSONField(name = "lastId")
    public String mLastId;
}
