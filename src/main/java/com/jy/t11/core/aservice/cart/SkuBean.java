/*
 * Holds one cart line as fastjson fills it: product identity and categories, several prices,
 * purchase quantities, delivery and invalidity data, pack-position flags, and nested lists for
 * promotions, gifts, props and service tags. Most state is private behind plain accessors that
 * store values without checks. A few fields are public and are set directly. Derived answers come
 * from small predicates. isOutBuySku reads the JSON eigenvalue. isExpiredShop and isNotExpiredShop
 * read a client-side shop type. isTPlus combines priceType with a flag read from the global
 * UserManager, so its answer can change while this object stays the same.
 */
package com.jy.t11.core.aservice.cart;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.bean.CycleAttributeBean;
import com.jy.t11.core.codec.BuyUnitCodec;
import com.jy.t11.core.manager.UserManager;

import java.util.List;

public class SkuBean extends Bean {

    /**
     * Has no JSON annotation and defaults to 1, so it equals TYPE_NOT_EXPIRED unless assigned. The
     * two shop-type predicates read only this field.
     */
    public int mCurrentShopType = 1;//1非T10预售，2T10预售购物车
    /**
     * Both constants are compared only against mCurrentShopType. Because the field defaults to 1,
     * a fresh bean reports isNotExpiredShop true and isExpiredShop false.
     */
    public static final int TYPE_NOT_EXPIRED = 1;
    public static final int TYPE_IS_EXPIRED=2;

    /**
     * The JSON key eigenvalue lands here. isOutBuySku treats 4 as true and every other value,
     * including the default 0 when the key is absent, as false.
     */
    @JSONField(name = "eigenvalue")
    public int operationsNature;
    /**
     * The key is named explicitly, so renaming the field would not change the JSON key it reads.
     */
    @JSONField(name = "labelBeforeName")
    public List<String> labelBeforeName;

    /**
     * skuType 商品类型 0:自营 2:三方
     * deliveryMode 送货方式 0自送1统配
     * deliveryDate 配送日期
     * invalidType :失效类型：1失效 2过期
     */
    private String img;
    /**
     * Start, step and max quantities are stored as given; nothing in this class checks them
     * against each other or against amount.
     */
    private int startBuyUnitNum;
    private int stepBuyUnitNum;
    /**
     * Several prices sit side by side here and below: price, promotionPrice, directPrice,
     * memberPrice and memberPromtPrice. No method chooses between them or derives one from
     * another.
     */
    private double promotionPrice;
    private boolean hasMore;
    private int saleUnit;
    private int maxBuyUnitNum;
    private double price;
    private String buyUnitName;
    /**
     * A long, matching the skuId parameter that the cart service add methods take.
     */
    private long skuId;
    private double subPrice;//差额
    /**
     * An int count, while saleAmount below is a double. setAmount does not update totalPrice or
     * check the quantity limits.
     */
    private int amount;
    /**
     * One codec handles both reading and writing, so a BuyUnit keeps the same JSON form in both
     * directions. The plain getter and setter do not go through it.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;
    private int saleMode;
    private String storeId;
    private int categoryId1;
    private int categoryId2;
    private int categoryId3;
    /**
     * Backs two accessor pairs, isCheck/setCheck and isIsCheck/setIsCheck, so a change through
     * either pair is seen by the other.
     */
    private boolean isCheck;
    private int categoryId4;
    private String name;
    private double directPrice;//原价
    private List<PromtDetailListBean> promtDetailList;//营销
    private List<GiftSkusBean> giftSkus;
    private int skuType;
    private int deliveryMode;
    private String deliveryDate;
    /**
     * Separate from mCurrentShopType, even though TYPE_IS_EXPIRED also equals 2. isExpiredShop
     * never reads this field.
     */
    private int invalidType;
    /**
     * Stored as received, not computed from price times amount.
     */
    private double totalPrice;
    /**
     * The four pack-position booleans are independent. Nothing here keeps exactly one of first,
     * center, last or only set.
     */
    private boolean isFirstInPack;
    private boolean isLastInPack;
    private boolean isCenterInPack;
    private boolean isOnlyInPack;
    private String invalidReason;
    private double allocatedAmount;//已分配金额（所有数据）
    private int useCoupon;
    private int tempControl;
    private String memberPriceIcon;
    private String memberPriceDetailIcon;
    private double memberPromtPrice;
    private double memberPrice;
    private String effectCeaseReason;
    private int deliveryCycle;
    private long addTime;
    private int yunMarket;//是否云超市
    private String totalBuyUnitName;
    private double totalOriPrice;
    private double saleAmount;
    private String processType;
    private SkuPropBean skuProps;
    private String itemId;
    private boolean isHave;
    private int deliveryTimes;
    private CycleAttributeBean cycleAttribute;
    /**
     * Each element is the nested ServiceTagBean below, a name paired with an int value.
     */
    private List<ServiceTagBean> serviceTags;
    public boolean isExpandDeleteState = false;
    /**
     * isTPlus treats values 3 and 4 as the T-plus kinds. For example, 2 never counts as T-plus.
     */
    private int priceType;//购物车类型:1赠品,2正常,3现结,4周期购
    /**
     * Defaults to 1 rather than 0, so a bean parsed from JSON without this key still reports item
     * type 1.
     */
    private int itemType = 1;
    @JSONField(name = "deliveryTimeLabel")
    public String deliveryTimeLabel;

