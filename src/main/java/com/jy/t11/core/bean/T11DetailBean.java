/*
 * Holds one product's detail record as a tree of plain beans that a JSON layer fills through the
 * setters and callers read through the getters. The outer class carries the flat item fields and
 * links to nested static classes for the purchase rule, images and video, finance data, label
 * properties, product info and service tags, each of which is itself a Bean. No method computes or
 * checks anything: every accessor returns or stores its field as is, so unset references stay null
 * and unset numbers stay zero. Only buyUnit goes through a custom codec, in both directions.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

/**
 * Several facts are held twice: the start, step and max quantities both here and in buyRule, and
 * place, spec, shelf life and temperature both here and in productInfo. Nothing here keeps the
 * copies in step, so a caller must choose which source to read.
 */
public class T11DetailBean extends Bean{
    private String adWords;//活动信息
    private String addCartBuyStr;//商品提示
    private int bizStatus;
    private BuyRuleBean buyRule;
    /**
     * Both reading and writing this field go through BuyUnitCodec rather than the default object
     * mapping, so its JSON form is whatever that codec handles. The same name is an int in
     * BuyRuleBean and a String in ProductInfoBean, and those are not linked to this object.
     */
    @JSONField(serializeUsing = BuyUnitCodec.class, deserializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;//售卖单位，0-普票单瓶，1-普票条箱，2-含税单瓶，3-含税条箱
    /**
     * Kept apart from salePrice; no getter derives one from the other, so each must come from the
     * source data.
     */
    private double buyUnitSalePrice4Show;//单个售卖单位价格，秒杀价
    private String buyer;
    private int cartonMeasure;//箱规
    private int categoryId4;
    private String deliveryFee;//服务配送费说明
    /**
     * The list passed in is stored and returned by reference, so changes a caller makes to the
     * returned list show up in this bean; when the key is absent it stays null, not empty.
     */
    private List<DetailImgListBean> detailImgList;
    private String feature;
    private FinancePropsBean financeProps;//财务信息
    /**
     * length, width and height are plain ints with no unit fixed anywhere in this class.
     */
    private int height;
    /**
     * An int flag reads 0 when never set, which is the value the comment gives for restricted, so
     * an absent key and an explicit 0 can't be told apart.
     */
    private int isAllowManualAddCart;//是否允许手动加购 0-限制,1-未限制
    private int isImported;//是否进口   0-不是，1-是
    private int isShelfLifeProd;//是否保期商品0-不是,1-是
    private int isUpcProd;//是不是划码商品
    private int length;
    private List<MainAndAssistImgListBean> mainAndAssistImgList;
    /**
     * mainVideo and squareImg reuse the image element class, so they carry the same five fields,
     * coverImgurl included.
     */
    private MainAndAssistImgListBean mainVideo;
    private int mark;
    /**
     * maxBuyUnitNum, startBuyUnitNum and stepBuyUnitNum are stored without checks against each
     * other or against the copies in buyRule, so any quantity limit is enforced by whoever reads
     * them.
     */
    private int maxBuyUnitNum;
    private String prodPlace;//产地
    private ProductInfoBean productInfo;
    private String productName;//品名
    /**
     * The comment lists no code 0, so a 0 here means either the key was missing or the source sent
     * 0.
     */
    private int purchaseStatus;//采购状态 1-可采 2-可采预测 3不可采
    private int returnPolicy;//7天无理由恢复
    private int saleMode;
    /**
     * Held as a double, so sums or products of prices carry binary rounding and need rounding to
     * the currency unit before display.
     */
    private double salePrice;
    private String saleSpecDesc;//规格
    /**
     * Left at 0 when missing, which the comment maps to on sale, so a record that lacks this key
     * reads as on sale.
     */
    private int saleStatus;//售卖状态，0-上架，1-下架
    private int saleUnit;
    private List<ServiceTag> serviceTags;//服务配送跟提示
    /**
     * An unset value also reads 0, so 0 alone doesn't tell a product with no shelf-life days from
     * a missing key.
     */
    private int shelfLifeDay;//保质期天数
    private String shortName;
    private SkuAdditionProps skuAdditionProps;
    private List<ProductAttrBean> skuCategoryProps;//商详属性
    /**
     * The nested image and finance beans carry their own skuId fields, and nothing here checks
     * that they match this one.
     */
    private long skuId;
    private int skuLevel;//商品等级，1-特级，2-一级，3-二级，4-三级，5-客供
    private MainAndAssistImgListBean squareImg;//商品分享图片
    /**
     * This plain URL and the squareImg object are set independently; neither is filled from the
     * other.
     */
    private String squareImgUrl;
    private int startBuyUnitNum;//起拍数量
    private int stepBuyUnitNum;//递增数量
    private String storeId;
    /**
     * The int code here and the String tempControl in ProductInfoBean are separate fields of
     * different types.
     */
    private int tempControl;//温控：0-深冷；1-冷冻；2-冷藏；3-冷鲜；4-恒温
    private int type;//0-普通品，1-活动品
    private String upcCodes;//商品UPC码,多个使用逗号隔开
    private int width;//商品宽度


    /**
     * Every getter below returns its field directly and every setter overwrites it with no
     * validation, null check or copy; the pairs follow JavaBeans naming, which is what lets a
     * reflective JSON mapper find them.
     */
    public String getAdWords() {
        return adWords;
    }

    public String getAddCartBuyStr() {
        return addCartBuyStr;
    }

    public int getBizStatus() {
        return bizStatus;
    }

    public BuyRuleBean getBuyRule() {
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

    public List<DetailImgListBean> getDetailImgList() {
        return detailImgList;
    }

    public String getFeature() {
        return feature;
    }

    public FinancePropsBean getFinanceProps() {
        return financeProps;
    }

    public int getHeight() {
        return height;
    }

    public int getIsAllowManualAddCart() {
        return isAllowManualAddCart;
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

    public ProductInfoBean getProductInfo() {
        return productInfo;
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

    public List<ServiceTag> getServiceTags() {
        return serviceTags;
    }

    public int getShelfLifeDay() {
        return shelfLifeDay;
    }

    public String getShortName() {
        return shortName;
    }

    public SkuAdditionProps getSkuAdditionProps() {
        return skuAdditionProps;
    }

    public List<ProductAttrBean> getSkuCategoryProps() {
        return skuCategoryProps;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getSkuLevel() {
        return skuLevel;
    }

    public MainAndAssistImgListBean getSquareImg() {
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

    public void setAdWords(String adWords) {
        this.adWords = adWords;
    }

    public void setAddCartBuyStr(String addCartBuyStr) {
        this.addCartBuyStr = addCartBuyStr;
    }

    public void setBizStatus(int bizStatus) {
        this.bizStatus = bizStatus;
    }

    public void setBuyRule(BuyRuleBean buyRule) {
        this.buyRule = buyRule;
    }

    /**
     * A direct call stores the object as given; the codec on the field only takes part during JSON
     * conversion.
     */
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

    public void setDetailImgList(List<DetailImgListBean> detailImgList) {
        this.detailImgList = detailImgList;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setFinanceProps(FinancePropsBean financeProps) {
        this.financeProps = financeProps;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsAllowManualAddCart(int isAllowManualAddCart) {
        this.isAllowManualAddCart = isAllowManualAddCart;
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

    public void setProductInfo(ProductInfoBean productInfo) {
        this.productInfo = productInfo;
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

    public void setServiceTags(List<ServiceTag> serviceTags) {
        this.serviceTags = serviceTags;
    }

    public void setShelfLifeDay(int shelfLifeDay) {
        this.shelfLifeDay = shelfLifeDay;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSkuAdditionProps(SkuAdditionProps skuAdditionProps) {
        this.skuAdditionProps = skuAdditionProps;
    }

    public void setSkuCategoryProps(List<ProductAttrBean> skuCategoryProps) {
        this.skuCategoryProps = skuCategoryProps;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuLevel(int skuLevel) {
        this.skuLevel = skuLevel;
    }

    public void setSquareImg(MainAndAssistImgListBean squareImg) {
        this.squareImg = squareImg;
    }

    public void setSquareImgUrl(String squareImgUrl) {
        this.squareImgUrl = squareImgUrl;
    }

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

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * A purchase rule with its own quantity limits and an int buyUnit, unlike the outer BuyUnit
     * object; buySaleRatio is a double that nothing in this class applies to any quantity or
     * price.
     */
    public static class BuyRuleBean extends Bean {
        private double buySaleRatio;
        private int buyUnit;
        private String buyUnitLabel;
        private int maxBuyUnitNum;
        private int startBuyUnitNum;
        private int stepBuyUnitNum;

        public double getBuySaleRatio() {
            return buySaleRatio;
        }

        public int getBuyUnit() {
            return buyUnit;
        }

        public String getBuyUnitLabel() {
            return buyUnitLabel;
        }

        public int getMaxBuyUnitNum() {
            return maxBuyUnitNum;
        }

        public int getStartBuyUnitNum() {
            return startBuyUnitNum;
        }

        public int getStepBuyUnitNum() {
            return stepBuyUnitNum;
        }

        public void setBuySaleRatio(double buySaleRatio) {
            this.buySaleRatio = buySaleRatio;
        }

        public void setBuyUnit(int buyUnit) {
            this.buyUnit = buyUnit;
        }

        public void setBuyUnitLabel(String buyUnitLabel) {
            this.buyUnitLabel = buyUnitLabel;
        }

        public void setMaxBuyUnitNum(int maxBuyUnitNum) {
            this.maxBuyUnitNum = maxBuyUnitNum;
        }

        public void setStartBuyUnitNum(int startBuyUnitNum) {
            this.startBuyUnitNum = startBuyUnitNum;
        }

        public void setStepBuyUnitNum(int stepBuyUnitNum) {
            this.stepBuyUnitNum = stepBuyUnitNum;
        }
    }

    /**
     * One detail image; the list that holds these is not sorted here, so ordering by sort is left
     * to the reader.
     */
    public static class DetailImgListBean  extends Bean{
        private String imgUrl;
        private long skuId;
        private int sort;
        private int type;

        public String getImgUrl() {
            return imgUrl;
        }

        public long getSkuId() {
            return skuId;
        }

        public int getSort() {
            return sort;
        }

        public int getType() {
            return type;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
    /**
     * Fields are public and also have accessors, so a value can be written either way and both
     * paths reach the same field.
     */
    public static class Option extends Bean{
        public String iconUrl;
        public long optionCode;
        public String optionName;
        public int sort;

        public String getIconUrl() {
            return iconUrl;
        }

        public long getOptionCode() {
            return optionCode;
        }

        public String getOptionName() {
            return optionName;
        }

        public int getSort() {
            return sort;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setOptionCode(long optionCode) {
            this.optionCode = optionCode;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Shared by the main and assist image list, mainVideo and squareImg, so any change to its
     * fields affects all three uses.
     */
    public static class MainAndAssistImgListBean extends Bean  {
        private String coverImgurl;
        private String imgUrl;
        private long skuId;
        private int sort;
        private int type;

        public String getCoverImgurl() {
            return coverImgurl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public long getSkuId() {
            return skuId;
        }

        public int getSort() {
            return sort;
        }

        public int getType() {
            return type;
        }

        public void setCoverImgurl(String coverImgurl) {
            this.coverImgurl = coverImgurl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Prints fields in the order imgUrl, coverImgurl, sort, type, skuId rather than
            // declaration order, and a null string shows as null inside the quotes. For example
            // imgUrl a.jpg, no cover, sort 1, type 0, skuId 5 gives
            // MainAndAssistImgListBean{imgUrl='a.jpg', coverImgurl='null', sort=1, type=0,
            // skuId=5}.
            return "MainAndAssistImgListBean{" +
                    "imgUrl='" + imgUrl + '\'' +
                    ", coverImgurl='" + coverImgurl + '\'' +
                    ", sort=" + sort +
                    ", type=" + type +
                    ", skuId=" + skuId +
                    '}';
        }
    }

    /**
     * A name and value pair for one displayed attribute; duplicate names are kept as separate
     * entries, since the list is stored as given.
     */
    public static class ProductAttrBean extends Bean  {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Accessor names start with a capital F, so under JavaBeans naming the properties they expose
     * are FStdInTaxRate and so on, while the fields begin with a lower-case f. A mapper that
     * matches by property name and one that matches by field name therefore see different keys.
     */
    public static class FinancePropsBean extends Bean {
        /**
         * fStdInTaxRate and fTaxRate are both plain doubles; nothing here relates one to the other
         * or to fTaxableWay.
         */
        private double fStdInTaxRate;
        private String fTaxControlCode;
        private double fTaxRate;
        private int fTaxableWay;//开票方式，0-普票，1-专票(含税)
        private int fUnitConversionFactor;
        private String financeTag;
        private long skuId;

        public double getFStdInTaxRate() {
            return fStdInTaxRate;
        }

        public String getFTaxControlCode() {
            return fTaxControlCode;
        }

        public double getFTaxRate() {
            return fTaxRate;
        }

        public int getFTaxableWay() {
            return fTaxableWay;
        }

        public int getFUnitConversionFactor() {
            return fUnitConversionFactor;
        }

        public String getFinanceTag() {
            return financeTag;
        }

        public long getSkuId() {
            return skuId;
        }

        public void setFStdInTaxRate(double fStdInTaxRate) {
            this.fStdInTaxRate = fStdInTaxRate;
        }

        public void setFTaxControlCode(String fTaxControlCode) {
            this.fTaxControlCode = fTaxControlCode;
        }

        public void setFTaxRate(double fTaxRate) {
            this.fTaxRate = fTaxRate;
        }

        public void setFTaxableWay(int fTaxableWay) {
            this.fTaxableWay = fTaxableWay;
        }

        public void setFUnitConversionFactor(int fUnitConversionFactor) {
            this.fUnitConversionFactor = fUnitConversionFactor;
        }

        public void setFinanceTag(String financeTag) {
            this.financeTag = financeTag;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }
    }

    /**
     * remarkFlag is an int with no meaning defined in this code; the label list stays null when
     * unset.
     */
    public static class SkuAdditionProps extends Bean{
        public int remarkFlag;
        public List<SkuLabelProperty> skuLabelProperties;

        public int getRemarkFlag() {
            return remarkFlag;
        }

        public List<SkuLabelProperty> getSkuLabelProperties() {
            return skuLabelProperties;
        }

        public void setRemarkFlag(int remarkFlag) {
            this.remarkFlag = remarkFlag;
        }

        public void setSkuLabelProperties(List<SkuLabelProperty> skuLabelProperties) {
            this.skuLabelProperties = skuLabelProperties;
        }
    }

    /**
     * selectOption is a separate Option reference, not an index into options, so nothing here
     * ensures it is one of the list entries or matches one by optionCode.
     */
    public static class SkuLabelProperty extends Bean{
        public long code;
        public String labelName;
        public List<Option> options;
        public Option selectOption;
        public int sort;

        public long getCode() {
            return code;
        }

        public String getLabelName() {
            return labelName;
        }

        public List<Option> getOptions() {
            return options;
        }

        public Option getSelectOption() {
            return selectOption;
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

        public void setSelectOption(Option selectOption) {
            this.selectOption = selectOption;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }


    /**
     * A text-form view of product facts: buyUnit and tempControl are Strings here, while the outer
     * class holds a BuyUnit and an int. prodPlace, saleSpecDesc and shelfLifeDay repeat outer
     * fields without being tied to them.
     */
    public static class ProductInfoBean extends Bean{
        public String brandName;
        public String buyUnit;
        public String ingredient;
        public String packingList;
        public String prodPlace;
        public String saleSpecDesc;
        public int shelfLifeDay;
        public String tempControl;

        public String getBrandName() {
            return brandName;
        }

        public String getBuyUnit() {
            return buyUnit;
        }

        public String getIngredient() {
            return ingredient;
        }

        public String getPackingList() {
            return packingList;
        }

        public String getProdPlace() {
            return prodPlace;
        }

        public String getSaleSpecDesc() {
            return saleSpecDesc;
        }

        public int getShelfLifeDay() {
            return shelfLifeDay;
        }

        public String getTempControl() {
            return tempControl;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setBuyUnit(String buyUnit) {
            this.buyUnit = buyUnit;
        }

        public void setIngredient(String ingredient) {
            this.ingredient = ingredient;
        }

        public void setPackingList(String packingList) {
            this.packingList = packingList;
        }

        public void setProdPlace(String prodPlace) {
            this.prodPlace = prodPlace;
        }

        public void setSaleSpecDesc(String saleSpecDesc) {
            this.saleSpecDesc = saleSpecDesc;
        }

        public void setShelfLifeDay(int shelfLifeDay) {
            this.shelfLifeDay = shelfLifeDay;
        }

        public void setTempControl(String tempControl) {
            this.tempControl = tempControl;
        }
    }

    /**
     * A label with an int value; the outer serviceTags list keeps these in the order it was given.
     */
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
     * Has the same fields as MainAndAssistImgListBean except coverImgurl, and declares no toString
     * of its own; the outer squareImg field is typed as MainAndAssistImgListBean, not this class.
     */
    public static class SquareImgBean extends Bean {
        private String imgUrl;
        private long skuId;
        private int sort;
        private int type;

        public String getImgUrl() {
            return imgUrl;
        }

        public long getSkuId() {
            return skuId;
        }

        public int getSort() {
            return sort;
        }

        public int getType() {
            return type;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
