/*
 * Carries one product entry of a search result to and from fastjson, plus nested holders for that
 * product's promotions, image, hot-sale rank and related-content entries. Nearly every member is a
 * field with a plain getter and setter, so JSON keys come from bean property names unless a
 * @JSONField name overrides them. The only computed member is isOutBuySku, which reads
 * operationsNature. A field whose key is missing from incoming JSON keeps its Java default: 0 for
 * numbers, false for booleans, null for strings, lists and nested beans. Setters store the given
 * reference, so a list passed in stays shared with the caller.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

/**
 * 搜索bean
 */
public class SearchBean extends Bean {
    /**
     * Public and also reached through getName/setName; both paths use this same field, so a direct
     * assignment is what the getter returns.
     */
    public String name;
    /**
     * A primitive long, so a result without a skuId key reads as 0 rather than null, and a missing
     * id looks the same as an id of 0.
     */
    private long skuId;
    private String storeId;
    /**
     * Public like name and also reached through getPrice/setPrice; as a double it follows binary
     * floating-point rounding, e.g. 0.1 + 0.2 evaluates to 0.30000000000000004.
     */
    public double price;
    /**
     * Held as one String rather than a list; splitting it into separate codes is left to whoever
     * reads it.
     */
    private String upcCodes;
    private int mark;
    private String adWords;
    private int categoryId4;
    private int skuType;
    private String cateImg;
    /**
     * The name attribute pins the JSON key to "operationsNature" for reading and writing;
     * isOutBuySku compares this value with 4.
     */
    @JSONField(name = "operationsNature")
    public int operationsNature;//4-经营sku

    @JSONField(name = "operationsNatureDesc")
    public String operationsNatureDesc;
    /**
     * Without the annotation this field would bind to the key "mFloatingImg"; the name attribute
     * binds it to "floatingImg" instead.
     */
    @JSONField(name = "floatingImg")
    public String mFloatingImg;
    /**
     * Arrives as a String, unlike the double price fields, so any arithmetic on it needs parsing
     * first.
     */
    @JSONField(name = "memberPrice")
    public String mMemberPrice;
    @JSONField(name = "operatorSkuFlag")
    public String mOperatorSkuFlag;
    /**
     * An int keyed as "priceType"; a missing key leaves 0.
     */
    @JSONField(name = "priceType")
    public int mPriceType;
    @JSONField(name = "tempControlImgUrl")
    public String mTempControlImgUrl;
    /**
     * Separate from price, salePrice and buyUnitSalePrice4Show; no method here derives one from
     * another, so each holds whatever the JSON supplied.
     */
    private double promtPrice;
    private SkuAdditionPropBean skuAdditionProps;

    /**
     * The is-prefix makes fastjson expose this boolean under the property name "thirdPlat".
     */
    public boolean isThirdPlat() {
        return thirdPlat;
    }

    public void setThirdPlat(boolean thirdPlat) {
        this.thirdPlat = thirdPlat;
    }

    private boolean thirdPlat;//是否是供应商商品

    /**
     * The property name comes from this getter, so the JSON key is "skuBdDto" even though the
     * value is a HotSaleBean.
     */
    public HotSaleBean getSkuBdDto() {
        return skuBdDto;
    }

    public void setSkuBdDto(HotSaleBean skuBdDto) {
        this.skuBdDto = skuBdDto;
    }

    private HotSaleBean skuBdDto;

    public List<SkuServiceBean> getServiceTagList() {
        return serviceTagList;
    }

    public void setServiceTagList(List<SkuServiceBean> serviceTagList) {
        this.serviceTagList = serviceTagList;
    }

