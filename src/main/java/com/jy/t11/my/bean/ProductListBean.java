/*
 * Describes one product entry with its id, name and image, prices, buy-unit limits, promotions,
 * service tags and selection flags. Most fields are private with plain getters and setters. A few
 * are public and bound to JSON keys through fastjson @JSONField names, so for those the JSON key
 * and the Java name can differ. The buyUnit field is converted in both directions by BuyUnitCodec
 * rather than by fastjson's default mapping. isOutBuySku is the only derived value and is computed
 * from operationsNature.
 */
package com.jy.t11.my.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.bean.CloudTipsBean;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

public class ProductListBean extends Bean {

    /**
     * Filled from the JSON key memberPrice despite the m prefix. It is a String rather than a
     * number, so any arithmetic on it needs parsing by the caller.
     */
    @JSONField(name = "memberPrice")
    public String mMemberPrice;//商品会员价
    /**
     * Bound to the JSON key priceType; it is an int code that no method in this class reads.
     */
    @JSONField(name = "priceType")
    public int mPriceType;//商品价格类型
    /**
     * Bound to the key skuType; it is stored as an int code and not interpreted here.
     */
    @JSONField(name = "skuType")
    public int mSkuType;//商品类型
    /**
     * The key logisticsModeDtos is mapped onto this differently named field. Renaming the Java
     * field keeps the binding, but changing the name attribute breaks it.
     */
    @JSONField(name = "logisticsModeDtos")
    public List<CloudTipsBean> cloudTips;
    private String adWords;
    private int amount;
    private SkuBuyRuleBean buyRule;
    /**
     * BuyUnitCodec handles both reading and writing of this field. Its JSON form is therefore
     * whatever that codec produces and accepts, not fastjson's default object mapping.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;
    private double buyUnitSalePrice4Show;
    private int categoryId;
    private boolean hasMore;
    private int mark;
    /**
     * maxBuyUnitNum, startBuyUnitNum and stepBuyUnitNum are stored as given and all default to 0.
     * No method here checks that the start and step values fit under the maximum, so any quantity
     * rules built on them must guard against zero.
     */
    private int maxBuyUnitNum;
    /**
     * price and promtPrice are separate doubles, and no method here chooses between them or
     * compares them.
     */
    private double price;
    private double promtPrice;
    /**
     * Each entry carries one promotion's own prices, time window and flags. The list is null until
     * set and is kept by reference.
     */
    private List<PromtSkuDtoListBean> promtSkuDtoList;
    private int saleMode;
    private List<SkuServiceBean> serviceTags;
    private int sites;
    private SkuAdditionPropBean skuAdditionProps;
    /**
     * A long id that stays 0 when it is never set.
     */
    private long skuId;
    private String skuImgUrl;
    private String skuName;
    private int sort;
    private int startBuyUnitNum;
    private int stepBuyUnitNum;
    private String storeId;
    private boolean stkStatus;
    /**
     * Starts explicitly false and changes only through setCheck. Because the accessor pair is
     * isCheck/setCheck, the bean property derived from it is named check, not isCheck; the same
     * holds for isEdit and edit.
     */
    private boolean isCheck = false;
    private boolean isEdit = false;
    /**
     * Public and bound to the key of the same name. It is also the only input of isOutBuySku, so
     * changing how it is filled changes that result.
     */
    @JSONField(name = "operationsNature")
    public int operationsNature;
    @JSONField(name = "operationsNatureDesc")
    public String operationsNatureDesc;
    /**
     * The accessors are named isIsCateringSku/setIsCateringSku, so the bean property derived from
     * them keeps the name isCateringSku. This differs from isCheck and isEdit, whose property
     * names drop the prefix.
     */
    private boolean isCateringSku;

    public String getAdWords() {
        return adWords;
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

    public int getSort() {
        return sort;
    }

    public int getStartBuyUnitNum() {
        return startBuyUnitNum;
    }

    public int getStepBuyUnitNum() {
        return stepBuyUnitNum;
    }

    public String getStoreId() {
        return storeId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isIsCateringSku() {
        return isCateringSku;
    }

    /**
     * True only when operationsNature equals 4; the default 0 or any other value gives false. It
     * is evaluated on each call, so it also follows direct writes to the public field.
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

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setIsCateringSku(boolean isCateringSku) {
        this.isCateringSku = isCateringSku;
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

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * One promotion entry of a product. Unlike ProductListBean, it does not extend Bean.
     */
    public static class PromtSkuDtoListBean {
        private String adword;
        /**
         * beginTime and endTime are raw long values. No method here compares them with each other
         * or with the current time, so deciding whether a promotion applies is left to the caller.
         */
        private long beginTime;
        private long endTime;
        private int interestsFlag;
        private String label;
        private boolean matchFlag;
        private double price;
        private int promtId;
        private double promtPrice;
        private String reason;
        /**
         * An int, while price and promtPrice are doubles, so it cannot hold a fractional value.
         */
        private int subPrice;
        private int type;
        private int useCoupon;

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

        public void setType(int type) {
            this.type = type;
        }

        public void setUseCoupon(int useCoupon) {
            this.useCoupon = useCoupon;
        }
    }
}
