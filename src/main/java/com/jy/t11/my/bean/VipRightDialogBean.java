/*
 * Holds the data for a VIP benefits dialog as plain public fields: the user's level and growth
 * values plus a list of BenefitInfoBean entries.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class VipRightDialogBean extends Bean {

    public List<BenefitInfoBean> benefitInfos;

    public String headSubcriptImg;

    public int levelId;

    public int nextLevelValue;

    public int remainderGrowthVal;

    public int userId;

    public static class BenefitInfoBean extends Bean {

        public int benefitId;

        public int benefitType;

        public boolean deblocking;

        public String homeIcon;

        public String icon;

        public String iconDesc;

        /**
         * name starts as a fixed non-empty default, which stays unless JSON or a caller overwrites
         * it.
         */
        public String name = "sdas";

        public int levelValue;

    }
}