    /**
     * Null when the key is absent; getServiceTagList returns this same reference, so callers
     * should check for null before iterating.
     */
    private List<SkuServiceBean> serviceTagList;
    /**
     * Read from and written to the key "logisticsModeDtoList", not "cloudTips"; fastjson fills it
     * as a list of CloudTipsBean from the field's generic type.
     */
    @JSONField(name = "logisticsModeDtoList")
    public List<CloudTipsBean> cloudTips;
    public int targetType;
    /**
     * Exposed through getScore/setScore and also public, so code may read it directly.
     */
    public int score;
    public String shortName;
    /**
     * Holds related entries of type SearchBeanExtaBean, each of which can carry its own promotion
     * list and Sku list.
     */
    public List<SearchBeanExtaBean> list;
    private int type;//1标品2非标品
    private int weight;
    /**
     * The getter isStkStatus gives the JSON property "stkStatus".
     */
    private boolean stkStatus;
    private int purchaseStatus;
    private int isUpcProd;
    /**
     * The class keeps no relation among start, step and max buy counts; each is a separate int
     * that reads as 0 when its key is absent.
     */
    private int startBuyUnitNum;
    private int stepBuyUnitNum;
    private int maxBuyUnitNum;
    /**
     * Both directions go through BuyUnitCodec, so the JSON form of buyUnit is whatever that codec
     * writes and accepts, not the default field-by-field mapping of BuyUnit.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;

    /**
     * The accessor appears before its field; fastjson binds by property name, so declaration order
     * does not change the mapping.
     */
    public int getSaleUnit() {
        return saleUnit;
    }

    public void setSaleUnit(int saleUnit) {
        this.saleUnit = saleUnit;
    }

    private int saleUnit;
    /**
     * Only stored here; no method of this class computes it from price or buyUnit.
     */
    private double buyUnitSalePrice4Show;
    private SkuBuyRuleBean buyRule;
    private SkuImgRpcDtoBean skuImgRpcDto;
    private String addCartBuyStr;
    /**
     * Each entry is a PromtSkuDtoListBean; the list is null, not empty, when the key is missing.
     */
    private List<PromtSkuDtoListBean> promtSkuDtoList;
    /**
     * A ShopBean reference, null when the key is absent.
     */
    private ShopBean shop;
    private String buyLabel;
    private int bizStatus;

    public String getCateImg() {
        return cateImg;
    }

    public void setCateImg(String cateImg) {
        this.cateImg = cateImg;
    }

    public double getPromtPrice() {
        return promtPrice;
    }

    public void setPromtPrice(double promtPrice) {
        this.promtPrice = promtPrice;
    }

    /**
     * saleMode, isPresale and the label fields that follow are plain data with no behaviour
     * attached in this class.
     */
    private int saleMode;
    /**
     * Public and also exposed through getIsPresale, whose name makes the JSON property
     * "isPresale"; as an int, a missing key reads as 0.
     */
    public int isPresale;
    /**
     * getLabelWords returns this list itself, so changes made through it alter this bean.
     */
    private List<String> labelWords;
    private String labelIcon;
    private String feature;
    private String productName;
    private String holidayTitle;
    private double salePrice;
    private int saleStatus;
    private int tempControl;

    public SkuAdditionPropBean getSkuAdditionProps() {
        return skuAdditionProps;
    }

    public void setSkuAdditionProps(SkuAdditionPropBean skuAdditionProps) {
        this.skuAdditionProps = skuAdditionProps;
    }

    private String squareImgUrl;

    public String getSquareImgUrl() {
        return squareImgUrl;
    }

    public void setSquareImgUrl(String squareImgUrl) {
        this.squareImgUrl = squareImgUrl;
    }

    public int getIsPresale() {
        return isPresale;
    }

    public void setIsPresale(int isPresale) {
        this.isPresale = isPresale;
    }

    public SkuBuyRuleBean getBuyRule() {
        return buyRule;
    }

