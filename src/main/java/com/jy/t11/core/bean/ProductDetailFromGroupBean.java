/*
 * Holds the product detail data for group buying as a mutable bean: every field is private and is
 * reached only through a plain getter and setter pair, with no logic, validation or derived
 * values. fastjson fills it by matching JSON keys to the setters. The exception is buyUnit, which
 * goes through BuyUnitCodec in both directions. Several nested shapes come from ProductDetailBean,
 * so a change to those classes also changes this bean's JSON shape. Setters can be called in any
 * order, because no field depends on another.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

/**
 * 拼团商品详情
 */
public class ProductDetailFromGroupBean extends Bean {
    private String                             adWords;
    /**
     * bizStatus and the other int codes are kept raw. An absent key leaves 0, so a 0 cannot be
     * told apart from a missing value.
     */
    private int                                bizStatus;
    /**
     * The rule type is borrowed from ProductDetailBean, not from the sku package that
     * ProductListBean uses, so the two beans do not share one buy-rule shape.
     */
    private ProductDetailBean.BuyRuleBean      buyRule;
    /**
     * Both reading and writing go through BuyUnitCodec, so the JSON form of this field is whatever
     * that codec produces, not the default property mapping. Removing the annotation would change
     * how this field is parsed.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    private BuyUnit                            buyUnit;
    /**
     * This display price is kept beside salePrice. Nothing here computes one from the other, so
     * each must be set from the source data.
     */
    private double                             buyUnitSalePrice4Show;
    private String                             buyer;
    private int                                cartonMeasure;
    private int                                categoryId4;
    /**
     * Held as text, unlike the double prices, so it is passed on exactly as received and is never
     * parsed here.
     */
    private String                             deliveryFee;
    /**
     * List references are stored and returned as given, not copied, so a caller that mutates a
     * returned list changes this bean. An absent key leaves null, not an empty list.
     */
    private List<ProductDetailBean.DetailImgListBean> detailImgList;
    private String                             feature;
    private ProductDetailBean.FinancePropsBean  financeProps;
    /**
     * length, width and height are independent ints, with no check that they are positive.
     */
    private int                                height;
    /**
     * These flags are ints, not booleans, so their getters are named getIsImported and so on.
     * fastjson then maps them under the full keys such as isImported.
     */
    private int                                isImported;
    private int                                isShelfLifeProd;
    private int                                isUpcProd;
    private int                                length;
    /**
     * mainVideo below uses the same element type, so one shape describes both the images and the
     * video.
     */
    private List<MainAndAssistImgListBean> mainAndAssistImgList;
    private MainAndAssistImgListBean           mainVideo;
    private int                                mark;
    /**
     * startBuyUnitNum, stepBuyUnitNum and maxBuyUnitNum are stored independently. A step of 0, or
     * a start above the max, such as start 5 with max 3, passes through unchanged.
     */
    private int                                maxBuyUnitNum;
    private String                             prodPlace;
    private String                             productName;
    private int                                purchaseStatus;
    private int                                returnPolicy;
    private int                                saleMode;
    /**
     * salePrice and buyUnitSalePrice4Show are separate doubles, and neither is updated when the
     * other is set.
     */
    private double                             salePrice;
    private String                             saleSpecDesc;
    private int                                saleStatus;
    private int                                saleUnit;
    private List<ProductDetailBean.ServiceTag>  serviceTags;
    private String                             shareImg;
    private int                                shelfLifeDay;
    private String                             shortName;
    private ProductDetailBean.SkuAdditionProps skuAdditionProps;
    /**
     * A long, so ids beyond the int range fit without overflow. storeId, by contrast, is kept as a
     * String.
     */
    private long                               skuId;
    private int                                skuLevel;
    /**
     * squareImg holds the nested image object, while squareImgUrl is a separate string. Nothing
     * here keeps the two in step.
     */
    private ProductDetailBean.SquareImgBean     squareImg;
    private String                             squareImgUrl;
    private int                                startBuyUnitNum;
    private int                                stepBuyUnitNum;
    private String                             storeId;
    private int                                tempControl;
    private int                                type;
    private String                             upcCodes;
    private int                                width;

    /**
     * Each getter returns the stored value or reference unchanged, with no defaulting. Object and
     * list getters return null when the key was missing from the JSON.
     */
    public String getAdWords() {
        return adWords;
    }

    public int getBizStatus() {
        return bizStatus;
    }

    public ProductDetailBean.BuyRuleBean getBuyRule() {
        return buyRule;
    }

    public BuyUnit getBuyUnit() {
        return buyUnit;
    }

    public double getBuyUnitSalePrice4Show() {
        return buyUnitSalePrice4Show;
    }

    public String getBuyer() {
        return buyer;
    }

    public int getCartonMeasure() {
        return cartonMeasure;
    }

