/*
 * Binds the JSON key list to bigSaleBeans, the top level of the big-sale capsule data.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

import java.util.ArrayList;

public class HomeCapsuleBigSaleParentBean extends Bean {
    @JSONField(name = "list")
    public ArrayList<HomeCapsuleBigSaleBean> bigSaleBeans;
}
