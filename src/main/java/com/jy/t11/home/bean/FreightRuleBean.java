/*
 * A plain holder, not extending Bean, for one text string and a list of rule-name strings, each
 * with a getter and setter. The field comment shows the JSON shape the fields match.
 */
package com.jy.t11.home.bean;

import java.util.List;

public class FreightRuleBean {

    /**
     * deliveryTimeAreaText : 此服务费仅适用于送货上门；或送货至门店，D端由用户自提的订单
     * freightRuleName : ["两小时达，最多配送3个专柜订单","最多可选专柜，一小时送达"]
     */

    private String deliveryTimeAreaText;
    /**
     * The list is stored as passed in, so a missing value leaves it null rather than empty.
     */
    private List<String> freightRuleName;

    public String getDeliveryTimeAreaText() {
        return deliveryTimeAreaText;
    }

    public void setDeliveryTimeAreaText(String deliveryTimeAreaText) {
        this.deliveryTimeAreaText = deliveryTimeAreaText;
    }

    public List<String> getFreightRuleName() {
        return freightRuleName;
    }

    public void setFreightRuleName(List<String> freightRuleName) {
        this.freightRuleName = freightRuleName;
    }
}
