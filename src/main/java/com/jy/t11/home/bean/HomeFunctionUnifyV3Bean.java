/*
 * Same shape as HomeFunctionUnifyBean, except that jsonContent comes from the key dto instead of
 * obj.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class HomeFunctionUnifyV3Bean extends Bean{
    @JSONField(name = "dto")
    public String jsonContent;
    /**
     * 1:两排(5个一排), 1:1排(6个一排)
     */
    @JSONField(name = "cellNum")
    public int cellNum;
}
