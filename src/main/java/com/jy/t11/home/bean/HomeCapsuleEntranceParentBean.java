/*
 * Binds the JSON key list to saleBeans, a list of HomeCapsuleEntranceBean entries.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

import java.util.ArrayList;

public class HomeCapsuleEntranceParentBean extends Bean {
    @JSONField(name = "list")
    public ArrayList<HomeCapsuleEntranceBean> saleBeans;
}
