/*
 * Describes one benefit entry with an id, an icon, a name, an int type and an int
 * manualActiveFlag, all exposed through getters and setters for a JSON mapper. The flag and type
 * codes are stored as plain ints and not interpreted here.
 */
package com.jy.t11.core.bean;

public class BenefitBean extends Bean {

    private int benefitId;

    private String icon;

    private int manualActiveFlag;

    private String name;

    private int type;

    public int getBenefitId() {
        return benefitId;
    }

    public String getIcon() {
        return icon;
    }

    public int getManualActiveFlag() {
        return manualActiveFlag;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setBenefitId(int benefitId) {
        this.benefitId = benefitId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setManualActiveFlag(int manualActiveFlag) {
        this.manualActiveFlag = manualActiveFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