    public int getCategoryId4() {
        return categoryId4;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public List<ProductDetailBean.DetailImgListBean> getDetailImgList() {
        return detailImgList;
    }

    public String getFeature() {
        return feature;
    }

    public ProductDetailBean.FinancePropsBean getFinanceProps() {
        return financeProps;
    }

    public int getHeight() {
        return height;
    }

    public int getIsImported() {
        return isImported;
    }

    public int getIsShelfLifeProd() {
        return isShelfLifeProd;
    }

    public int getIsUpcProd() {
        return isUpcProd;
    }

    public int getLength() {
        return length;
    }

    public List<MainAndAssistImgListBean> getMainAndAssistImgList() {
        return mainAndAssistImgList;
    }

    public MainAndAssistImgListBean getMainVideo() {
        return mainVideo;
    }

    public int getMark() {
        return mark;
    }

    public int getMaxBuyUnitNum() {
        return maxBuyUnitNum;
    }

    public String getProdPlace() {
        return prodPlace;
    }

    public String getProductName() {
        return productName;
    }

    public int getPurchaseStatus() {
        return purchaseStatus;
    }

    public int getReturnPolicy() {
        return returnPolicy;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getSaleSpecDesc() {
        return saleSpecDesc;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public int getSaleUnit() {
        return saleUnit;
    }

    public List<ProductDetailBean.ServiceTag> getServiceTags() {
        return serviceTags;
    }

    public String getShareImg() {
        return shareImg;
    }

    public int getShelfLifeDay() {
        return shelfLifeDay;
    }

    public String getShortName() {
        return shortName;
    }

    public ProductDetailBean.SkuAdditionProps getSkuAdditionProps() {
        return skuAdditionProps;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getSkuLevel() {
        return skuLevel;
    }

    public ProductDetailBean.SquareImgBean getSquareImg() {
        return squareImg;
    }

    public String getSquareImgUrl() {
        return squareImgUrl;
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

    public int getTempControl() {
        return tempControl;
    }

    public int getType() {
        return type;
    }

    public String getUpcCodes() {
        return upcCodes;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Each setter overwrites its field with the argument as given, null included, and runs no
     * checks. That is why deserialization can set fields in any order.
     */
    public void setAdWords(String adWords) {
        this.adWords = adWords;
    }

    public void setBizStatus(int bizStatus) {
        this.bizStatus = bizStatus;
    }

    public void setBuyRule(ProductDetailBean.BuyRuleBean buyRule) {
        this.buyRule = buyRule;
    }

    public void setBuyUnit(BuyUnit buyUnit) {
        this.buyUnit = buyUnit;
    }

    public void setBuyUnitSalePrice4Show(double buyUnitSalePrice4Show) {
        this.buyUnitSalePrice4Show = buyUnitSalePrice4Show;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public void setCartonMeasure(int cartonMeasure) {
        this.cartonMeasure = cartonMeasure;
    }

    public void setCategoryId4(int categoryId4) {
        this.categoryId4 = categoryId4;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setDetailImgList(List<ProductDetailBean.DetailImgListBean> detailImgList) {
        this.detailImgList = detailImgList;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setFinanceProps(ProductDetailBean.FinancePropsBean financeProps) {
        this.financeProps = financeProps;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsImported(int isImported) {
        this.isImported = isImported;
    }

    public void setIsShelfLifeProd(int isShelfLifeProd) {
        this.isShelfLifeProd = isShelfLifeProd;
    }

    public void setIsUpcProd(int isUpcProd) {
        this.isUpcProd = isUpcProd;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getMainAndAssistImgList.
     */
    public void setMainAndAssistImgList(List<MainAndAssistImgListBean> mainAndAssistImgList) {
        this.mainAndAssistImgList = mainAndAssistImgList;
    }

    public void setMainVideo(MainAndAssistImgListBean mainVideo) {
        this.mainVideo = mainVideo;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setMaxBuyUnitNum(int maxBuyUnitNum) {
        this.maxBuyUnitNum = maxBuyUnitNum;
    }

    public void setProdPlace(String prodPlace) {
        this.prodPlace = prodPlace;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPurchaseStatus(int purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public void setReturnPolicy(int returnPolicy) {
        this.returnPolicy = returnPolicy;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setSaleSpecDesc(String saleSpecDesc) {
        this.saleSpecDesc = saleSpecDesc;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setSaleUnit(int saleUnit) {
        this.saleUnit = saleUnit;
    }

    public void setServiceTags(List<ProductDetailBean.ServiceTag> serviceTags) {
        this.serviceTags = serviceTags;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShelfLifeDay(int shelfLifeDay) {
        this.shelfLifeDay = shelfLifeDay;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSkuAdditionProps(ProductDetailBean.SkuAdditionProps skuAdditionProps) {
        this.skuAdditionProps = skuAdditionProps;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuLevel(int skuLevel) {
        this.skuLevel = skuLevel;
    }

    public void setSquareImg(ProductDetailBean.SquareImgBean squareImg) {
        this.squareImg = squareImg;
    }

    public void setSquareImgUrl(String squareImgUrl) {
        this.squareImgUrl = squareImgUrl;
    }

    /**
     * This setter and the step and max setters do not look at each other. Setting start after max
     * can therefore leave start greater than max.
     */
    public void setStartBuyUnitNum(int startBuyUnitNum) {
        this.startBuyUnitNum = startBuyUnitNum;
    }

    public void setStepBuyUnitNum(int stepBuyUnitNum) {
        this.stepBuyUnitNum = stepBuyUnitNum;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTempControl(int tempControl) {
        this.tempControl = tempControl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpcCodes(String upcCodes) {
        this.upcCodes = upcCodes;
    }

    /**
     * Like the other dimension setters, this accepts any int, including 0 or a negative value.
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
