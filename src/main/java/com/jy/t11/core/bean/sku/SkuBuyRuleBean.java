/*
 * Groups a SKU's purchase-quantity rule: a unit code plus the maximum, starting and step
 * quantities counted in that unit. The four ints are stored without any check that they fit
 * together; for example, start 5 with max 3 is kept as given. Each field reads 0 when never set.
 */
package com.jy.t11.core.bean.sku;

import com.jy.t11.core.bean.Bean;

public class SkuBuyRuleBean extends Bean {
    /**
     * The default of 0 matches neither of the two listed codes.
     */
    private int buyUnit;//购买单位5-零售单位\6-大宗单位
    private int maxBuyUnitNum;//特定单位下最大可购买数量
    private int startBuyUnitNum;//特定单位下起购量
    private int stepBuyUnitNum;//特定单位下步长

    public int getBuyUnit() {
        return buyUnit;
    }

    public int getMaxBuyUnitNum() {
        return maxBuyUnitNum;
    }

    public int getStartBuyUnitNum() {
        return startBuyUnitNum;
    }

    public int getStepBuyUnitNum() {
        return stepBuyUnitNum;
    }

    public void setBuyUnit(int buyUnit) {
        this.buyUnit = buyUnit;
    }

    public void setMaxBuyUnitNum(int maxBuyUnitNum) {
        this.maxBuyUnitNum = maxBuyUnitNum;
    }

    public void setStartBuyUnitNum(int startBuyUnitNum) {
        this.startBuyUnitNum = startBuyUnitNum;
    }

    public void setStepBuyUnitNum(int stepBuyUnitNum) {
        this.stepBuyUnitNum = stepBuyUnitNum;
    }
}
