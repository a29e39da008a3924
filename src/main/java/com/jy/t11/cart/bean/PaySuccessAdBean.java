/*
 * Holds one advert entry and classifies it by comparing its type string against two fixed codes.
 */
package com.jy.t11.cart.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class PaySuccessAdBean extends Bean {
    private static final String TYPE_GET_POINT = "28";
    private static final String TYPE_GIFT_CARD = "27";
    /**
     * JSON key name fills type; both type checks return false when it is null, since
     * TextUtils.equals treats null as unequal to a non-null code.
     */
    @JSONField(name = "name")
    public String type;
    @JSONField(name = "imgUrl")
    public String imgUrl;

    public boolean isGetPointType() {
        return TextUtils.equals(TYPE_GET_POINT, type);
    }

    public boolean isGiftCardType() {
        return TextUtils.equals(TYPE_GIFT_CARD, type);
    }
}
