/*
 * Holds one recommended SKU as decoded by fastjson. It shares many fields with RecipeSkuBean and
 * adds display data such as floatingImg, labelIcon, labelWords, resultDetailDtos and skuBdDto.
 * Private fields go through plain accessors, while the public @JSONField fields are used directly.
 * Two accessors compute rather than return a field: getCloudTipBean() searches cloudTipList, and
 * isOutBuySku() tests operationsNature. The nested PromtSkuDtoListBean holds promotion entries
 * with int prices and does not extend Bean.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;
import com.jy.t11.core.util.CollectionUtils;

import java.util.List;

public class RecommendBean extends Bean {
    private String adWords;
    private int amount;
    private String buyLabel;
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
     * Filled from the JSON key logisticsModeDtos. getCloudTipBean() reads only this list, so a
     * mismatch in this key leaves the list null and that lookup returns null.
     */
    @JSONField(name = "logisticsModeDtos")
    public List<CloudTipsBean> cloudTipList;
    private String floatingImg;
    private boolean hasMore;
    /**
     * Its accessors are isCateringSku() and setCateringSku(), so bean naming treats the property
     * as cateringSku. The setter writes this.isCateringSku explicitly.
     */
    private boolean isCateringSku;
    private String labelIcon;
    private List<String> labelWords;
    private double price;
    private double promtPrice;
    private List<PromtSkuDtoListBean> promtSkuDtoList;
    private int saleMode;
    @JSONField(name = "memberPrice")
    public String mMemberPrice;
    /**
     * Has no setter. isOutBuySku() is true only for the value 4, and an absent key leaves the
     * default 0.
     */
    @JSONField(name = "operationsNature")
    public int operationsNature;
    @JSONField(name = "operationsNatureDesc")
    public String operationsNatureDesc;
    private List<SkuServiceBean> serviceTagList;
    private int sites;
    private SkuAdditionPropBean skuAdditionProps;
    private long skuId;
    private String skuImgUrl;
    private String skuName;
    private int skuType;
    private int sort;
    private boolean stkStatus;
    /**
     * Private with an m-prefixed name, so the annotation pins the JSON key tempControlImgUrl. The
     * accessors getmTempControlImgUrl() and setmTempControlImgUrl() keep the m in their names.
     */
    @JSONField(name = "tempControlImgUrl")
    private String mTempControlImgUrl;
    @JSONField(name = "priceType")
    public int mPriceType;
    @JSONField(name = "storeId")
    public String storeId;

    /**
     * This flag is a String, so checks against it compare text rather than a boolean, and an
     * absent key leaves it null.
     */
    @JSONField(name = "operatorSkuFlag")
    public String mOperatorSkuFlag;


    /**
     * Promotion details here use ProductBean.SkuPromtBean, a different type from this class's own
     * PromtSkuDtoListBean held in promtSkuDtoList.
     */
    @JSONField(name = "resultDetailDtos")
    public List<ProductBean.SkuPromtBean> resultDetailDtos;

    //标签
    @JSONField(name = "skuBdDto")
    public CardBean.HotSaleRankBean skuBdDto;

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

    /**
     * Returns the first entry whose type is 10, or null when none matches. When
     * CollectionUtils.isEmpty(cloudTipList) is true, it returns null without looking at the list. A null
     * element in the list throws at cur.getType().
     */
    public CloudTipsBean getCloudTipBean() {
        if (CollectionUtils.isEmpty(cloudTipList)) {
            return null;
        }
        for (CloudTipsBean cur : cloudTipList) {
            // The first match wins. For entries with types 3, 10, 10, the loop returns the second
            // element and never looks at the third.
            if (cur.getType() == 10) {
                return cur;
            }
        }
        return null;
    }

    public String getFloatingImg() {
        return floatingImg;
    }

    public String getLabelIcon() {
        return labelIcon;
    }

    public List<String> getLabelWords() {
        return labelWords;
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

    public List<SkuServiceBean> getServiceTagList() {
        return serviceTagList;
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

    public String getmTempControlImgUrl() {
        return mTempControlImgUrl;
    }

    public boolean isCateringSku() {
        return isCateringSku;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Recomputed on each call from the public operationsNature field, so a direct assignment to
     * that field changes this answer at once.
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

    public void setCateringSku(boolean cateringSku) {
        this.isCateringSku = cateringSku;
    }

    public void setFloatingImg(String floatingImg) {
        this.floatingImg = floatingImg;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLabelIcon(String labelIcon) {
        this.labelIcon = labelIcon;
    }

    public void setLabelWords(List<String> labelWords) {
        this.labelWords = labelWords;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPromtPrice(double promtPrice) {
        this.promtPrice = promtPrice;
    }

    /**
     * Keeps the caller's list reference, and getPromtSkuDtoList() returns the same object, so
     * outside edits show up in this bean. serviceTagList and labelWords are handled the same way.
     */
    public void setPromtSkuDtoList(List<PromtSkuDtoListBean> promtSkuDtoList) {
        this.promtSkuDtoList = promtSkuDtoList;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public void setServiceTagList(List<SkuServiceBean> serviceTagList) {
        this.serviceTagList = serviceTagList;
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

    public void setStkStatus(boolean stkStatus) {
        this.stkStatus = stkStatus;
    }

    public void setmTempControlImgUrl(String mTempControlImgUrl) {
        this.mTempControlImgUrl = mTempControlImgUrl;
    }

    /**
     * Static nested and, unlike RecipeSkuBean.PromtSkuDtoListBean, not a subclass of Bean.
     * Anything Bean supplies is therefore not available on these elements.
     */
    public static class PromtSkuDtoListBean {
        private String adword;
        /**
         * Raw long times. Nothing here checks their unit or that beginTime comes before endTime.
         */
        private long beginTime;
        private long endTime;
        private int interestsFlag;
        private String label;
        private boolean matchFlag;
        /**
         * price, promtPrice and subPrice are ints here, while RecipeSkuBean's version holds price
         * and promtPrice as doubles. Copying from that class into this one needs an explicit
         * narrowing cast that drops any fraction.
         */
        private int price;
        private int promtId;
        private int promtPrice;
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

        public int getPrice() {
            return price;
        }

        public int getPromtId() {
            return promtId;
        }

        public int getPromtPrice() {
            return promtPrice;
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

        public void setPrice(int price) {
            this.price = price;
        }

        public void setPromtId(int promtId) {
            this.promtId = promtId;
        }

        public void setPromtPrice(int promtPrice) {
            this.promtPrice = promtPrice;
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
