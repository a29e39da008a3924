/*
 * Gathers the options chosen for a SKU: amount, delivery mode and cycle settings, dates, a service
 * tag and a spec selection made of label and option pairs. Some fields are public and also have
 * accessors, so they can be changed either way with the same effect; the rest are private. The
 * nested SkuSpecProp holds a remark and a list of SkuLabel entries. Each entry pairs a label code
 * and name with an option code and name.
 */
package com.jy.t11.core.bean;

import java.util.List;

public class SkuAddCartPropsBean extends Bean {
    private int amount;
    /**
     * cycleAttributeBean, deliveryCycle, deliveryMode, deliveryTimes, isFromCar and isReverse are
     * public, so writes can bypass the setters. Nothing here validates any of them.
     */
    public CycleAttributeBean cycleAttributeBean;
    /**
     * cycleDeliveryType and deliveryCycle are separate ints with no rule shown between them, and
     * both default to 0.
     */
    private int cycleDeliveryType;
    private String dateStr;
    public int deliveryCycle;
    private String deliveryDate;
    public int deliveryMode;
    public int deliveryTimes;
    public boolean isFromCar;
    public boolean isReverse;
    /**
     * saleAmount is a String while amount is an int, and the class keeps no link between the two.
     */
    private String saleAmount;
    private String serviceTag;
    private SkuSpecProp skuSpecProp;

    public static class SkuLabel extends Bean {
        /**
         * The codes are primitive long, so an unset code reads as 0.
         */
        private long code;
        private String labelName;
        private long optionCode;
        private String optionName;

        public long getCode() {
            return this.code;
        }

        public String getLabelName() {
            return this.labelName;
        }

        public long getOptionCode() {
            return this.optionCode;
        }

        public String getOptionName() {
            return this.optionName;
        }

        public void setCode(long code) {
            this.code = code;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setOptionCode(long optionCode) {
            this.optionCode = optionCode;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }
    }

    public static class SkuSpecProp extends Bean {
        private String remark;
        /**
         * The getter returns this list itself, and the field is null until setSkuLabels runs.
         */
        private List<SkuLabel> skuLabels;

        public String getRemark() {
            return this.remark;
        }

        public List<SkuLabel> getSkuLabels() {
            return this.skuLabels;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSkuLabels(List<SkuLabel> skuLabels) {
            this.skuLabels = skuLabels;
        }
    }

    public int getAmount() {
        return this.amount;
    }

    public CycleAttributeBean getCycleAttributeBean() {
        return this.cycleAttributeBean;
    }

    public int getCycleDeliveryType() {
        return this.cycleDeliveryType;
    }

    public String getDateStr() {
        return this.dateStr;
    }

    public int getDeliveryCycle() {
        return this.deliveryCycle;
    }

    public String getDeliveryDate() {
        return this.deliveryDate;
    }

    public int getDeliveryMode() {
        return this.deliveryMode;
    }

    public int getDeliveryTimes() {
        return this.deliveryTimes;
    }

    public String getSaleAmount() {
        return this.saleAmount;
    }

    public String getServiceTag() {
        return this.serviceTag;
    }

    public SkuSpecProp getSkuSpecProp() {
        return this.skuSpecProp;
    }

    /**
     * Under JavaBeans naming, isFromCar() with setFromCar describes a boolean property named
     * fromCar, and isReverse() with setReverse describes one named reverse. The public fields keep
     * the is prefix.
     */
    public boolean isFromCar() {
        return this.isFromCar;
    }

    public boolean isReverse() {
        return this.isReverse;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCycleAttributeBean(CycleAttributeBean cycleAttributeBean) {
        this.cycleAttributeBean = cycleAttributeBean;
    }

    public void setCycleDeliveryType(int cycleDeliveryType) {
        this.cycleDeliveryType = cycleDeliveryType;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setDeliveryCycle(int deliveryCycle) {
        this.deliveryCycle = deliveryCycle;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDeliveryMode(int deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setDeliveryTimes(int deliveryTimes) {
        this.deliveryTimes = deliveryTimes;
    }

    public void setFromCar(boolean isFromCar) {
        this.isFromCar = isFromCar;
    }

    public void setReverse(boolean isReverse) {
        this.isReverse = isReverse;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setServiceTag(String serviceTag) {
        this.serviceTag = serviceTag;
    }

    public void setSkuSpecProp(SkuSpecProp skuSpecProp) {
        this.skuSpecProp = skuSpecProp;
    }
}
