/*
 * Holds one after-sale request record as plain get/set properties on top of Bean: its code, the
 * request time already formatted as text, the requested refund amount, the reason name, a remark
 * and a state value.
 */
package com.jy.t11.order.bean;

import com.jy.t11.core.bean.Bean;

public class AfterSaleResultBean extends Bean {
    private String afterSaleCode;// string 返货返券码|
    private String createDateFormat;// string 申请时间|
    /**
     * Primitive double, so an unset refund reads as 0.0 rather than null.
     */
    private double payRefund;// double 申请金额|
    private String reasonName;// string 理由|
    private String remark;// string 备注|
    /**
     * Boxed Integer, unlike payRefund, so an unset state stays null and callers unboxing it must
     * check first.
     */
    private Integer state;// 状态

    public String getAfterSaleCode() {
        return afterSaleCode;
    }

    public String getCreateDateFormat() {
        return createDateFormat;
    }

    public double getPayRefund() {
        return payRefund;
    }

    public String getReasonName() {
        return reasonName;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getState() {
        return state;
    }

    public void setAfterSaleCode(String afterSaleCode) {
        this.afterSaleCode = afterSaleCode;
    }

    public void setCreateDateFormat(String createDateFormat) {
        this.createDateFormat = createDateFormat;
    }

    public void setPayRefund(double payRefund) {
        this.payRefund = payRefund;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
