/*
 * Holds the configuration for a store's timely-arrival page as a tree of plain data holders. The
 * outer bean carries banners, one recommendation block, tab tags and a top image or video address,
 * and each nested static class describes one of those parts. The recommendation block holds a list
 * of recommended SKUs with their prices, purchase rules, units, promotions and labels. No method
 * computes anything: every accessor reads or writes one field, so a null or empty value arrives
 * exactly as it was set. Several SKU fields carry fastjson annotations that fix their JSON key or
 * the codec used for them.
 */
package com.jy.t11.core.bean.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.bean.T11DetailBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

/**
 * Lists and nested objects start as null and are never filled in here, so callers must check
 * banners, tags and recommends before iterating or dereferencing them.
 */
public class StoreTimelyArrivalConfigBean extends Bean {
    private List<TimelyBanner> banners;
    /**
     * One TimelyRecommend object; its recommendSkus list holds the individual items.
     */
    private TimelyRecommend recommends;
    private List<TimelyTags> tags;
    //顶部图
    private String topImgUrl;
    //顶部视频
    private String topVideoUrl;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it are seen by
     * this bean.
     */
    public List<TimelyBanner> getBanners() {
        return banners;
    }

    public TimelyRecommend getRecommends() {
        return recommends;
    }

    public List<TimelyTags> getTags() {
        return tags;
    }

    public String getTopImgUrl() {
        return topImgUrl;
    }

    public String getTopVideoUrl() {
        return topVideoUrl;
    }

    /**
     * Stores the given reference without copying, so a later change to the caller's list shows
     * here too.
     */
    public void setBanners(List<TimelyBanner> banners) {
        this.banners = banners;
    }

    public void setRecommends(TimelyRecommend recommends) {
        this.recommends = recommends;
    }

    public void setTags(List<TimelyTags> tags) {
        this.tags = tags;
    }

    public void setTopImgUrl(String topImgUrl) {
        this.topImgUrl = topImgUrl;
    }

    public void setTopVideoUrl(String topVideoUrl) {
        this.topVideoUrl = topVideoUrl;
    }

    /**
     * 及时达tabBar的bean
     */
    public static class TimelyTags extends Bean {
        //tabBar名
        public String name;
        //排序号
        public String sort;
        //目标skuId或者categoryId
        public int target;
        //1:分类 2:sku
        public int targetType;

        public String getName() {
            return name;
        }

        /**
         * The sort value is kept as text, and no ordering by it happens in this class.
         */
        public String getSort() {
            return sort;
        }

        /**
         * The id alone is ambiguous; read it together with getTargetType to know which kind of id
         * it is.
         */
        public int getTarget() {
            return target;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setTarget(int target) {
            this.target = target;
        }

        /**
         * Any int is accepted, and values other than 1 or 2 are stored unchanged for callers to
         * handle.
         */
        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }
    }

    /**
     * 及时达推荐列表
     */
    public static class TimelyRecommend extends Bean {
        //标题
        public String mainTitle;
        //标题颜色
        public String mainTitleColor;
        /**
         * Items of this block, in the order the list holds them; this class does no sorting or
         * filtering.
         */
        public List<TimelyRecommendSku> recommendSkus;
        /**
         * Secondary title, paired with subTitleColor the same way mainTitle pairs with
         * mainTitleColor.
         */
        public String subTitle;
        public String subTitleColor;

        public String getMainTitle() {
            return mainTitle;
        }

        public String getMainTitleColor() {
            return mainTitleColor;
        }

