/*
 * Holds one VIP card's data as read from JSON: its benefit list, id, promotion amount with a
 * separate int type, an icon, and expiry, renewal and show-renew details. The private fields go
 * through getter and setter pairs, while the last three fields are public and bound to JSON keys
 * by @JSONField.
 */
package com.jy.t11.my.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BenefitBean;
import com.jy.t11.core.bean.RenewBean;

import java.util.List;

public class VipCardBean extends Bean {
    private List<BenefitBean> benefitList;
    private int id;
    /**
     * promotionAmount is kept as text and promotionAmountType as a separate int; neither value is
     * checked or converted in this class.
     */
    private String promotionAmount;
    private int promotionAmountType;
    private String typeIcon;
    /**
     * expireFlag, renewDto and showRenew have no accessors, so callers read and write these public
     * fields directly, and the annotations fix their JSON keys.
     */
    @JSONField(name = "expireFlag")
    public boolean expireFlag;
    @JSONField(name = "renewDto")
    public RenewBean.RenewDto renewDto;
    @JSONField(name = "showRenew")
    public boolean showRenew;

    public List<BenefitBean> getBenefitList() {
        return benefitList;
    }

    public int getId() {
        return id;
    }

    public String getPromotionAmount() {
        return promotionAmount;
    }

    public int getPromotionAmountType() {
        return promotionAmountType;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setBenefitList(List<BenefitBean> benefitList) {
        this.benefitList = benefitList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPromotionAmount(String promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public void setPromotionAmountType(int promotionAmountType) {
        this.promotionAmountType = promotionAmountType;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }
}
