/*
 * Holds a long value and an int type. Both fields are public, so code can read or write them
 * directly without the accessors.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

public class GroupTimeCountDownBean extends Bean {
    public long between ;
    public int  groupType ;

    public long getBetween() {
        return between;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setBetween(long between) {
        this.between = between;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
