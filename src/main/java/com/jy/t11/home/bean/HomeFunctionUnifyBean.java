/*
 * Keeps the value under the key obj as a string in jsonContent, beside an integer cellNum.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

/**
 * 首页金刚位新接口返回数据对象
 */
public class HomeFunctionUnifyBean extends Bean {
    @JSONField(name = "obj")
    public String jsonContent;
    /**
     * 1:两排(5个一排), 1:1排(6个一排)
     */
    @JSONField(name = "cellNum")
    public int cellNum;

}
