/*
 * Holds one recipe SKU as fastjson maps it from JSON, plus a nested PromtSkuDtoListBean for each
 * promotion entry in promtSkuDtoList. Most fields are private and go through plain getters and
 * setters. Fields with an @JSONField wire name are public and are read and written directly, and
 * operationsNature, storeId, mPriceType and mMemberPrice have no accessors at all. The only
 * computed accessor is isOutBuySku(), which reads operationsNature. Nothing here validates values,
 * so prices, purchase counts and list contents are whatever the mapper or a caller last stored.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

/**
 * Declares no constructor, so Java supplies the implicit public no-argument one, which a
 * reflective mapper can use before filling the fields one by one.
 */
public class RecipeSkuBean extends Bean {
    private String adWords;
    private String addCartBuyStr;
    private int amount;
    /**
     * 起购限购规则
     */
    private SkuBuyRuleBean buyRule;
    /**
     * skuBuyUnit
     * 商品的购买单位对象
     */
    @JSONField(serializeUsing = BuyUnitCodec.class, deserializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;
    private double buyUnitSalePrice4Show;
    private int categoryId;
    /**
     * The JSON key logisticsModeDtos is mapped onto the differently named field cloudTips, so
     * renaming the field keeps the mapping, but changing the annotation's name breaks it.
     */
    @JSONField(name = "logisticsModeDtos")
    public List<CloudTipsBean> cloudTips;
    private boolean hasMore;
    /**
     * The accessors are isCateringSku() and setCateringSku(), so JavaBean-style naming sees this
     * property as cateringSku even though the field name starts with "is".
     */
    private boolean isCateringSku;
    private boolean isEdit;
    private int mark;
    /**
     * Stored with no check against startBuyUnitNum or stepBuyUnitNum. A missing key leaves each of
     * them 0, so any caller that divides by the step or loops on it must guard against zero.
     */
    private int maxBuyUnitNum;
    /**
     * Has no setter. isOutBuySku() compares it with 4, and an absent key leaves the default 0,
     * which makes that test false.
     */
    @JSONField(name = "operationsNature")
    public int operationsNature;
    @JSONField(name = "operationsNatureDesc")
    public String operationsNatureDesc;
    // 到手价
    private double price;
    private double promtPrice;
    private List<PromtSkuDtoListBean> promtSkuDtoList;
    private List<String> promtTagList;
    private int saleMode;
    @JSONField(name = "memberPrice")
    public String mMemberPrice;
    @JSONField(name = "priceType")
    public int mPriceType;
    @JSONField(name = "storeId")
    public String storeId;
    private List<SkuServiceBean> serviceTags;
    private int sites;
    private SkuAdditionPropBean skuAdditionProps;
    private long skuId;
    private String skuImgUrl;
    private String skuName;
    private int skuType;
    private int sort;
    //起购数量
    private int startBuyUnitNum;
    //步长 步长 每次仅能购买的购买单位个数
    private int stepBuyUnitNum;
    private boolean stkStatus;
    private int tempControl;
    private String title;

    public String getAdWords() {
        return adWords;
    }

    public String getAddCartBuyStr() {
        return addCartBuyStr;
    }

    public int getAmount() {
        return amount;
    }

    public SkuBuyRuleBean getBuyRule() {
        return buyRule;
    }

    public BuyUnit getBuyUnit() {
        return buyUnit;
    }

    public double getBuyUnitSalePrice4Show() {
        return buyUnitSalePrice4Show;
    }

    public int getCategoryId() {
        return categoryId;
    }


    public int getMark() {
        return mark;
    }

    public int getMaxBuyUnitNum() {
        return maxBuyUnitNum;
    }

    public double getPrice() {
        return price;
    }

    public double getPromtPrice() {
        return promtPrice;
    }

    public List<PromtSkuDtoListBean> getPromtSkuDtoList() {
        return promtSkuDtoList;
    }

    public List<String> getPromtTagList() {
        return promtTagList;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public List<SkuServiceBean> getServiceTags() {
        return serviceTags;
    }

    public int getSites() {
        return sites;
    }

    public SkuAdditionPropBean getSkuAdditionProps() {
        return skuAdditionProps;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSkuImgUrl() {
        return skuImgUrl;
    }

    public String getSkuName() {
        return skuName;
    }

    public int getSkuType() {
        return skuType;
    }

    public int getSort() {
        return sort;
    }

    public int getStartBuyUnitNum() {
        return startBuyUnitNum;
    }

    public int getStepBuyUnitNum() {
        return stepBuyUnitNum;
    }

    public int getTempControl() {
        return tempControl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCateringSku() {
        return isCateringSku;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Computed, not stored. It is true only while operationsNature == 4, so reassigning that
     * public field changes the result immediately.
     */
    public boolean isOutBuySku() {
        return operationsNature == 4;
    }

    public boolean isStkStatus() {
        return stkStatus;
    }


    public void setAdWords(String adWords) {
        this.adWords = adWords;
    }

    public void setAddCartBuyStr(String addCartBuyStr) {
        this.addCartBuyStr = addCartBuyStr;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBuyRule(SkuBuyRuleBean buyRule) {
        this.buyRule = buyRule;
    }

    public void setBuyUnit(BuyUnit buyUnit) {
        this.buyUnit = buyUnit;
    }

    public void setBuyUnitSalePrice4Show(double buyUnitSalePrice4Show) {
        this.buyUnitSalePrice4Show = buyUnitSalePrice4Show;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCateringSku(boolean cateringSku) {
        isCateringSku = cateringSku;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }


    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setMaxBuyUnitNum(int maxBuyUnitNum) {
        this.maxBuyUnitNum = maxBuyUnitNum;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPromtPrice(double promtPrice) {
        this.promtPrice = promtPrice;
    }

    /**
     * Stores the caller's list reference, not a copy, and getPromtSkuDtoList() returns that same
     * reference. Edits made through either side therefore change this bean. The other list setters
     * behave the same way.
     */
    public void setPromtSkuDtoList(List<PromtSkuDtoListBean> promtSkuDtoList) {
        this.promtSkuDtoList = promtSkuDtoList;
    }

    public void setPromtTagList(List<String> promtTagList) {
        this.promtTagList = promtTagList;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public void setServiceTags(List<SkuServiceBean> serviceTags) {
        this.serviceTags = serviceTags;
    }

    public void setSites(int sites) {
        this.sites = sites;
    }

    public void setSkuAdditionProps(SkuAdditionPropBean skuAdditionProps) {
        this.skuAdditionProps = skuAdditionProps;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuImgUrl(String skuImgUrl) {
        this.skuImgUrl = skuImgUrl;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * No range check is made here. For example, a start of 3 with a max of 2 is stored as given,
     * so any quantity logic must reconcile the two values itself.
     */
    public void setStartBuyUnitNum(int startBuyUnitNum) {
        this.startBuyUnitNum = startBuyUnitNum;
    }

    public void setStepBuyUnitNum(int stepBuyUnitNum) {
        this.stepBuyUnitNum = stepBuyUnitNum;
    }

    public void setStkStatus(boolean stkStatus) {
        this.stkStatus = stkStatus;
    }

    public void setTempControl(int tempControl) {
        this.tempControl = tempControl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested, so elements can be created without an enclosing RecipeSkuBean instance. It
     * extends Bean, unlike the same-named nested class in RecommendBean.
     */
    public static class PromtSkuDtoListBean extends Bean {
        private String adword;
        /**
         * beginTime and endTime are raw longs. Their unit comes from whatever fills them, and
         * nothing here checks that beginTime is before endTime.
         */
        private long beginTime;
        private long endTime;
        private int interestsFlag;
        private String label;
        private boolean matchFlag;
        /**
         * price, promtPrice and totalQtty are doubles while subPrice is an int, so arithmetic that
         * mixes them widens subPrice to double.
         */
        private double price;
        private int promtId;
        private double promtPrice;
        private String reason;
        private int subPrice;
        private double totalQtty;
        private int type;
        private int useCoupon;
        //假日标题字段
        private String holidayTitle;

        public String getAdword() {
            return adword;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getHolidayTitle() {
            return holidayTitle;
        }

        public int getInterestsFlag() {
            return interestsFlag;
        }

        public String getLabel() {
            return label;
        }

        public double getPrice() {
            return price;
        }

        public int getPromtId() {
            return promtId;
        }

        public double getPromtPrice() {
            return promtPrice;
        }

        public String getReason() {
            return reason;
        }

        public int getSubPrice() {
            return subPrice;
        }

        public double getTotalQtty() {
            return totalQtty;
        }

        public int getType() {
            return type;
        }

        public int getUseCoupon() {
            return useCoupon;
        }

        public boolean isMatchFlag() {
            return matchFlag;
        }

        public void setAdword(String adword) {
            this.adword = adword;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setHolidayTitle(String holidayTitle) {
            this.holidayTitle = holidayTitle;
        }

        public void setInterestsFlag(int interestsFlag) {
            this.interestsFlag = interestsFlag;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setMatchFlag(boolean matchFlag) {
            this.matchFlag = matchFlag;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPromtId(int promtId) {
            this.promtId = promtId;
        }

        public void setPromtPrice(double promtPrice) {
            this.promtPrice = promtPrice;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSubPrice(int subPrice) {
            this.subPrice = subPrice;
        }

        public void setTotalQtty(double totalQtty) {
            this.totalQtty = totalQtty;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUseCoupon(int useCoupon) {
            this.useCoupon = useCoupon;
        }

    }

    /**
     * Every instance starts as STATE_ITEM_TYPE, that is 3. The constants below are compile-time
     * static finals, so referring to them above their declarations is legal, and the value is
     * already known when this instance field is initialised. The field is public and mutable, and
     * nothing keeps it within 1 to 3.
     */
    public int initStateListType = STATE_ITEM_TYPE;
    public static final int STATE_MAIN_TYPE = 1;
    public static final int STATE_SUB_TYPE = 2;
    public static final int STATE_ITEM_TYPE = 3;

    /**
     * skuProps
     * 商品的已选规格
     */
    public SkuAddCartPropsBean.SkuSpecProp skuProps;
    /**
     * 加工类型
     */
    public String processType;
}
