/*
 * Holds one SKU entry of a product list as a fastjson-mapped data holder: prices, labels, images,
 * the vlog list, stock and sale flags, buy rules and the unit of sale. Most members are stored
 * values behind getters and setters, and a few public fields are read or written directly. Two
 * methods derive results from stored state: getCloudTipBean scans cloudTips for the entry of type
 * 10, and isOutBuySku tests operationsNature against 4. The buy unit goes through BuyUnitCodec in
 * both directions and starts as BuyUnit.TYPE_UNKNOW rather than null.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;
import com.jy.t11.core.util.CollectionUtils;

import java.util.List;

/**
 * Fields keep the Java default (0, false or null) until a setter, direct assignment or JSON
 * parsing fills them. The exceptions are buyUnit, type and mAddCartBuyStr, which have initial
 * values.
 */
public class CommonSkuListBean extends Bean {
    private long skuId;
    private String skuName;
    private String imgUrl;
    private String targetId;
    private String targetName;
    private boolean isPreSale;
    private String rankLabel;
    private int saleMode;
    private String skuDesc;
    /**
     * Stored as a double, so a missing value reads as 0.0 rather than null, and callers cannot
     * tell an absent price from a zero price; origePrice follows the same convention.
     */
    private double promtPrice;
    private String difficultyStr;
    private String makeTimeStr;
    /**
     * The list getters hand back this same reference, so changes a caller makes to the returned
     * list show up in the bean; the field is null until assigned.
     */
    private List<String> promtTagList;
    private List<VLogBean> vlogList;
    private List<String> labelWords;
    /**
     * fastjson converts buyUnit with BuyUnitCodec both when reading and when writing. getBuyUnit
     * returns TYPE_UNKNOW rather than null when neither setBuyUnit nor the codec has assigned it.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit = BuyUnit.TYPE_UNKNOW;
    private double vipPrice;
    private boolean isConfigSku;
    private double origePrice;
    private String storeId;
    private String floatingImg;
    /**
     * Parsing only overwrites this when the data carries a type, so absent data leaves the initial
     * value in place; setType replaces it unconditionally.
     */
    private int type = 2;//默认为2
    private SkuAdditionPropBean skuAdditionProps;
    private String locationId;
    public String operationsNatureDesc;
    /**
     * Has no accessor pair; isOutBuySku reads it and treats 4 as the only qualifying value, so the
     * default 0 makes that method return false.
     */
    public int operationsNature;

    //显示微详情 (0 大品， 1 小品)
    @JSONField(name = "skuMicroDetailFlag")
    public int skuMicroDetailFlag;
    private boolean thirdPlat;
    private ShopBean shop;
    public int mSkuType;//商品类型 0：普通商品，1糕点
    public String mTempControlImgUrl;
    /**
     * The explicit JSON name lets the payload key priceType fill mPriceType. The same applies to
     * memberPrice and mMemberPrice below, which is kept as a String rather than a number.
     */
    @JSONField(name = "priceType")
    public int mPriceType;//价格类型 1.需调整  2.面议 3.动态计价
    public String mRankCategoryId;
    @JSONField(name = "memberPrice")
    public String mMemberPrice;

    private boolean hasStock;

    private List<SkuServiceBean> serviceTags;

    /**
     * sku货架类型：普通货架、冷柜货架
     */
    private int tempContrl;

    /**
     * 标识图标地址
     */
    private String labelIcon;

    private SkuBuyRuleBean buyRule;

    /**
     * 买赠标签
     */
    private String buyLabel;

    public String getBuyLabel() {
        return buyLabel;
    }

    public SkuBuyRuleBean getBuyRule() {
        return buyRule;
    }

    public BuyUnit getBuyUnit() {
        return buyUnit;
    }

