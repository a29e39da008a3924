/*
 * Holds the product detail record for one SKU as a plain mutable data object. It has one private
 * field, a getter and a setter per property, and nested static classes for the structured parts:
 * images, buy rules, finance data, label options and service tags. The fastjson annotation on
 * buyUnit sends that one field through BuyUnitCodec in both directions; no other property carries
 * a per-field fastjson annotation. None of the accessors validate, convert or copy anything, so
 * whatever a caller or deserializer stores is returned unchanged. Several facts appear twice, once
 * at top level and once inside a nested class, and no code here keeps the two copies in step.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

/**
 * Every setter is a bare assignment and there is no constructor logic here, so an object can be
 * filled in any order and left partly empty without error.
 */
public class ProductDetailBean extends Bean {

    /**
     * Most numeric flags and codes in this class are primitive int, double or long. When a value
     * is never set, as when the JSON source omits its key, it keeps the Java default of 0, which
     * cannot be told apart from an explicit zero.
     */
    private String adWords;
    private String addCartBuyStr;
    private int bizStatus;
    /**
     * The nested rule object is null until set. Its maxBuyUnitNum, startBuyUnitNum and
     * stepBuyUnitNum are separate from the same-named top-level fields, and setting one set does
     * not change the other.
     */
    private BuyRuleBean buyRule;
    /**
     * The annotation names BuyUnitCodec as both deserializer and serializer, so fastjson hands
     * this field's JSON value to that codec instead of its default bean mapping. Changing the
     * BuyUnit type means the codec must still accept it. The same name holds an int in BuyRuleBean
     * and a String in ProductInfoBean, so the three are not interchangeable.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;
    /**
     * This is kept apart from salePrice. No code here derives one from the other, so each must be
     * set on its own.
     */
    private double buyUnitSalePrice4Show;
    private String buyer;
    private int cartonMeasure;
    private int categoryId4;
    private String deliveryFee;
    private String deliveryWarehouse;
    /**
     * Lists such as this are stored by reference: the setter keeps the caller's list and the
     * getter returns that same object, so edits made through either side show up in the bean. An
     * unset list stays null rather than empty.
     */
    private List<DetailImgListBean> detailImgList;
    private String feature;
    private FinancePropsBean financeProps;
    private int height;
    /**
     * The is-prefixed fields are int, not boolean, so any integer can be stored and read back. A
     * caller testing them must choose its own comparison, and an unset one reads 0.
     */
    private int isAllowManualAddCart;
    private int isImported;
    private int isShelfLifeProd;
    private int isUpcProd;
    private int length;
    private List<MainAndAssistImgListBean> mainAndAssistImgList;
    /**
     * mainVideo and squareImg reuse the entry type of mainAndAssistImgList, so a video or square
     * image is described by the same structure as a gallery entry.
     */
    private MainAndAssistImgListBean mainVideo;
    private int mark;
    private int maxBuyUnitNum;
    /**
     * This is the only boxed numeric field at top level. It stays null when unset, so code that
     * unboxes it into an int must check for null first, unlike the primitive fields that default
     * to 0.
     */
    private Integer operationsNature;
    private String operationsNatureDesc;
    private String prodPlace;
    /**
     * ProductInfoBean also carries prodPlace, saleSpecDesc and shelfLifeDay, and it holds
     * tempControl as a String while the top-level tempControl is an int. The two levels are stored
     * independently.
     */
    private ProductInfoBean productInfo;
    private String productName;
    private int purchaseStatus;
    private int returnPolicy;
    private int saleMode;
    private double salePrice;
    private String saleSpecDesc;
    private int saleStatus;
    private int saleUnit;
    private List<ServiceTag> serviceTags;
    private int shelfLifeDay;
    private String shortName;
    private SkuAdditionProps skuAdditionProps;
    private List<ProductAttrBean> skuCategoryProps;
    /**
     * skuId is a long, while categoryId4 is an int and storeId is a String. The nested image and
     * finance beans hold their own skuId, which nothing here compares with this one.
     */
    private long skuId;
    private int skuLevel;
    private int skuType;
    /**
     * squareImg holds the structured entry and squareImgUrl a bare string. Neither setter touches
     * the other, so the two can disagree.
     */
    private MainAndAssistImgListBean squareImg;
    private String squareImgUrl;
    /**
     * These counts are stored exactly as given. Nothing here checks that the start value is at
     * most the max or that the step is positive, so those ranges are left to the code that reads
     * them.
     */
    private int startBuyUnitNum;
    private int stepBuyUnitNum;
    private String storeId;
    private int tempControl;
    private int type;
    private String upcCodes;
    private int width;

    /**
     * Getters return the field as stored, with no defaulting: object, String and list properties
     * return null, and numeric ones 0, until their setter has run.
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

    public String getDeliveryWarehouse() {
        return deliveryWarehouse;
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

    /**
     * Returns the boxed value, which may be null.
     */
    public Integer getOperationsNature() {
        return operationsNature;
    }

