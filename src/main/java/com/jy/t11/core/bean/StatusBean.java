/*
 * Holds two status-bar flags as Strings rather than booleans, so callers must compare text, and an
 * unset flag is null.
 */
package com.jy.t11.core.bean;

public class StatusBean extends Bean {
    private String isHiddenBar;
    private String isStatubarWhite;

    public String getIsHiddenBar() {
        return this.isHiddenBar;
    }

    public String getIsStatubarWhite() {
        return this.isStatubarWhite;
    }

    public void setIsHiddenBar(String isHiddenBar) {
        this.isHiddenBar = isHiddenBar;
    }

    public void setIsStatubarWhite(String isStatubarWhite) {
        this.isStatubarWhite = isStatubarWhite;
    }
}
