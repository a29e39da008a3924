/*
 * Describes one SKU with its prices, purchase-unit rules, tags and promotion tiers, as a data
 * object that fastjson can fill. Private fields use getters and setters, and several public fields
 * are bound to JSON keys through @JSONField. buyUnit is converted by BuyUnitCodec in both
 * directions. A second group (img, hasMore, isHave, price, skuId, name) is set by the six-argument
 * constructor, and no method copies values between it and the similar imgUrl, skuName or salePrice
 * fields. The nested PromtDetailListBean holds one tier of a promotion.
 */
package com.jy.t11.core.aservice.cart;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.bean.CycleAttributeBean;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

public class GiftSkusBean extends Bean {

    /** 梯度商品列表描述**/
    private String adWord;
    /**
     * amount and saleAmount are separate ints; no method here relates one to the other.
     */
    private int amount;
    /** 商品售卖标签**/
    private String buyLabel;
    /** 购买限制规则**/
    private SkuBuyRuleBean buyRule;
    /** 库存单位**/
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;
    /**
     * buyUnitName and totalBuyUnitName are plain strings kept apart from the codec-converted
     * buyUnit, and no method keeps them consistent with it.
     */
    private String buyUnitName;
    /**
     * Four category levels, each an int left at 0 when not set.
     */
    private int categoryId1;
    private int categoryId2;
    private int categoryId3;
    private int categoryId4;
    private CycleAttributeBean cycleAttribute;
    /**
     * Raw int flag with no constants or checks here.
     */
    private int enoughFlag;
    /**
     * exPrice, promotionPrice, salePrice and price are independent doubles; this class never picks
     * one of them as the effective price.
     */
    private double exPrice;
    private String imgUrl;
    /**
     * Its accessors are isCheck and setCheck, so under bean naming the property is check.
     */
    private boolean isCheck;
    /**
     * Bound to the JSON key memberPrice; unlike the other prices it is a String, and nothing here
     * parses it.
     */
    @JSONField(name = "memberPrice")
    public String mMemberPrice;
    /** 价格类型**/
    @JSONField(name = "priceType")
    public int mPriceType;
    /**
     * maxBuyUnitNum, startBuyUnitNum and stepBuyUnitNum are stored unchecked, so a start above the
     * max, or a step of 0, is kept as given.
     */
    private int maxBuyUnitNum;
    /** 经营性质**/
    @JSONField(name = "operationsNature")
    public int operationsNature;
    /** 经营性质描述**/
    @JSONField(name = "operationsNatureDesc")
    public String operationsNatureDesc;
    /**
     * A free-form String, not checked against any set of values.
     */
    private String processType;
    private double promotionPrice;
    /** 梯度商品列表**/
    private List<PromtDetailListBean> promtDetailList;
    /**
     * saleMode uses the 0 and 1 values documented on it; saleAmount and saleUnit beside it are
     * plain ints with no link to it in this class.
     */
    private int saleAmount;
    /** 计价模式 ：0-普通模式；1-计重模式**/
    private int saleMode;
    private double salePrice;
    private int saleUnit;
    /** 商品标签**/
    private List<SkuServiceBean> serviceTags;
    private SkuAdditionPropBean skuAdditionProps;
    private String skuName;
    /** 商品属性**/
    private SkuBean.SkuPropBean skuProps;
    /**
     * skuType and tempControl are raw ints with no constants here.
     */
    private int skuType;
    private int startBuyUnitNum;
    private int stepBuyUnitNum;
    private String storeId;
    private int tempControl;
    private String totalBuyUnitName;

    /**
     * img, hasMore, isHave, price, skuId and name are the values the six-argument constructor
     * sets; the no-argument constructor leaves them null, false or 0.
     */
    private String img;
    private boolean hasMore;
    private boolean isHave;
    private double price;
    /**
     * A long, while PromtDetailListBean lists gift SKU ids as Strings, so matching them needs a
     * conversion that this class does not do.
     */
    private long skuId;
    private String name;

    /**
     * Leaves every field at its Java default, so a parser or caller fills values through the
     * setters and public fields.
     */
    public GiftSkusBean() {
    }

