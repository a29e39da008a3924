/*
 * Holds one boolean, need, read by isNeed and written by setNeed; false until set.
 */
package com.jy.t11.core.bean.confimrorder;

import com.jy.t11.core.bean.Bean;

public class NeedTablewareBean extends Bean {
    //餐具
    private boolean need;

    public boolean isNeed() {
        return need;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }
}
