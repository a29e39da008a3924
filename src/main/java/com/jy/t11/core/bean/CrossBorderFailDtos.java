/*
 * Pairs a failure title with a failure reason; both are public fields, reachable directly as well
 * as through the accessors.
 */
package com.jy.t11.core.bean;

public class CrossBorderFailDtos extends Bean {
    public String failReason;
    public String failTitle;

    public String getFailReason() {
        return failReason;
    }

    public String getFailTitle() {
        return failTitle;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setFailTitle(String failTitle) {
        this.failTitle = failTitle;
    }
}