    /**
     * Returns the first cloudTips entry whose getType() equals 10, scanning in list order, so with
     * two type-10 entries the earlier one wins. It returns null when CollectionUtils.isEmpty
     * reports the list empty or when no entry matches, so callers must handle null.
     */
    public CloudTipsBean getCloudTipBean() {
        if (CollectionUtils.isEmpty(cloudTips)) {
            return null;
        }
        for (CloudTipsBean bean : cloudTips) {
            if (bean.getType() == 10) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Returns the stored list itself, the same one getCloudTipBean scans.
     */
    public List<CloudTipsBean> getCloudTips() {
        return cloudTips;
    }

    public String getDifficultyStr() {
        return difficultyStr;
    }

    public String getFloatingImg() {
        return floatingImg;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLabelIcon() {
        return labelIcon;
    }

    public List<String> getLabelWords() {
        return labelWords;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getMakeTimeStr() {
        return makeTimeStr;
    }

    public double getOrigePrice() {
        return origePrice;
    }

    public double getPromtPrice() {
        return promtPrice;
    }

    public List<String> getPromtTagList() {
        return promtTagList;
    }

    public String getRankLabel() {
        return rankLabel;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public List<SkuServiceBean> getServiceTags() {
        return serviceTags;
    }

    public ShopBean getShop() {
        return shop;
    }

    public SkuAdditionPropBean getSkuAdditionProps() {
        return skuAdditionProps;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public int getTempContrl() {
        return tempContrl;
    }

    public int getType() {
        return type;
    }

    public double getVipPrice() {
        return 0;
    }

    public List<VLogBean> getVlogList() {
        return vlogList;
    }

    public boolean isConfigSku() {
        return isConfigSku;
    }

    public boolean isHasStock() {
        return hasStock;
    }

    /**
     * True only when operationsNature equals 4: with 4 this returns true, and with 1 or the
     * default 0 it returns false.
     */
    public boolean isOutBuySku() {
        return operationsNature == 4;
    }

    public boolean isPreSale() {
        return isPreSale;
    }

    public boolean isThirdPlat() {
        return thirdPlat;
    }

    public void setBuyLabel(String buyLabel) {
        this.buyLabel = buyLabel;
    }

    public void setBuyRule(SkuBuyRuleBean buyRule) {
        this.buyRule = buyRule;
    }

    /**
     * Replaces the TYPE_UNKNOW default; passing null makes getBuyUnit return null afterwards.
     */
    public void setBuyUnit(BuyUnit buyUnit) {
        this.buyUnit = buyUnit;
    }

    /**
     * Replacing the list changes what later getCloudTipBean calls find; the list is stored as
     * given, not copied.
     */
    public void setCloudTips(List<CloudTipsBean> cloudTips) {
        this.cloudTips = cloudTips;
    }

    public void setConfigSku(boolean configSku) {
        isConfigSku = configSku;
    }

    public void setDifficultyStr(String difficultyStr) {
        this.difficultyStr = difficultyStr;
    }

    public void setFloatingImg(String floatingImg) {
        this.floatingImg = floatingImg;
    }

    public void setHasStock(boolean hasStock) {
        this.hasStock = hasStock;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLabelIcon(String labelIcon) {
        this.labelIcon = labelIcon;
    }

    public void setLabelWords(List<String> labelWords) {
        this.labelWords = labelWords;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMakeTimeStr(String makeTimeStr) {
        this.makeTimeStr = makeTimeStr;
    }

    public void setOrigePrice(double origePrice) {
        this.origePrice = origePrice;
    }

    public void setPreSale(boolean preSale) {
        isPreSale = preSale;
    }

    public void setPromtPrice(double promtPrice) {
        this.promtPrice = promtPrice;
    }

    public void setPromtTagList(List<String> promtTagList) {
        this.promtTagList = promtTagList;
    }

    public void setRankLabel(String rankLabel) {
        this.rankLabel = rankLabel;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public void setServiceTags(List<SkuServiceBean> serviceTags) {
        this.serviceTags = serviceTags;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public void setSkuAdditionProps(SkuAdditionPropBean skuAdditionProps) {
        this.skuAdditionProps = skuAdditionProps;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTempContrl(int tempContrl) {
        this.tempContrl = tempContrl;
    }

    public void setThirdPlat(boolean thirdPlat) {
        this.thirdPlat = thirdPlat;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public void setVlogList(List<VLogBean> vlogList) {
        this.vlogList = vlogList;
    }

    //sku标签，用于区分购物车项(普通sku：spu-sku)与其它项（例：实惠换购）
    public String mOperatorSkuFlag;
    /**
     * Starts as an empty string instead of null, so code reading it directly can call String
     * methods without a null check unless something assigns null.
     */
    public  String mAddCartBuyStr="";

    /**
     * 云标打标提示信息
     */
    private List<CloudTipsBean>  cloudTips;


}