    public void setBuyRule(SkuBuyRuleBean buyRule) {
        this.buyRule = buyRule;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public List<String> getLabelWords() {
        return labelWords;
    }

    public void setLabelWords(List<String> labelWords) {
        this.labelWords = labelWords;
    }

    public String getLabelIcon() {
        return labelIcon;
    }

    public void setLabelIcon(String labelIcon) {
        this.labelIcon = labelIcon;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getHolidayTitle() {
        return holidayTitle;
    }

    public void setHolidayTitle(String holidayTitle) {
        this.holidayTitle = holidayTitle;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    /**
     * Returns the public name field, the same value a direct read of name gives.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public List<SearchBeanExtaBean> getList() {
        return list;
    }

    public void setList(List<SearchBeanExtaBean> list) {
        this.list = list;
    }

    public int getTempControl() {
        return tempControl;
    }

    public void setTempControl(int tempControl) {
        this.tempControl = tempControl;
    }

    public boolean isStkStatus() {
        return stkStatus;
    }

    public void setStkStatus(boolean stkStatus) {
        this.stkStatus = stkStatus;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getBuyLabel() {
        return buyLabel;
    }

    public void setBuyLabel(String buyLabel) {
        this.buyLabel = buyLabel;
    }

    public int getBizStatus() {
        return bizStatus;
    }

    public void setBizStatus(int bizStatus) {
        this.bizStatus = bizStatus;
    }

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public String getAdWords() {
        return adWords;
    }

    public void setAdWords(String adWords) {
        this.adWords = adWords;
    }

    public List<PromtSkuDtoListBean> getPromtSkuDtoList() {
        return promtSkuDtoList;
    }

    public void setPromtSkuDtoList(List<PromtSkuDtoListBean> promtSkuDtoList) {
        this.promtSkuDtoList = promtSkuDtoList;
    }

    public int getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(int purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public double getBuyUnitSalePrice4Show() {
        return buyUnitSalePrice4Show;
    }

    public void setBuyUnitSalePrice4Show(double buyUnitSalePrice4Show) {
        this.buyUnitSalePrice4Show = buyUnitSalePrice4Show;
    }

    public int getStartBuyUnitNum() {
        return startBuyUnitNum;
    }

    public void setStartBuyUnitNum(int startBuyUnitNum) {
        this.startBuyUnitNum = startBuyUnitNum;
    }

    public int getStepBuyUnitNum() {
        return stepBuyUnitNum;
    }

    public void setStepBuyUnitNum(int stepBuyUnitNum) {
        this.stepBuyUnitNum = stepBuyUnitNum;
    }

    public int getMaxBuyUnitNum() {
        return maxBuyUnitNum;
    }

    public void setMaxBuyUnitNum(int maxBuyUnitNum) {
        this.maxBuyUnitNum = maxBuyUnitNum;
    }

    public BuyUnit getBuyUnit() {
        return buyUnit;
    }

    public void setBuyUnit(BuyUnit buyUnit) {
        this.buyUnit = buyUnit;
    }

    public String getAddCartBuyStr() {
        return addCartBuyStr;
    }

    public void setAddCartBuyStr(String addCartBuyStr) {
        this.addCartBuyStr = addCartBuyStr;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getIsUpcProd() {
        return isUpcProd;
    }

    public void setIsUpcProd(int isUpcProd) {
        this.isUpcProd = isUpcProd;
    }

    public SkuImgRpcDtoBean getSkuImgRpcDto() {
        return skuImgRpcDto;
    }

    public void setSkuImgRpcDto(SkuImgRpcDtoBean skuImgRpcDto) {
        this.skuImgRpcDto = skuImgRpcDto;
    }

    /**
     * The existing note lists 1 and 2; a missing key leaves 0, which matches neither.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpcCodes() {
        return upcCodes;
    }

    public void setUpcCodes(String upcCodes) {
        this.upcCodes = upcCodes;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getCategoryId4() {
        return categoryId4;
    }

    public void setCategoryId4(int categoryId4) {
        this.categoryId4 = categoryId4;
    }

    public int getSkuType() {
        return skuType;
    }

    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * SkuImgRpcDtoBean, Sku and SearchBeanExtaBean hold their own long skuIds; this class does not
     * compare them with this one.
     */
    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    /**
     * Returns true only when operationsNature is exactly 4: a value of 4 gives true, while 0, the
     * default when the key is missing, or any other value gives false. When serializing, fastjson
     * also treats this is-method as a boolean property named outBuySku.
     */
    public boolean isOutBuySku() {
        return operationsNature == 4;
    }




    /**
     * One promotion attached to a SKU, used both in SearchBean.promtSkuDtoList and in
     * SearchBeanExtaBean.promtSkuDtoList. It holds ids, type, label, amounts, time bounds and
     * flags, each left at 0, false or null when its key is absent.
     */
    public static class PromtSkuDtoListBean {
        //活动id
        private int promtId;
        //活动类型
        private int type;
        //活动标签
        private String label;
        //优惠金额
        private double price;
        //优惠券、红包导流显示标签
        private String adword;
        //活动开始、结束时间
        private long beginTime;

        /**
         * The getter isMatchFlag gives the JSON property "matchFlag".
         */
        public boolean isMatchFlag() {
            return matchFlag;
        }

        public void setMatchFlag(boolean matchFlag) {
            this.matchFlag = matchFlag;
        }

        /**
         * Declared after its accessors; like the other private fields here it is reached by
         * fastjson through the getter and setter.
         */
        private boolean matchFlag;
        /*** 是否选择的优惠券 */
        private boolean detected = false;

        /**
         * Stored apart from price and subPrice; the class does not relate the three amounts.
         */
        private double promtPrice;//促销价格

        public double getPromtPrice() {
            return promtPrice;
        }

        public void setPromtPrice(double promtPrice) {
            this.promtPrice = promtPrice;
        }

        private String reason;

        /**
         * useCoupon is an int, not a boolean, so a missing key reads as 0.
         */
        public int getUseCoupon() {
            return useCoupon;
        }

        public void setUseCoupon(int useCoupon) {
            this.useCoupon = useCoupon;
        }

        private int useCoupon;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public boolean isDetected() {
            return detected;
        }

        public void setDetected(boolean detected) {
            this.detected = detected;
        }

        /**
         * An int, unlike the double amounts price and promtPrice, so it holds whole numbers only.
         */
        public int getSubPrice() {
            return subPrice;
        }

        public void setSubPrice(int subPrice) {
            this.subPrice = subPrice;
        }

        private int subPrice;

        /**
         * Pairs with beginTime; both are longs and the class keeps no ordering between them.
         */
        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        private long endTime;

        public int getPromtId() {
            return promtId;
        }

        public void setPromtId(int promtId) {
            this.promtId = promtId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }


        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getAdword() {
            return adword;
        }

        public void setAdword(String adword) {
            this.adword = adword;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        /**
         * These four members are public as well as having getters and setters, so code may bypass
         * the accessors.
         */
        public int rankNum;
        public long memberInterestsId;
        public int interestsFlag;//会员权益标签，0：不在权益内，1：在权益内
        /**
         * A double, so fractional quantities are kept as sent.
         */
        public double totalQtty;


        public int getRankNum() {
            return rankNum;
        }

        public void setRankNum(int rankNum) {
            this.rankNum = rankNum;
        }

        public long getMemberInterestsId() {
            return memberInterestsId;
        }

        public void setMemberInterestsId(long memberInterestsId) {
            this.memberInterestsId = memberInterestsId;
        }

        public int getInterestsFlag() {
            return interestsFlag;
        }

        public void setInterestsFlag(int interestsFlag) {
            this.interestsFlag = interestsFlag;
        }

        public double getTotalQtty() {
            return totalQtty;
        }

        public void setTotalQtty(double totalQtty) {
            this.totalQtty = totalQtty;
        }
    }




    /**
     * An image URL paired with a skuId; the pairing is not compared with the enclosing
     * SearchBean's skuId.
     */
    public static class SkuImgRpcDtoBean {
        private String imgUrl;
        private long skuId;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }
    }

    /**
     * Extends Bean like SearchBean and is stored on it as skuBdDto; id is a String here, while sku
     * ids elsewhere are longs.
     */
    public static class HotSaleBean extends  Bean{
        private String bdLabel;
        private String id;
        private int rankNum;

        public String getBdLabel() {
            return bdLabel;
        }

        public void setBdLabel(String bdLabel) {
            this.bdLabel = bdLabel;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getRankNum() {
            return rankNum;
        }

        public void setRankNum(int rankNum) {
            this.rankNum = rankNum;
        }
    }

    /**
     * Minimal SKU record of id, image and name, used in SearchBeanExtaBean.skuList; its fields are
     * public and also have accessors.
     */
    public static class Sku extends Bean{
        public long skuId;
        public String imgUrl;
        public String skuName;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }
    }


    /**
     * Related-content entry for a search result; one class holds SKU, vlog, video and top-level
     * category fields together, and any field whose key is absent keeps its default.
     */
    public static class SearchBeanExtaBean extends Bean {

        public long getActivityId() {
            return activityId;
        }

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public int getCategoryAttentionFlag() {
            return categoryAttentionFlag;
        }

        public void setCategoryAttentionFlag(int categoryAttentionFlag) {
            this.categoryAttentionFlag = categoryAttentionFlag;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getLikesCount() {
            return likesCount;
        }

        public void setLikesCount(int likesCount) {
            this.likesCount = likesCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getSkuAttentionFlag() {
            return skuAttentionFlag;
        }

        public void setSkuAttentionFlag(int skuAttentionFlag) {
            this.skuAttentionFlag = skuAttentionFlag;
        }

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }


        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        /**
         * Public fields declared after their accessors; the getters and setters above read and
         * write these same fields.
         */
        public int skuAttentionFlag;
        public int categoryAttentionFlag;
        public long activityId;
        public int delFlag;
        public String label;
        public long skuId;
        public String skuName;

        public int likesCount;
        public String desc;
        public long id;
        public int viewCount;
        public int shareCount;
        public String imgUrl;
        public int sort;

        public long getCategory1Id() {
            return category1Id;
        }

        public void setCategory1Id(long category1Id) {
            this.category1Id = category1Id;
        }

        public String getCategory1Name() {
            return category1Name;
        }

        public void setCategory1Name(String category1Name) {
            this.category1Name = category1Name;
        }

        public String getCategory1ImgUrl() {
            return category1ImgUrl;
        }

        public void setCategory1ImgUrl(String category1ImgUrl) {
            this.category1ImgUrl = category1ImgUrl;
        }

        public long getVlogId() {
            return vlogId;
        }

        public void setVlogId(long vlogId) {
            this.vlogId = vlogId;
        }

        public String getVlogImgUrl() {
            return vlogImgUrl;
        }

        public void setVlogImgUrl(String vlogImgUrl) {
            this.vlogImgUrl = vlogImgUrl;
        }

        public String getVlogName() {
            return vlogName;
        }

        public void setVlogName(String vlogName) {
            this.vlogName = vlogName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVerticalImg() {
            return verticalImg;
        }

        public void setVerticalImg(String verticalImg) {
            this.verticalImg = verticalImg;
        }

        public String getVideoImgUrl() {
            return videoImgUrl;
        }

        public void setVideoImgUrl(String videoImgUrl) {
            this.videoImgUrl = videoImgUrl;
        }

        /**
         * Vlog and video fields: strings plus a long vlogId, defaulting to null and 0.
         */
        public long vlogId;
        public String vlogImgUrl;
        public String vlogName;
        public String videoUrl;
        public String verticalImg;
        public String videoImgUrl;

        /**
         * Top-level category fields; category1Id is a long, unlike SearchBean's int categoryId4.
         */
        public long category1Id;
        public String category1Name;
        public String category1ImgUrl;

        public List<PromtSkuDtoListBean> getPromtSkuDtoList() {
            return promtSkuDtoList;
        }

        public void setPromtSkuDtoList(List<PromtSkuDtoListBean> promtSkuDtoList) {
            this.promtSkuDtoList = promtSkuDtoList;
        }

        /**
         * Reuses the outer PromtSkuDtoListBean type, so promotions here have the same shape as
         * those on SearchBean.
         */
        public List<PromtSkuDtoListBean> promtSkuDtoList;
        /**
         * Null when absent; getSkuList returns this list directly.
         */
        public List<Sku> skuList;

        public List<Sku> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<Sku> skuList) {
            this.skuList = skuList;
        }
    }



}
