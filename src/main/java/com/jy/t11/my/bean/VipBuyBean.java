/*
 * Exposes membership values as public fields with no accessors: a header image string, growth,
 * level, type and user-id numbers, and a list of InvalidBenefits entries, each holding an id, a
 * deblocking flag, a name and an icon.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class VipBuyBean extends Bean {

    public String headSubcriptImg;

    public int growthValue;

    public int levelId;

    public int levelValue;

    public int vipType;

    public int userId;

    public List<InvalidBenefits> invalidBenefits;

    public static class InvalidBenefits extends Bean {

        public int benefitId;

        public boolean deblocking;

        public String name;

        public String icon;

    }
}