    public String getOperationsNatureDesc() {
        return operationsNatureDesc;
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

    public int getSkuType() {
        return skuType;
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

    /**
     * Setters accept any value, including null for object, String and list types. None rejects or
     * normalises input, so validation belongs to whatever fills the bean.
     */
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
     * Only the reference is replaced here; the codec does not run in this setter and is used only
     * when fastjson reads or writes the field.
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

    public void setDeliveryWarehouse(String deliveryWarehouse) {
        this.deliveryWarehouse = deliveryWarehouse;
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

    public void setOperationsNature(Integer operationsNature) {
        this.operationsNature = operationsNature;
    }

    public void setOperationsNatureDesc(String operationsNatureDesc) {
        this.operationsNatureDesc = operationsNatureDesc;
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

    /**
     * salePrice is a double, so 0.1 plus 0.2 gives 0.30000000000000004 rather than 0.3. Sums made
     * for display or comparison need rounding.
     */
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

    /**
     * Because skuId is a long, an id above 2147483647 fits here, though it would overflow an int.
     */
    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuLevel(int skuLevel) {
        this.skuLevel = skuLevel;
    }

    public void setSkuType(int skuType) {
        this.skuType = skuType;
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
     * Each detail image entry carries its own sort key and type code. detailImgList keeps whatever
     * order it was given, so any ordering by sort is up to the reader.
     */
    public static class DetailImgListBean extends Bean {
        /**
         * 文件地址
         */
        private String imgUrl;
        /**
         * sku id
         */
        private long skuId;
        /**
         * 排序
         */
        private int sort;
        /**
         * 详情图文件类型
         */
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
     * This has the same four properties as DetailImgListBean but is a distinct type, so a value of
     * one cannot be assigned where the other is expected.
     */
    public static class SquareImgBean extends Bean {
        /**
         * sku主图文件地址
         */
        private String imgUrl;

        /**
         * SkuId
         */
        private long skuId;

        /**
         * 排序
         */
        private int sort;

        /**
         * 主图文件类型
         */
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
     * The finance values are held as given. The rates are doubles, so decimal amounts carry binary
     * floating-point rounding. fUnitConversionFactor is an int that reads 0 when unset, so
     * anything dividing by it must guard against zero.
     */
    public static class FinancePropsBean extends Bean {
        /**
         * 标准入库含税 建议入库价
         */
        private double fStdInTaxRate;
        /**
         * 商品分类税控码
         */
        private String fTaxControlCode;
        /**
         * 进项税
         */
        private double fTaxRate;
        /**
         * 征税形式
         */
        private int fTaxableWay;
        /**
         * 入库单位转换系数
         */
        private int fUnitConversionFactor;
        /**
         * 增值税发票商品名称
         */
        private String financeTag;

        /**
         * skuId
         */
        private long skuId;

        /**
         * Accessor names upper-case the letter after the f prefix, as getFStdInTaxRate does for
         * fStdInTaxRate. Nothing ties a field to its pair, so renaming a field means renaming both
         * accessors by hand.
         */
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
     * These fields are public as well as having accessors, so callers can assign them directly.
     * The setters do nothing beyond assignment, so both routes give the same result. shelfLifeDay
     * is the only primitive here and reads 0 when unset, while the String fields read null.
     */
    public static class ProductInfoBean extends Bean {
        /**
         * 品牌
         */
        public String brandName;
        /**
         * 购买单位
         */
        public String buyUnit;
        /**
         * 成分
         */
        public String ingredient;
        /**
         * 包装清单
         */
        public String packingList;
        /**
         * 产地
         */
        public String prodPlace;
        /**
         * 商品描述
         */
        public String saleSpecDesc;
        /**
         * 保质期
         */
        public int shelfLifeDay;
        /**
         * 储存温度
         */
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
     * remarkFlag is an int flag and skuLabelProperties a list of label groups. Both are public,
     * and the list is null until set and is kept by reference like the top-level lists.
     */
    public static class SkuAdditionProps extends Bean {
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
     * In one label group, code and labelName identify it, options lists the choices and
     * selectOption holds one choice. Nothing here checks that selectOption is among the objects in
     * options, or that sort values are unique.
     */
    public static class SkuLabelProperty extends Bean {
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
     * One selectable choice within a label group. optionCode is a long like the parent's code, and
     * sort is a plain int; this class applies no ordering with it.
     */
    public static class Option extends Bean {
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
     * 购买规则相关信息
     */
    public static class BuyRuleBean extends Bean {

        /**
         * buySaleRatio is stored as given and is used in no arithmetic in this class. An unset
         * ratio reads 0.0, so any division by it needs a guard.
         */
        private double buySaleRatio;
        /**
         * 前台展示购买单位
         */
        private int buyUnit;

        /**
         * 购买单位显示内容
         */
        private String buyUnitLabel;

        /**
         * 商品最大购买单位值
         */
        private int maxBuyUnitNum;

        /**
         * 商品起步购买单位值
         */
        private int startBuyUnitNum;

        /**
         * 商品步长购买单位值
         */
        private int stepBuyUnitNum;

        /**
         * The getters return the stored values directly, so an unset rule reports 0 or 0.0 for
         * every numeric field and null only for buyUnitLabel.
         */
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
     * 服务标签
     */
    public static class ServiceTag extends Bean {

        /**
         * 标签
         */
        private String tagLabel;

        /**
         * 标签值
         */
        private int tagValue;

        /**
         * tagLabel is text and tagValue an int code, and a tag with no value set reads 0. The
         * top-level serviceTags list holds these tags in the order the list was given.
         */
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
}
