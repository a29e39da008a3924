/*
 * One promotion the user can switch to: its id and the ad text shown for it.
 */
package com.jy.t11.takeself.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 可切换的促销活动（queryOtherMultiPromotion 返回项）
 */
public class PromotionBean extends Bean {
    public long id;
    public String adword;

    public long getId() {
        return id;
    }

    public String getAdword() {
        return adword;
    }
}
