/*
 * Carries the result of adding an address; the server's "id" key is mapped onto addressId.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AddAddressSuccessBean extends Bean {
    @JSONField(name = "id")
    public long addressId;
}