    public String getAdWord() {
        return adWord;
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

    public String getBuyUnitName() {
        return buyUnitName;
    }

    public int getCategoryId1() {
        return categoryId1;
    }

    public int getCategoryId2() {
        return categoryId2;
    }

    public int getCategoryId3() {
        return categoryId3;
    }

    public int getCategoryId4() {
        return categoryId4;
    }

    public CycleAttributeBean getCycleAttribute() {
        return cycleAttribute;
    }

    public int getEnoughFlag() {
        return enoughFlag;
    }

    public double getExPrice() {
        return exPrice;
    }

    public String getImg() {
        return img;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getMaxBuyUnitNum() {
        return maxBuyUnitNum;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getProcessType() {
        return processType;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public List<PromtDetailListBean> getPromtDetailList() {
        return promtDetailList;
    }

    public int getSaleAmount() {
        return saleAmount;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getSaleUnit() {
        return saleUnit;
    }

    public List<SkuServiceBean> getServiceTags() {
        return serviceTags;
    }

    public SkuAdditionPropBean getSkuAdditionProps() {
        return skuAdditionProps;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public SkuBean.SkuPropBean getSkuProps() {
        return skuProps;
    }

    public int getSkuType() {
        return skuType;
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

    public String getTotalBuyUnitName() {
        return totalBuyUnitName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * isHave and isIsHave both return the same field, so either name reads the same value.
     */
    public boolean isHave() {
        return isHave;
    }

    public boolean isIsHave() {
        return isHave;
    }
    /**
     * True only when operationsNature is exactly 4; for example, 4 gives true while 0, 3 or 5 give
     * false.
     */
    public boolean isOutBuySku(){
        return operationsNature ==4;
    }
    public void setAdWord(String adWord) {
        this.adWord = adWord;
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

    public void setBuyUnitName(String buyUnitName) {
        this.buyUnitName = buyUnitName;
    }

    public void setCategoryId1(int categoryId1) {
        this.categoryId1 = categoryId1;
    }

    public void setCategoryId2(int categoryId2) {
        this.categoryId2 = categoryId2;
    }

    public void setCategoryId3(int categoryId3) {
        this.categoryId3 = categoryId3;
    }

    public void setCategoryId4(int categoryId4) {
        this.categoryId4 = categoryId4;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCycleAttribute(CycleAttributeBean cycleAttribute) {
        this.cycleAttribute = cycleAttribute;
    }

    public void setEnoughFlag(int enoughFlag) {
        this.enoughFlag = enoughFlag;
    }

    public void setExPrice(double exPrice) {
        this.exPrice = exPrice;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * setHave and setIsHave both write the same field, so whichever is called last decides its
     * value.
     */
    public void setHave(boolean have) {
        isHave = have;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public void setIsHave(boolean isHave) {
        this.isHave = isHave;
    }

    public void setMaxBuyUnitNum(int maxBuyUnitNum) {
        this.maxBuyUnitNum = maxBuyUnitNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setPromtDetailList(List<PromtDetailListBean> promtDetailList) {
        this.promtDetailList = promtDetailList;
    }

    public void setSaleAmount(int saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setSaleUnit(int saleUnit) {
        this.saleUnit = saleUnit;
    }

    public void setServiceTags(List<SkuServiceBean> serviceTags) {
        this.serviceTags = serviceTags;
    }

    public void setSkuAdditionProps(SkuAdditionPropBean skuAdditionProps) {
        this.skuAdditionProps = skuAdditionProps;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSkuProps(SkuBean.SkuPropBean skuProps) {
        this.skuProps = skuProps;
    }

    public void setSkuType(int skuType) {
        this.skuType = skuType;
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

    public void setTotalBuyUnitName(String totalBuyUnitName) {
        this.totalBuyUnitName = totalBuyUnitName;
    }

    /**
     * Sets only the six constructor fields; all other fields, including skuName, imgUrl and
     * salePrice, keep their defaults.
     */
    public GiftSkusBean(String img, boolean hasMore, boolean isHave, double price, long skuId, String name) {
        this.img = img;
        this.hasMore = hasMore;
        this.isHave = isHave;
        this.price = price;
        this.skuId = skuId;
        this.name = name;
    }

    /**
     * One tier of a promotion, holding its id, texts, gift ids and the amounts that apply once the
     * tier is reached.
     */
    public static class PromtDetailListBean extends Bean {
        /** 促销描述**/
        private String adword;
        /**
         * Text with no meaning given to it in this class.
         */
        private String bigPromotionLabel;
        /** 赠品列表**/
        private List<String> giftSkuId;
        /** 权益标志*/
        private int interestsFlag;
        /** 标签**/
        private String label;
        /**
         * An int, while promtPrice and subPrice are doubles.
         */
        private int price;
        /** 促销编号**/
        private int promtId;
        /** 满足阶梯之后的优惠金额**/
        private double promtPrice;
        /** 满足阶梯之后的自定义折扣**/
        private double subPrice;
        /** 阶梯类型**/
        private int type;
        /**
         * Raw int with no constants or checks here.
         */
        private int useCoupon;

        public String getAdword() {
            return adword;
        }

        public String getBigPromotionLabel() {
            return bigPromotionLabel;
        }

        /**
         * Returns the stored list itself, so changes made by a caller affect this tier; it is null
         * when never set.
         */
        public List<String> getGiftSkuId() {
            return giftSkuId;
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

        public double getPromtPrice() {
            return promtPrice;
        }

        public double getSubPrice() {
            return subPrice;
        }

        public int getType() {
            return type;
        }

        public int getUseCoupon() {
            return useCoupon;
        }

        public void setAdword(String adword) {
            this.adword = adword;
        }

        public void setBigPromotionLabel(String bigPromotionLabel) {
            this.bigPromotionLabel = bigPromotionLabel;
        }

        public void setGiftSkuId(List<String> giftSkuId) {
            this.giftSkuId = giftSkuId;
        }

        public void setInterestsFlag(int interestsFlag) {
            this.interestsFlag = interestsFlag;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setPromtId(int promtId) {
            this.promtId = promtId;
        }

        public void setPromtPrice(double promtPrice) {
            this.promtPrice = promtPrice;
        }

        public void setSubPrice(double subPrice) {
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
