/*
 * Holds a list of popular brand entries together with a target id and a target type, each as a
 * long. PopularBrand is a nested bean that carries only a brand name. Every field is public and
 * can also be reached through getters and setters, with no check on any value.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class SearchPopularBrand extends Bean {
    public List<PopularBrand> popularBrandList;
    public long targetId;
    public long targetType;

    public List<PopularBrand> getPopularBrandList() {
        return popularBrandList;
    }

    public long getTargetId() {
        return targetId;
    }

    public long getTargetType() {
        return targetType;
    }

    public void setPopularBrandList(List<PopularBrand> popularBrandList) {
        this.popularBrandList = popularBrandList;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(long targetType) {
        this.targetType = targetType;
    }

    public static class PopularBrand extends Bean {
        public String brandName;

        /**
         * This is the only constructor, so a PopularBrand can only be created with a name passed
         * in. A null name is stored as given and can be replaced later through setBrandName.
         */
        public PopularBrand(String brandName) {
            super();
            this.brandName = brandName;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
    }
}
