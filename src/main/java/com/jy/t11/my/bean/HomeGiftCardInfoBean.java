/*
 * Holds two image strings that fastjson binds from JSON keys equal to their names.
 */
package com.jy.t11.my.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class HomeGiftCardInfoBean {

    @JSONField(name = "logImg")
    public String logImg;
    @JSONField(name = "mallBackgroundImg")
    public String mallBackgroundImg;
}