    public boolean isHave() {
        return isHave;
    }

    public void setHave(boolean have) {
        isHave = have;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public SkuPropBean getSkuProps() {
        return skuProps;
    }

    public void setSkuProps(SkuPropBean skuProps) {
        this.skuProps = skuProps;
    }

    public String getMemberPriceDetailIcon() {
        return memberPriceDetailIcon;
    }

    public void setMemberPriceDetailIcon(String memberPriceDetailIcon) {
        this.memberPriceDetailIcon = memberPriceDetailIcon;
    }

    public List<ServiceTagBean> getServiceTags() {
        return serviceTags;
    }

    public void setServiceTags(List<ServiceTagBean> serviceTags) {
        this.serviceTags = serviceTags;
    }

    public void setMaxBuyUnitNum(int maxBuyUnitNum) {
        this.maxBuyUnitNum = maxBuyUnitNum;
    }

    public int getDeliveryTimes() {
        return deliveryTimes;
    }

    public void setDeliveryTimes(int deliveryTimes) {
        this.deliveryTimes = deliveryTimes;
    }

    public void setBuyUnit(BuyUnit buyUnit) {
        this.buyUnit = buyUnit;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTotalBuyUnitName() {
        return totalBuyUnitName;
    }

    public void setTotalBuyUnitName(String totalBuyUnitName) {
        this.totalBuyUnitName = totalBuyUnitName;
    }

    public CycleAttributeBean getCycleAttribute() {
        return cycleAttribute;
    }

    public void setCycleAttribute(CycleAttributeBean cycleAttribute) {
        this.cycleAttribute = cycleAttribute;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    /**
     * True only when eigenvalue was 4. For example, a value of 3 or a missing key gives false.
     */
    public boolean isOutBuySku() {
        return operationsNature == 4;
    }

    public int getYunMarket() {
        return yunMarket;
    }

    public void setYunMarket(int yunMarket) {
        this.yunMarket = yunMarket;
    }

    public double getTotalOriPrice() {
        return totalOriPrice;
    }

    public void setTotalOriPrice(double totalOriPrice) {
        this.totalOriPrice = totalOriPrice;
    }

    public double getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(double saleAmount) {
        this.saleAmount = saleAmount;
    }

    public boolean isCenterInPack() {
        return isCenterInPack;
    }

    public void setCenterInPack(boolean centerInPack) {
        isCenterInPack = centerInPack;
    }

    public boolean isOnlyInPack() {
        return isOnlyInPack;
    }

    public void setOnlyInPack(boolean onlyInPack) {
        isOnlyInPack = onlyInPack;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public BuyUnit getBuyUnit() {
        return buyUnit;
    }

    public int getDeliveryCycle() {
        return deliveryCycle;
    }

    public void setDeliveryCycle(int deliveryCycle) {
        this.deliveryCycle = deliveryCycle;
    }

    public void setBuyUnitName(String buyUnitName) {
        this.buyUnitName = buyUnitName;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getMemberPriceIcon() {
        return memberPriceIcon;
    }

    public void setMemberPriceIcon(String memberPriceIcon) {
        this.memberPriceIcon = memberPriceIcon;
    }

    public double getMemberPromtPrice() {
        return memberPromtPrice;
    }

    public void setMemberPromtPrice(double memberPromtPrice) {
        this.memberPromtPrice = memberPromtPrice;
    }

    public int getTempControl() {
        return tempControl;
    }

    public void setTempControl(int tempControl) {
        this.tempControl = tempControl;
    }

    public String getEffectCeaseReason() {
        return effectCeaseReason;
    }

    public void setEffectCeaseReason(String effectCeaseReason) {
        this.effectCeaseReason = effectCeaseReason;
    }

    public int getInvalidType() {
        return invalidType;
    }

    public void setInvalidType(int invalidType) {
        this.invalidType = invalidType;
    }

    public String getInvalidReason() {
        return invalidReason;
    }

    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }

    public boolean isFirstInPack() {
        return isFirstInPack;
    }

    public void setFirstInPack(boolean firstInPack) {
        isFirstInPack = firstInPack;
    }

    public boolean isLastInPack() {
        return isLastInPack;
    }

    public void setLastInPack(boolean lastInPack) {
        isLastInPack = lastInPack;
    }

    public double getAllocatedAmount() {
        return allocatedAmount;
    }

    public void setAllocatedAmount(double allocatedAmount) {
        this.allocatedAmount = allocatedAmount;
    }

    public int getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(int deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public int getSkuType() {
        return skuType;
    }

    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }

    public int getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(int useCoupon) {
        this.useCoupon = useCoupon;
    }

    /**
     * Compares the client-side shop type, not invalidType or any JSON field. With the default of 1
     * this returns false.
     */
    public boolean isExpiredShop() {
        return mCurrentShopType == TYPE_IS_EXPIRED;
    }

    /**
     * The counterpart of isExpiredShop. If mCurrentShopType is set to anything other than 1 or 2,
     * both predicates return false.
     */
    public boolean isNotExpiredShop() {
        return mCurrentShopType == TYPE_NOT_EXPIRED;
    }

    /**
     * Both conditions must hold. priceType 4 with the user's T-plus flag set gives true. priceType
     * 4 with the flag cleared gives false. priceType 2 gives false whatever the flag. The flag is
     * read from the UserManager singleton on every call, so repeated calls can differ.
     */
    public boolean isTPlus(){
        return (getPriceType() == 3 || getPriceType() == 4) && UserManager.getInstance().isTplusFlag();
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<PromtDetailListBean> getPromtDetailList() {
        return promtDetailList;
    }

    public void setPromtDetailList(List<PromtDetailListBean> promtDetailList) {
        this.promtDetailList = promtDetailList;
    }

    public double getDirectPrice() {
        return directPrice;
    }

    public void setDirectPrice(double directPrice) {
        this.directPrice = directPrice;
    }

    public String getBuyUnitName() {
        return buyUnitName;
    }

    /**
     * Second accessor pair over the same isCheck field as isCheck() and setCheck().
     */
    public boolean isIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public int getSaleUnit() {
        return saleUnit;
    }

    public void setSaleUnit(int saleUnit) {
        this.saleUnit = saleUnit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public double getSubPrice() {
        return subPrice;
    }

    public void setSubPrice(double subPrice) {
        this.subPrice = subPrice;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getCategoryId1() {
        return categoryId1;
    }

    public void setCategoryId1(int categoryId1) {
        this.categoryId1 = categoryId1;
    }

    public int getCategoryId2() {
        return categoryId2;
    }

    public void setCategoryId2(int categoryId2) {
        this.categoryId2 = categoryId2;
    }

    public int getCategoryId3() {
        return categoryId3;
    }

    public void setCategoryId3(int categoryId3) {
        this.categoryId3 = categoryId3;
    }

    public int getCategoryId4() {
        return categoryId4;
    }

    public void setCategoryId4(int categoryId4) {
        this.categoryId4 = categoryId4;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GiftSkusBean> getGiftSkus() {
        return giftSkus;
    }

    public void setGiftSkus(List<GiftSkusBean> giftSkus) {
        this.giftSkus = giftSkus;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getMaxBuyUnitNum() {
        return maxBuyUnitNum;
    }

    /**
     * Prints only a subset of fields, leaving out buyUnitName, delivery data, member prices, pack
     * flags, gifts and props, so the text is not a full dump of the bean.
     */
    @Override
    public String toString() {
        return "SkuBean{" +
                "img='" + img + '\'' +
                ", startBuyUnitNum=" + startBuyUnitNum +
                ", stepBuyUnitNum=" + stepBuyUnitNum +
                ", promotionPrice=" + promotionPrice +
                ", hasMore=" + hasMore +
                ", saleUnit=" + saleUnit +
                ", maxBuyUnitNum=" + maxBuyUnitNum +
                ", price=" + price +
                ", skuId=" + skuId +
                ", subPrice=" + subPrice +
                ", saleAmount=" + saleAmount +
                ", amount=" + amount +
                ", saleMode=" + saleMode +
                ", storeId=" + storeId +
                ", categoryId1=" + categoryId1 +
                ", categoryId2=" + categoryId2 +
                ", categoryId3=" + categoryId3 +
                ", isCheck=" + isCheck +
                ", categoryId4=" + categoryId4 +
                ", name='" + name + '\'' +
                ", directPrice=" + directPrice +
                ", promtDetailList=" + promtDetailList +
                '}';
    }

    /**
     * One promotion entry in promtDetailList. Here price is declared int, while subPrice and
     * promtPrice are doubles.
     */
    public static class PromtDetailListBean extends Bean {
        /**
         * type : 3
         * price : 0
         * adword :
         * bigPromotionLabel : XXX专属
         * label : 特
         * promtId : 2759502
         * interestsFlag : 0
         * subPrice : 30.0
         * promtPrice : 48.55
         * giftSkuId : []
         * useCoupon : 0
         */

        private int type;
        private int price;
        private String adword;
        private String bigPromotionLabel;
        private String label;
        private int promtId;
        private int interestsFlag;
        private double subPrice;
        private double promtPrice;
        private int useCoupon;
        /**
         * Gift SKU ids are held as strings, unlike the long skuId of the outer bean.
         */
        private List<String> giftSkuId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getAdword() {
            return adword;
        }

        public void setAdword(String adword) {
            this.adword = adword;
        }

        public String getBigPromotionLabel() {
            return bigPromotionLabel;
        }

        public void setBigPromotionLabel(String bigPromotionLabel) {
            this.bigPromotionLabel = bigPromotionLabel;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getPromtId() {
            return promtId;
        }

        public void setPromtId(int promtId) {
            this.promtId = promtId;
        }

        public int getInterestsFlag() {
            return interestsFlag;
        }

        public void setInterestsFlag(int interestsFlag) {
            this.interestsFlag = interestsFlag;
        }

        public double getSubPrice() {
            return subPrice;
        }

        public void setSubPrice(double subPrice) {
            this.subPrice = subPrice;
        }

        public double getPromtPrice() {
            return promtPrice;
        }

        public void setPromtPrice(double promtPrice) {
            this.promtPrice = promtPrice;
        }

        public int getUseCoupon() {
            return useCoupon;
        }

        public void setUseCoupon(int useCoupon) {
            this.useCoupon = useCoupon;
        }

        public List<String> getGiftSkuId() {
            return giftSkuId;
        }

        public void setGiftSkuId(List<String> giftSkuId) {
            this.giftSkuId = giftSkuId;
        }
    }

    /**
     * Props attached to a cart line: a free-text remark and a list of label/option pairs.
     */
    public static class SkuPropBean extends Bean {
        private String remark;
        private List<SkuLableBean> skuLabels;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<SkuLableBean> getSkuLabels() {
            return skuLabels;
        }

        public void setSkuLabels(List<SkuLableBean> skuLabels) {
            this.skuLabels = skuLabels;
        }
    }

    /**
     * One label and the option chosen for it, each held as a code together with a name.
     */
    public static class SkuLableBean extends Bean {
        private String code;
        private String labelName;
        private String optionCode;
        private String optionName;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getOptionCode() {
            return optionCode;
        }

        public void setOptionCode(String optionCode) {
            this.optionCode = optionCode;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }
    }

    /**
     * A tag stored as a name with an integer value. Nothing here limits which values may appear.
     */
    public static class ServiceTagBean extends Bean {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }


}
