/*
 * Describes one SKU with its prices, buy rule, step sizes, image and tag data, and a list of
 * promotion entries held as the nested PromtSkuDtoListBean. Most fields are private with plain
 * accessors, while a group of public fields carries @JSONField names that fastjson uses as the
 * JSON keys, some of them different from the Java names. The only logic is isOutBuySku, which
 * reads operationsNature; buyUnit is the one field converted through a custom codec.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

public class FullReduceBean extends Bean {

    private String adword;
    private String buyLabel;
    private SkuBuyRuleBean buyRule;
    /**
     * fastjson hands this field to BuyUnitCodec for both reading and writing instead of mapping it
     * as a bean, so a change to how buyUnit appears in JSON belongs in that codec.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;
    //购买数量
    private int count;
    private double directPrice;
    private int enoughFlag;
    private String imgUrl;
    private double price;
    private double promtPrice;
    /**
     * Null until set; each entry is a PromtSkuDtoListBean, defined further down in this class.
     */
    private List<PromtSkuDtoListBean> promtSkuDtoList;
    private double saleAmount;
    private int saleMode;
    private int useCoupon;

    public String getAdword() {
        return adword;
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

    public int getCount() {
        return count;
    }

    public double getDirectPrice() {
        return directPrice;
    }

    public int getEnoughFlag() {
        return enoughFlag;
    }

    public String getImgUrl() {
        return imgUrl;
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

    public double getSaleAmount() {
        return saleAmount;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public int getUseCoupon() {
        return useCoupon;
    }

    public void setAdword(String adword) {
        this.adword = adword;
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setDirectPrice(double directPrice) {
        this.directPrice = directPrice;
    }

    public void setEnoughFlag(int enoughFlag) {
        this.enoughFlag = enoughFlag;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public void setSaleAmount(double saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public void setUseCoupon(int useCoupon) {
        this.useCoupon = useCoupon;
    }

    /**
     * These fields follow the setters above; their position has no effect, as fastjson finds
     * private fields through their getter and setter names.
     */
    private List<SkuServiceBean> serviceTags;
    private SkuAdditionPropBean skuAdditionProps;
    private long skuId;
    private String skuName;
    /**
     * Setters accept any int; nothing in this bean checks count against startBuyUnitNum or
     * stepBuyUnitNum, so such limits must be applied by the caller.
     */
    private int startBuyUnitNum;
    private int stepBuyUnitNum;
    private int tempControl;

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

    public int getStartBuyUnitNum() {
        return startBuyUnitNum;
    }

    public int getStepBuyUnitNum() {
        return stepBuyUnitNum;
    }

    public int getTempControl() {
        return tempControl;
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

    public void setStartBuyUnitNum(int startBuyUnitNum) {
        this.startBuyUnitNum = startBuyUnitNum;
    }

    public void setStepBuyUnitNum(int stepBuyUnitNum) {
        this.stepBuyUnitNum = stepBuyUnitNum;
    }

    public void setTempControl(int tempControl) {
        this.tempControl = tempControl;
    }

    /**
     * Static, so instances can be created without an enclosing FullReduceBean, which deserializing
     * a list of them requires.
     */
    public static class PromtSkuDtoListBean extends Bean {

        private String adword;
        /**
         * beginTime and endTime are stored as given; nothing checks that beginTime comes before
         * endTime.
         */
        private long beginTime;
        private long endTime;
        /**
         * interestsFlag, memberInterestsId and totalQtty are public while their neighbours are
         * private, so they can also be changed directly, bypassing the setters.
         */
        public int interestsFlag;
        private String label;
        /**
         * Read through isMatchFlag, the boolean getter form, which fastjson and JavaBeans map to
         * the property matchFlag.
         */
        private boolean matchFlag;
        public long memberInterestsId;
        private double price;
        private int promtId;
        private double promtPrice;
        private String reason;
        /**
         * An int, unlike the double price fields, so it holds whole values only.
         */
        private int subPrice;
        public double totalQtty;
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

        public long getMemberInterestsId() {
            return memberInterestsId;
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

        public double getTotalQtty() {
            return totalQtty;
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

        public void setMemberInterestsId(long memberInterestsId) {
            this.memberInterestsId = memberInterestsId;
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

        public void setTotalQtty(double totalQtty) {
            this.totalQtty = totalQtty;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUseCoupon(int useCoupon) {
            this.useCoupon = useCoupon;
        }
    }
    @JSONField(name = "skuType")
    public int skuType;

    @JSONField(name = "storeId")
    public String storeId;
    /**
     * Bound to the JSON key logisticsModeDtos, so renaming the Java field is harmless but changing
     * the name attribute breaks the mapping.
     */
    @JSONField(name = "logisticsModeDtos")
    public List<CloudTipsBean> cloudTips;
    //是否为境外购商品
    @JSONField(name = "operationsNature")
    public  int operationsNature;

    @JSONField(name = "operationsNatureDesc")
    public String operationsNatureDesc;

    @JSONField(name = "floatingImg")
    public String floatingImg;

    /**
     * The m-prefixed fields drop the prefix in JSON: mTempControlImgUrl is the key
     * tempControlImgUrl, and likewise for mOperatorSkuFlag, mPriceType and mMemberPrice.
     */
    @JSONField(name = "tempControlImgUrl")
    public String mTempControlImgUrl;

    @JSONField(name = "operatorSkuFlag")
    public String mOperatorSkuFlag;

    @JSONField(name = "priceType")
    public int mPriceType;

    /**
     * A String, unlike the double price fields, so the member price is kept as text.
     */
    @JSONField(name="memberPrice")
    public String mMemberPrice;

    /**
     * No annotation; fastjson maps it through isHasMore and setHasMore under the key hasMore.
     */
    private boolean hasMore;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }


    /**
     * True only when operationsNature is exactly 4; any other value, including the default 0 left
     * when the key is absent, gives false.
     */
    public boolean isOutBuySku(){
        return operationsNature == 4;
    }

}