        public List<TimelyRecommendSku> getRecommendSkus() {
            return recommendSkus;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getSubTitleColor() {
            return subTitleColor;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setMainTitleColor(String mainTitleColor) {
            this.mainTitleColor = mainTitleColor;
        }

        public void setRecommendSkus(List<TimelyRecommendSku> recommendSkus) {
            this.recommendSkus = recommendSkus;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setSubTitleColor(String subTitleColor) {
            this.subTitleColor = subTitleColor;
        }
    }

    /**
     * One recommended SKU. Most fields are public and also have accessors, so direct field access
     * and getters or setters reach the same value. mMemberPrice, mPriceType and storeId are public
     * fields with no accessors, and their JSON keys are set by name annotations (memberPrice,
     * priceType, storeId).
     */
    public static class TimelyRecommendSku extends Bean {
        //购买规则.
        public T11DetailBean.BuyRuleBean buyRule;
        //计量单位相关信息
        @JSONField(serializeUsing = BuyUnitCodec.class, deserializeUsing = BuyUnitCodec.class)
        private BuyUnit buyUnit;
        /**
         * Private, so it is reachable only through getDirectPrice and setDirectPrice. Like the
         * other prices it is a double, so a value such as 0.1 is stored only approximately.
         */
        private double directPrice;
        /**
         * Four separate price fields are kept, and none is derived from another here, so each must
         * be set from its own source.
         */
        public double promtPrice;
        public double price;
        public double salePrice;
        public String imgUrl;
        public String productName;
        public String sort;
        public int saleMode;
        /**
         * saleMountStr is text and saleAmount is an int, and this class never derives one from the
         * other.
         */
        public String saleMountStr;
        public int saleAmount;
        public int skuType;
        /**
         * A long that defaults to 0 when never set, so an unset id reads the same as an id of 0.
         */
        public long skuId;
        //促销活动
        public List<ReserveListBean.PromtSkuDto> promtSkuDtoList;
        //库存状态
        private boolean stkStatus;
        //会员价
        @JSONField(name = "memberPrice")
        public String mMemberPrice;
        //0 代表存在优惠 1 代表无优惠
        @JSONField(name = "priceType")
        public int mPriceType;

        /**
         * Private list, reachable only through getServiceTags and setServiceTags.
         */
        private List<SkuServiceBean> serviceTags;
        //SKU属性标签
        public List<SkuAdditionPropBean> skuAdditionProps;

        /**
         * Pins the JSON key to storeId, so renaming the field does not change the key.
         */
        @JSONField(name = "storeId")
        public String storeId;

        public T11DetailBean.BuyRuleBean getBuyRule() {
            return buyRule;
        }

        /**
         * Returns the field that fastjson converts with BuyUnitCodec, in both directions, as
         * declared by the annotation on the field.
         */
        public BuyUnit getBuyUnit() {
            return buyUnit;
        }

        public double getDirectPrice() {
            return directPrice;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public double getPrice() {
            return price;
        }

        public String getProductName() {
            return productName;
        }

        public double getPromtPrice() {
            return promtPrice;
        }

        public List<ReserveListBean.PromtSkuDto> getPromtSkuDtoList() {
            return promtSkuDtoList;
        }

        public int getSaleAmount() {
            return saleAmount;
        }

        public int getSaleMode() {
            return saleMode;
        }

        public String getSaleMountStr() {
            return saleMountStr;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public List<SkuServiceBean> getServiceTags() {
            return serviceTags;
        }

        public List<SkuAdditionPropBean> getSkuAdditionProps() {
            return skuAdditionProps;
        }

        public long getSkuId() {
            return skuId;
        }

        public int getSkuType() {
            return skuType;
        }

        public String getSort() {
            return sort;
        }

        /**
         * A boolean defaults to false, so an unset stock status reads the same as an explicit
         * false.
         */
        public boolean isStkStatus() {
            return stkStatus;
        }

        public void setBuyRule(T11DetailBean.BuyRuleBean buyRule) {
            this.buyRule = buyRule;
        }

        /**
         * Setting the value directly bypasses the codec, which runs only when fastjson serializes
         * or parses this bean.
         */
        public void setBuyUnit(BuyUnit buyUnit) {
            this.buyUnit = buyUnit;
        }

        public void setDirectPrice(double directPrice) {
            this.directPrice = directPrice;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setPromtPrice(double promtPrice) {
            this.promtPrice = promtPrice;
        }

        public void setPromtSkuDtoList(List<ReserveListBean.PromtSkuDto> promtSkuDtoList) {
            this.promtSkuDtoList = promtSkuDtoList;
        }

        public void setSaleAmount(int saleAmount) {
            this.saleAmount = saleAmount;
        }

        public void setSaleMode(int saleMode) {
            this.saleMode = saleMode;
        }

        public void setSaleMountStr(String saleMountStr) {
            this.saleMountStr = saleMountStr;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public void setServiceTags(List<SkuServiceBean> serviceTags) {
            this.serviceTags = serviceTags;
        }

        public void setSkuAdditionProps(List<SkuAdditionPropBean> skuAdditionProps) {
            this.skuAdditionProps = skuAdditionProps;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public void setSkuType(int skuType) {
            this.skuType = skuType;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStkStatus(boolean stkStatus) {
            this.stkStatus = stkStatus;
        }
    }

    /**
     * Promotion detail. Nothing here checks type against the two codes listed in its comment, so
     * any int is stored as given.
     */
    public static class TimelyResultDetailDtos extends Bean {

        //额外的收益
        public String profit;
        /**
         * Held apart from type, and this class gives no meaning to its values.
         */
        public int reduceType;
        //促销类型，1直降,2 特价
        public int type;

        public String getProfit() {
            return profit;
        }

        public int getReduceType() {
            return reduceType;
        }

        public int getType() {
            return type;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setReduceType(int reduceType) {
            this.reduceType = reduceType;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Uses the same target and targetType pairing as TimelyTags, plus an image. It has no sort
     * field, so its order comes only from its position in the outer banners list.
     */
    public static class TimelyBanner extends Bean {
        //图片
        public String bannerImgUrl;
        //目标skuId或者categoryId
        public int target;
        //1:分类 2:sku
        public int targetType;

        public String getBannerImgUrl() {
            return bannerImgUrl;
        }

        public int getTarget() {
            return target;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setBannerImgUrl(String bannerImgUrl) {
            this.bannerImgUrl = bannerImgUrl;
        }

        public void setTarget(int target) {
            this.target = target;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }
    }
}
