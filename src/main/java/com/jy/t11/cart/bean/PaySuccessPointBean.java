/*
 * Maps the JSON key countNum onto the string field point, so the count is kept as text.
 */
package com.jy.t11.cart.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class PaySuccessPointBean extends Bean {
    @JSONField(name = "countNum")
    public String point;
}
