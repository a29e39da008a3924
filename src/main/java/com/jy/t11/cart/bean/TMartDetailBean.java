/*
 * Holds a response made of a status string and a DataBean, which nests product detail fields, a
 * SkuAdditionPropsBean tree of label properties and their options, a BuyRuleBean, and a list of
 * MainAndAssistImgListBean image entries. Every type here is a plain mutable holder: setters store
 * the given value or reference, getters return that same field, and no method computes, checks or
 * converts anything. Until a setter runs, int, long and double fields read as zero and object
 * fields read as null. Callers must therefore null-check data, skuAdditionProps, buyRule and each
 * list before walking the tree.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

/**
 * Inherits whatever Bean declares and adds only the status string and the single data reference
 * below.
 */
public class TMartDetailBean extends Bean {

    /**
     * Null until setData runs, and all product detail is reached through this one reference, so a
     * missing value here hides the whole tree.
     */
    private DataBean data;
    /**
     * Kept as raw text; nothing in this class compares it with any value, so deciding what counts
     * as success is left to callers.
     */
    private String rtnStatus;

    public DataBean getData() {
        return data;
    }

    public String getRtnStatus() {
        return rtnStatus;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRtnStatus(String rtnStatus) {
        this.rtnStatus = rtnStatus;
    }

    /**
     * Declared static, so it can be created on its own, without an enclosing TMartDetailBean
     * instance.
     */
    public static class DataBean {

        /**
         * An int, so ids above Integer.MAX_VALUE cannot be held, while the label and option codes
         * further down use long.
         */
        private int skuId;
        private String productName;
        private String shortName;
        /**
         * Unlike skuId, this is a String, so comparisons need equals rather than ==, and it may be
         * null.
         */
        private String storeId;
        private int categoryId4;
        private SkuAdditionPropsBean skuAdditionProps;
        private String adWords;
        private int saleMode;
        /**
         * Held as a double and returned unchanged; any rounding for display is left to whoever
         * reads it.
         */
        private double salePrice;
        private int saleUnit;
        private int bizStatus;
        private String upcCodes;
        private int hasSkuLabelProperties;
        /**
         * Flag-like fields such as this one are plain ints, so any value, not just 0 or 1, is
         * stored and read back as given.
         */
        private int isShow;
        private int width;
        private int height;
        private int isUpcProd;
        private int weight;
        private int shelfLifeDay;
        private String prodPlace;
        private String skuDetailDesc;
        private int mark;
        /**
         * BuyRuleBean has a field with the same name, but the two are separate, and nothing here
         * copies one into the other or checks that they match.
         */
        private int maxBuyUnitNum;
        private int isShelfLifeProd;
        private int warningDays;
        /**
         * Null until setBuyRule runs, and it stays independent of the buy-count fields declared
         * directly on DataBean.
         */
        private BuyRuleBean buyRule;
        private String imgUrl;
        private String feature;
        /**
         * Another double kept apart from salePrice; no code here derives one from the other.
         */
        private double buyUnitSalePrice4Show;
        private int length;
        private int tempControl;
        /**
         * The getter returns the very list that was stored, so changes made through it are visible
         * here too.
         */
        private List<MainAndAssistImgListBean> mainAndAssistImgList;
        /**
         * The element type is left open, so reading an element needs a cast, and because of the
         * wildcard only null can be added through this reference.
         */
        private List<?> skuCategoryProps;
        /**
         * Same open element type as skuCategoryProps, with the same cast needed when reading.
         */
        private List<?> serviceTags;
        /**
         * This field and the two after it repeat names found in BuyRuleBean, and they are set and
         * read separately from that object.
         */
        private int buyUnit;
        private int startBuyUnitNum;
        private int stepBuyUnitNum;

        public int getSkuId() {
            return skuId;
        }

        public String getProductName() {
            return productName;
        }

        public String getShortName() {
            return shortName;
        }

        public String getStoreId() {
            return storeId;
        }

        public int getCategoryId4() {
            return categoryId4;
        }

        public SkuAdditionPropsBean getSkuAdditionProps() {
            return skuAdditionProps;
        }

        public String getAdWords() {
            return adWords;
        }

        public int getSaleMode() {
            return saleMode;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public int getSaleUnit() {
            return saleUnit;
        }

        public int getBizStatus() {
            return bizStatus;
        }

        public String getUpcCodes() {
            return upcCodes;
        }

        public int getHasSkuLabelProperties() {
            return hasSkuLabelProperties;
        }

        public int getIsShow() {
            return isShow;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getIsUpcProd() {
            return isUpcProd;
        }

        public int getWeight() {
            return weight;
        }

        public int getShelfLifeDay() {
            return shelfLifeDay;
        }

        public String getProdPlace() {
            return prodPlace;
        }

        public String getSkuDetailDesc() {
            return skuDetailDesc;
        }

        public int getMark() {
            return mark;
        }

        public int getMaxBuyUnitNum() {
            return maxBuyUnitNum;
        }

        public int getIsShelfLifeProd() {
            return isShelfLifeProd;
        }

        public int getWarningDays() {
            return warningDays;
        }

        public BuyRuleBean getBuyRule() {
            return buyRule;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getFeature() {
            return feature;
        }

        public double getBuyUnitSalePrice4Show() {
            return buyUnitSalePrice4Show;
        }

        public int getLength() {
            return length;
        }

        public int getTempControl() {
            return tempControl;
        }

        /**
         * Returns the stored reference itself, or null if no list was ever set.
         */
        public List<MainAndAssistImgListBean> getMainAndAssistImgList() {
            return mainAndAssistImgList;
        }

        public List<?> getSkuCategoryProps() {
            return skuCategoryProps;
        }

        public List<?> getServiceTags() {
            return serviceTags;
        }

        public int getBuyUnit() {
            return buyUnit;
        }

        public int getStartBuyUnitNum() {
            return startBuyUnitNum;
        }

        public int getStepBuyUnitNum() {
            return stepBuyUnitNum;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setCategoryId4(int categoryId4) {
            this.categoryId4 = categoryId4;
        }

        public void setSkuAdditionProps(SkuAdditionPropsBean skuAdditionProps) {
            this.skuAdditionProps = skuAdditionProps;
        }

        public void setAdWords(String adWords) {
            this.adWords = adWords;
        }

        public void setSaleMode(int saleMode) {
            this.saleMode = saleMode;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public void setSaleUnit(int saleUnit) {
            this.saleUnit = saleUnit;
        }

        public void setBizStatus(int bizStatus) {
            this.bizStatus = bizStatus;
        }

        public void setUpcCodes(String upcCodes) {
            this.upcCodes = upcCodes;
        }

        public void setHasSkuLabelProperties(int hasSkuLabelProperties) {
            this.hasSkuLabelProperties = hasSkuLabelProperties;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setIsUpcProd(int isUpcProd) {
            this.isUpcProd = isUpcProd;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setShelfLifeDay(int shelfLifeDay) {
            this.shelfLifeDay = shelfLifeDay;
        }

        public void setProdPlace(String prodPlace) {
            this.prodPlace = prodPlace;
        }

        public void setSkuDetailDesc(String skuDetailDesc) {
            this.skuDetailDesc = skuDetailDesc;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }

        public void setMaxBuyUnitNum(int maxBuyUnitNum) {
            this.maxBuyUnitNum = maxBuyUnitNum;
        }

        public void setIsShelfLifeProd(int isShelfLifeProd) {
            this.isShelfLifeProd = isShelfLifeProd;
        }

        public void setWarningDays(int warningDays) {
            this.warningDays = warningDays;
        }

        public void setBuyRule(BuyRuleBean buyRule) {
            this.buyRule = buyRule;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public void setBuyUnitSalePrice4Show(double buyUnitSalePrice4Show) {
            this.buyUnitSalePrice4Show = buyUnitSalePrice4Show;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setTempControl(int tempControl) {
            this.tempControl = tempControl;
        }

        /**
         * Stores the argument as given, without copying; passing null is accepted and makes the
         * getter return null.
         */
        public void setMainAndAssistImgList(List<MainAndAssistImgListBean> mainAndAssistImgList) {
            this.mainAndAssistImgList = mainAndAssistImgList;
        }

        /**
         * Accepts a list with any element type, because the field is declared with a wildcard.
         */
        public void setSkuCategoryProps(List<?> skuCategoryProps) {
            this.skuCategoryProps = skuCategoryProps;
        }

        public void setServiceTags(List<?> serviceTags) {
            this.serviceTags = serviceTags;
        }

        public void setBuyUnit(int buyUnit) {
            this.buyUnit = buyUnit;
        }

        public void setStartBuyUnitNum(int startBuyUnitNum) {
            this.startBuyUnitNum = startBuyUnitNum;
        }

        public void setStepBuyUnitNum(int stepBuyUnitNum) {
            this.stepBuyUnitNum = stepBuyUnitNum;
        }

        /**
         * Groups one int flag with the list of label properties; both default to 0 and null.
         */
        public static class SkuAdditionPropsBean {

            private int remarkFlag;
            /**
             * Each entry is a SkuLabelPropertiesBean, which in turn holds its own list of options,
             * giving a two-level tree.
             */
            private List<SkuLabelPropertiesBean> skuLabelProperties;

            public int getRemarkFlag() {
                return remarkFlag;
            }

            public List<SkuLabelPropertiesBean> getSkuLabelProperties() {
                return skuLabelProperties;
            }

            public void setRemarkFlag(int remarkFlag) {
                this.remarkFlag = remarkFlag;
            }

            public void setSkuLabelProperties(List<SkuLabelPropertiesBean> skuLabelProperties) {
                this.skuLabelProperties = skuLabelProperties;
            }

            /**
             * Static nested inside SkuAdditionPropsBean, so it is written as
             * DataBean.SkuAdditionPropsBean.SkuLabelPropertiesBean from outside.
             */
            public static class SkuLabelPropertiesBean {

                /**
                 * A long, unlike the int ids on DataBean, so values beyond the int range fit here.
                 */
                private long code;
                private String labelName;
                /**
                 * Both this field and isRequired are plain ints with no range check applied.
                 */
                private int selectType;
                private int isRequired;
                /**
                 * Null until set; the getter returns the stored list itself rather than a copy.
                 */
                private List<OptionsBean> options;

                public long getCode() {
                    return code;
                }

                public String getLabelName() {
                    return labelName;
                }

                public int getSelectType() {
                    return selectType;
                }

                public int getIsRequired() {
                    return isRequired;
                }

                public List<OptionsBean> getOptions() {
                    return options;
                }

                public void setCode(long code) {
                    this.code = code;
                }

                public void setLabelName(String labelName) {
                    this.labelName = labelName;
                }

                public void setSelectType(int selectType) {
                    this.selectType = selectType;
                }

                public void setIsRequired(int isRequired) {
                    this.isRequired = isRequired;
                }

                public void setOptions(List<OptionsBean> options) {
                    this.options = options;
                }

                /**
                 * The innermost holder in the label tree, with one entry per option of its
                 * enclosing label property.
                 */
                public static class OptionsBean {

                    private String optionName;
                    /**
                     * A long, like the enclosing label's code field, and the two codes are stored
                     * separately.
                     */
                    private long optionCode;
                    /**
                     * A plain int flag whose getter and setter follow the field's spelling
                     * exactly.
                     */
                    private int isAvaliable;
                    private int priceTag;
                    /**
                     * The same int type as DataBean.skuId, so the two values can be compared
                     * directly with ==.
                     */
                    private int refSkuId;

                    public String getOptionName() {
                        return optionName;
                    }

                    public long getOptionCode() {
                        return optionCode;
                    }

                    public int getIsAvaliable() {
                        return isAvaliable;
                    }

                    public int getPriceTag() {
                        return priceTag;
                    }

                    public int getRefSkuId() {
                        return refSkuId;
                    }

                    public void setOptionName(String optionName) {
                        this.optionName = optionName;
                    }

                    public void setOptionCode(long optionCode) {
                        this.optionCode = optionCode;
                    }

                    public void setIsAvaliable(int isAvaliable) {
                        this.isAvaliable = isAvaliable;
                    }

                    public void setPriceTag(int priceTag) {
                        this.priceTag = priceTag;
                    }

                    public void setRefSkuId(int refSkuId) {
                        this.refSkuId = refSkuId;
                    }
                }
            }
        }

        /**
         * Its field names overlap with fields declared directly on DataBean, but the two sets of
         * fields are independent copies.
         */
        public static class BuyRuleBean {

            private int startBuyUnitNum;
            private int stepBuyUnitNum;
            private int maxBuyUnitNum;
            private int buyUnit;
            /**
             * Stored as an int, so it can only hold whole numbers; nothing here divides or
             * multiplies by it.
             */
            private int buySaleRatio;
            /**
             * Free text, which is null until set.
             */
            private String buyUnitLabel;

            public int getStartBuyUnitNum() {
                return startBuyUnitNum;
            }

            public int getStepBuyUnitNum() {
                return stepBuyUnitNum;
            }

            public int getMaxBuyUnitNum() {
                return maxBuyUnitNum;
            }

            public int getBuyUnit() {
                return buyUnit;
            }

            public int getBuySaleRatio() {
                return buySaleRatio;
            }

            public String getBuyUnitLabel() {
                return buyUnitLabel;
            }

            public void setStartBuyUnitNum(int startBuyUnitNum) {
                this.startBuyUnitNum = startBuyUnitNum;
            }

            public void setStepBuyUnitNum(int stepBuyUnitNum) {
                this.stepBuyUnitNum = stepBuyUnitNum;
            }

            public void setMaxBuyUnitNum(int maxBuyUnitNum) {
                this.maxBuyUnitNum = maxBuyUnitNum;
            }

            public void setBuyUnit(int buyUnit) {
                this.buyUnit = buyUnit;
            }

            public void setBuySaleRatio(int buySaleRatio) {
                this.buySaleRatio = buySaleRatio;
            }

            public void setBuyUnitLabel(String buyUnitLabel) {
                this.buyUnitLabel = buyUnitLabel;
            }
        }

        /**
         * Each entry carries its own skuId, which is not checked against DataBean.skuId.
         */
        public static class MainAndAssistImgListBean {

            private int skuId;
            /**
             * A plain int; no code here branches on it.
             */
            private int type;
            private String imgUrl;
            /**
             * Nothing in this class orders the list by this value, so any sorting is up to the
             * caller.
             */
            private int sort;

            public int getSkuId() {
                return skuId;
            }

            public int getType() {
                return type;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getSort() {
                return sort;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }
    }
}
