/*
 * Five public flags, each bound by @JSONField to the JSON key of the same name.
 * AfterSaleParentBean receives this object from its "buttonContainer" key. A key absent from the
 * JSON leaves its flag at false.
 */
package com.jy.t11.my.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class AfterSaleButtonBean extends Bean {

    @JSONField(name = "showDelete")
    public boolean showDelete;

    @JSONField(name = "showDetail")
    public boolean showDetail;

    @JSONField(name = "showInputBillNo")
    public boolean showInputBillNo;
    /**
     * 是否展示物流
     */
    @JSONField(name = "showLogistics")
    public boolean showLogistics;

    @JSONField(name = "showRepealApply")
    public boolean showRepealApply;
}
