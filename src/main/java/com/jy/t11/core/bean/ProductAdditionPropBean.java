/*
 * Describes extra choices for a product: a list of service tags, a remark flag, a list of label
 * properties, and a selected process tag string. Each label property offers a list of options plus
 * one selected option. Option and SkuLabelProperty expose public fields alongside getters and
 * setters, so values can be read or written either way, while ServiceTag keeps its fields private.
 * Nothing here validates, sorts or copies the values it stores.
 */
package com.jy.t11.core.bean;

import java.util.List;

public class ProductAdditionPropBean extends Bean{
    /**
     * optionCode is a primitive long, so it reads 0 when never set rather than null.
     */
    public static class Option extends Bean{
        public long optionCode;
        public String optionName ;
        public String iconUrl ;
        public int sort ;
        public long getOptionCode() {
            return optionCode;
        }

        public String getOptionName() {
            return optionName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getSort() {
            return sort;
        }

        public void setOptionCode(long optionCode) {
            this.optionCode = optionCode;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
    public static class SkuLabelProperty extends Bean {
        public long code;
        public String labelName ;
        public List<Option> options;
        /**
         * selectOption is stored apart from options. Nothing here checks that it is one of the
         * listed options, and it may be null.
         */
        public Option selectOption;
        /**
         * sort is only a stored int; this class does not order anything by it.
         */
        public int sort ;

        public Option getSelectOption() {
            return selectOption;
        }

        public void setSelectOption(Option selectOption) {
            this.selectOption = selectOption;
        }

        public long getCode() {
            return code;
        }

        public String getLabelName() {
            return labelName;
        }

        public List<Option> getOptions() {
            return options;
        }

        public int getSort() {
            return sort;
        }

        public void setCode(long code) {
            this.code = code;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setOptions(List<Option> options) {
            this.options = options;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    public static class ServiceTag extends Bean {
        private String tagLabel;
        private int tagValue;

        public String getTagLabel() {
            return tagLabel;
        }

        public int getTagValue() {
            return tagValue;
        }

        public void setTagLabel(String tagLabel) {
            this.tagLabel = tagLabel;
        }

        public void setTagValue(int tagValue) {
            this.tagValue = tagValue;
        }
    }
    /**
     * The public lists are shared by reference through both the field and the getter; setters
     * replace the reference without copying.
     */
    public List<ServiceTag> serviceTags ;
    /**
     * remarkFlag is an int whose values are not checked here; it reads 0 until set.
     */
    public int remarkFlag ;
    public List<SkuLabelProperty> skuLabelProperties;
    public String selectProcessTag ;

    public int getRemarkFlag() {
        return remarkFlag;
    }

    public String getSelectProcessTag() {
        return selectProcessTag;
    }

    public List<ServiceTag> getServiceTags() {
        return serviceTags;
    }

    public List<SkuLabelProperty> getSkuLabelProperties() {
        return skuLabelProperties;
    }


    public void setRemarkFlag(int remarkFlag) {
        this.remarkFlag = remarkFlag;
    }

    public void setSelectProcessTag(String selectProcessTag) {
        this.selectProcessTag = selectProcessTag;
    }

    public void setServiceTags(List<ServiceTag> serviceTags) {
        this.serviceTags = serviceTags;
    }


    public void setSkuLabelProperties(List<SkuLabelProperty> skuLabelProperties) {
        this.skuLabelProperties = skuLabelProperties;
    }

}
