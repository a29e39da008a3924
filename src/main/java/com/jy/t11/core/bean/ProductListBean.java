/*
 * Carries one product entry of a list response as a mutable bean for fastjson. Most fields are
 * private with getter and setter pairs. A group of public fields carries @JSONField names, so each
 * JSON key can differ from its Java name; for example, logisticsModeDtos lands in cloudTips.
 * isOutBuySku is the only derived value, read from operationsNature, and the isCateringSku field
 * is reached through two accessor pairs. Promotion entries arrive as a list of the nested
 * PromtSkuDtoListBean.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

/**
 * 商品列表
 */
public class ProductListBean extends Bean {

    private String adWords;
    private int amount;
    private String buyLabel;
    /**
     * The buy-rule type comes from the sku package, unlike the ProductDetailBean type used by
     * ProductDetailFromGroupBean, so the two are not interchangeable.
     */
    private SkuBuyRuleBean buyRule;
    /**
     * Uses the same BuyUnitCodec routing as the group detail bean, in both directions.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;
    private double buyUnitSalePrice4Show;
    private int categoryId;
    private String floatingImg;
    private boolean hasMore;
    private int mark;
    private int maxBuyUnitNum;
    /**
     * price and promtPrice are separate doubles. Nothing here chooses which one applies.
     */
    private double price;
    private double promtPrice;
    /**
     * Null when the key is absent. The list reference is stored and returned as given, not copied.
     */
    private List<PromtSkuDtoListBean> promtSkuDtoList;
    private int saleMode;
    private int sites;
    private SkuAdditionPropBean skuAdditionProps;
    private long skuId;
    private String skuImgUrl;
    private String skuName;
    private int sort;
    private int startBuyUnitNum;
    private int stepBuyUnitNum;
    /**
     * fastjson reads and writes public fields directly. The name attribute fixes the JSON key, so
     * renaming the Java field, for example by dropping the m prefix, leaves the wire format
     * unchanged.
     */
    @JSONField(name = "operatorSkuFlag")
    public String mOperatorSkuFlag;
    /**
     * The member price is text, unlike the double price fields, and is not parsed here.
     */
    @JSONField(name = "memberPrice")
    public String mMemberPrice;
    private boolean stkStatus;
    @JSONField(name = "operationsNatureDesc")
    public String operationsNatureDesc;
    /**
     * The JSON key logisticsModeDtos is mapped onto cloudTips, so the payload never contains a
     * cloudTips key.
     */
    @JSONField(name = "logisticsModeDtos")
    public List<CloudTipsBean> cloudTips;
    /**
     * One field backs both accessor pairs further down, so a value arriving under either
     * isCateringSku or cateringSku ends up here.
     */
    private boolean isCateringSku;
    @JSONField(name = "storeId")
    public String storeId;
    /**
     * The raw code that isOutBuySku reads. An absent key leaves 0.
     */
    @JSONField(name = "operationsNature")
    public int operationsNature;
    @JSONField(name = "priceType")
    public int mPriceType;

    @JSONField(name = "skuType")
    public int mSkuType;
    /**
     * Returns true only when operationsNature is exactly 4. Every other value gives false,
     * including the default 0 when the key is missing. For example, operationsNature 3 returns
     * false.
     */
    public boolean isOutBuySku(){ //外采商品
        return this.operationsNature ==4;
    }

    @JSONField(name = "tempControlImgUrl")
    public String mTempControlImgUrl;


    /**
     * Each getter returns the stored value or reference unchanged, with no defaulting.
     */
    public String getAdWords() {
        return adWords;
    }

    public int getAmount() {
        return amount;
    }

    public String getBuyLabel() {
        return buyLabel;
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

    public String getFloatingImg() {
        return floatingImg;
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

    public int getSaleMode() {
        return saleMode;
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

    public int getSort() {
        return sort;
    }

    public int getStartBuyUnitNum() {
        return startBuyUnitNum;
    }

    public int getStepBuyUnitNum() {
        return stepBuyUnitNum;
    }

    /**
     * Boolean fields use is-prefixed getters, so the JSON property names stay hasMore and
     * stkStatus.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isStkStatus() {
        return stkStatus;
    }

    public void setAdWords(String adWords) {
        this.adWords = adWords;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBuyLabel(String buyLabel) {
        this.buyLabel = buyLabel;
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

    public void setFloatingImg(String floatingImg) {
        this.floatingImg = floatingImg;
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

    public void setPromtSkuDtoList(List<PromtSkuDtoListBean> promtSkuDtoList) {
        this.promtSkuDtoList = promtSkuDtoList;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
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

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStartBuyUnitNum(int startBuyUnitNum) {
        this.startBuyUnitNum = startBuyUnitNum;
    }

    public void setStepBuyUnitNum(int stepBuyUnitNum) {
        this.stepBuyUnitNum = stepBuyUnitNum;
    }

    public void setStkStatus(boolean stkStatus) {
        this.stkStatus = stkStatus;
    }

    /**
     * These accessors sit above the field declared further down. Declaration order has no effect
     * in Java.
     */
    public List<SkuServiceBean> getServiceTags() {
        return serviceTags;
    }

    public void setServiceTags(List<SkuServiceBean> serviceTags) {
        this.serviceTags = serviceTags;
    }

    private List<SkuServiceBean> serviceTags;

    /**
     * The isIsCateringSku/setIsCateringSku pair and the isCateringSku/setCateringSku pair read and
     * write the same field, so the last setter called wins. For example, setIsCateringSku(true)
     * followed by setCateringSku(false) leaves false.
     */
    public boolean isIsCateringSku() {
        return isCateringSku;
    }

    public void setIsCateringSku(boolean isCateringSku) {
        this.isCateringSku = isCateringSku;
    }

    public boolean isCateringSku() {
        return isCateringSku;
    }

    public void setCateringSku(boolean cateringSku) {
        isCateringSku = cateringSku;
    }

    /**
     * Static nested, so entries are built without an outer ProductListBean instance. Unlike the
     * outer class, it does not extend Bean.
     */
    public static class PromtSkuDtoListBean {

        private String adword;
        /**
         * beginTime and endTime are longs, with no check that begin comes before end.
         */
        private long beginTime;
        private long endTime;
        private int interestsFlag;
        private String label;
        private long memberInterestsId;
        /**
         * price and promtPrice are doubles, while subPrice is an int, so subPrice cannot hold a
         * fraction.
         */
        private double price;
        private int promtId;
        private double promtPrice;
        private String reason;
        private int subPrice;
        /**
         * A double, so fractional quantities are held as they arrive.
         */
        private double totalQtty;
        private int type;
        private int useCoupon;
        private boolean matchFlag;

        public String getAdword() {
            return adword;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getInterestsFlag() {
            return interestsFlag;
        }

        public String getLabel() {
            return label;
        }

        public long getMemberInterestsId() {
            return memberInterestsId;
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

        public void setInterestsFlag(int interestsFlag) {
            this.interestsFlag = interestsFlag;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setMatchFlag(boolean matchFlag) {
            this.matchFlag = matchFlag;
        }

        public void setMemberInterestsId(long memberInterestsId) {
            this.memberInterestsId = memberInterestsId;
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

        /**
         * Like every setter in this class, it stores the value with no range check.
         */
        public void setUseCoupon(int useCoupon) {
            this.useCoupon = useCoupon;
        }
    }
}
