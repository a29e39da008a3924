/*
 * Fastjson model of one SKU as it appears in a category list. It covers identity, names and
 * images, prices, buy rules and units, labels, promotions, logistics tips and service tags. Some
 * fields are public and bound to explicit JSON keys through @JSONField. The rest are private and
 * reached through getters and setters, while buyUnit goes through BuyUnitCodec in both directions.
 * Two queries are derived rather than stored: getCloudTipBean picks a tip of type 10, and
 * isOutBuySku tests operationsNature against 4. The nested PromtSkuDtoListBean models each entry
 * of the promotion list.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.bean.CloudTipsBean;
import com.jy.t11.core.bean.ProductBean;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;
import com.jy.t11.core.util.CollectionUtils;

import java.util.List;

public class CategorySkuBean extends Bean {

    /**
     * 促销标签
     */
    private String adWords;
    /**
     * The quantity here is an int with plain accessors; nothing in this class changes it.
     */
    private int amount;
    /**
     * 购买说明
     */
    public SkuBuyRuleBean buyRule;
    /**
     * BuyUnitCodec replaces fastjson's default bean mapping for this field in both directions, so
     * the JSON form is whatever that codec reads and writes.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;
    private double buyUnitSalePrice4Show;
    private int categoryId;
    /**
     * 云卖货提示
     */
    @JSONField(name = "logisticsModeDtos")
    public List<CloudTipsBean> cloudTipList;
    /**是否有带规格或者促销信息**/
    private boolean hasMore;
    /**
     * 是否餐饮SKU
     */
    private boolean isCateringSku;
    /**
     * 角标icon
     */
    private String labelIcon;
    /**
     * The list is kept as parsed; a missing key leaves it null rather than empty.
     */
    private List<String> labelWords;
    /**
     * 商品规格进货量
     */
    @JSONField(name = "addCartBuyStr")
    public String mAddCartBuyStr;

    /**
     * BD标签
     */
    @JSONField(name = "skuBdDto")
    public ProductBean.HotSaleBean mBdLabelBean;

    /**
     * 购买标签
     */
    @JSONField(name = "buyLabel")
    public String mBuyLabel;

    /**
     * 类目的图片
     */
    @JSONField(name = "cateImg")
    public String mCateImg;

    /**
     * 会员价
     */
    @JSONField(name = "memberPrice")
    public String mMemberPrice;

    /**
     * 价格类型
     */
    @JSONField(name = "priceType")
    public int mPriceType;
    /**
     * 商品类型
     */
    @JSONField(name = "skuType")
    public int mSkuType;

    /**
     * 预冷食材
     */
    @JSONField(name = "tempControlImgUrl")
    public String mTempControlImgUrl;
    /**
     * 用于上报, 标识SKU 来自 首页  分类  推荐
     */
    public int mark;
    /**
     * The field is public and also has a getter and setter, so code may read or write it either
     * way.
     */
    public int maxBuyUnitNum;
    /**
     * 运营性质 1.普通商品(可采销售），2.非卖品(可采不可售），
     * 3."付费套餐商品"(副柜平台,收银机:可采、可售），
     * 4.co-pick(可采可售)，5.无来源>> d端 不显示购买按钮
     */
    @JSONField(name = "operationsNature")
    public int operationsNature ;
    /**
     * 运营性质描述
     */
    @JSONField(name = "operationsNatureDesc")
    public String operationsNatureDesc;
    /**
     * price and promtPrice are separate doubles; this class never chooses between them.
     */
    private double price;
    private double promtPrice;//促销价
    /**
     * The comment splits this declaration across two lines; it is still a private
     * List<PromtSkuDtoListBean> reached through getPromtSkuDtoList.
     */
    private  //促销信息
    List<PromtSkuDtoListBean> promtSkuDtoList;
    /**
     * saleMode: 售卖模式 1:计件 2:称重
     */
    public int saleMode;
    /**
     * 售后标签
     */
    public List<SkuServiceBean> serviceTags;
    /**
     * Stored as given; this class does not interpret the int.
     */
    private int sites ;
    /**
     * 商品附加属性
     */
    public SkuAdditionPropBean skuAdditionProps ;
    /**
     * A long id, the only SKU identifier on this model.
     */
    private long skuId;
    /**
     * 商品首图
     */
    private String skuImgUrl;
    private String skuName;
    private int sort;
    /**
     * startBuyUnitNum and stepBuyUnitNum are public copies held apart from buyRule; this class
     * never syncs the two.
     */
    public int startBuyUnitNum;
    public int stepBuyUnitNum;
    //缺货状态
    private boolean stkStatus;

    /**
     * 专柜id
     */
    @JSONField(name = "storeId")
    public String storeId;
    private int tempControl; // 0 常温 1预冷


    public String getAdWords() {
        return adWords;
    }

    public int getAmount() {
        return amount;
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
     * Returns null when CollectionUtils.isEmpty reports the list empty or when no entry has type
     * 10. Otherwise it returns the first type-10 entry in list order; for entry types [3, 10, 10]
     * the second element is returned.
     */
    public CloudTipsBean getCloudTipBean() {
        if(CollectionUtils.isEmpty(cloudTipList)){
            return null;
        }

        for (CloudTipsBean tipsBean : cloudTipList) {
            if(tipsBean.getType() == 10){
                return tipsBean;
            }
        }

        return null;
    }

    public String getLabelIcon() {
        return labelIcon;
    }

    public List<String> getLabelWords() {
        return labelWords;
    }

    public int getMark() {
        return mark;
    }

    public int getMaxBuyUnitNum() {
        return maxBuyUnitNum;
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

    public List<SkuServiceBean> getServiceTags() {
        return serviceTags;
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

    public int getSort() {
        return sort;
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

    /**
     * isCateringSku and isIsCateringSku both read the same field, so either can be used with the
     * same result.
     */
    public boolean isCateringSku() {
        return isCateringSku;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * This duplicate getter reads the same field as isCateringSku.
     */
    public boolean isIsCateringSku() {
        return isCateringSku;
    }

    /**
     * 是否为co-pick(外部)sku
     */
    public boolean isOutBuySku() {
        // True only when operationsNature equals 4; an unset value of 0 and every other code give
        // false.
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

    /**
     * setCateringSku and setIsCateringSku both write the one boolean field, so the last call wins.
     */
    public void setCateringSku(boolean cateringSku) {
        isCateringSku = cateringSku;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * This duplicate setter writes the same field as setCateringSku.
     */
    public void setIsCateringSku(boolean cateringSku) {
        isCateringSku = cateringSku;
    }

    public void setLabelIcon(String labelIcon) {
        this.labelIcon = labelIcon;
    }

    public void setLabelWords(List<String> labelWords) {
        this.labelWords = labelWords;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setMaxBuyUnitNum(int maxBuyUnitNum) {
        this.maxBuyUnitNum = maxBuyUnitNum;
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

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public void setServiceTags(List<SkuServiceBean> serviceTags) {
        this.serviceTags = serviceTags;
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

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStartBuyUnitNum(int startBuyUnitNum) {
        this.startBuyUnitNum = startBuyUnitNum;
    }

    public void setStepBuyUnitNum(int stepBuyUnitNum) {
        this.stepBuyUnitNum = stepBuyUnitNum;
    }

    public void setStkStatus(boolean stkStatus) {
        this.stkStatus = stkStatus;
    }

    public void setTempControl(int tempControl) {
        this.tempControl = tempControl;
    }

    /**
     * One promotion entry of promtSkuDtoList. Most fields are private with getters and setters,
     * but interestsFlag and totalQtty are also public.
     */
    public static class PromtSkuDtoListBean extends Bean {
        private String adword;
        /**
         * beginTime and endTime are longs stored as received; this class performs no time
         * conversion or range check.
         */
        private long beginTime;
        private long endTime;
        private String holidayTitle;
        /**1兴趣分类满减专享*/
        public int interestsFlag;
        private String label;
        /**
         * A plain stored flag; the matching it describes is not done in this class.
         */
        private boolean matchFlag; //是否匹配成功(用于判断促销是不是已经被用掉了)
        private double price;
        private int promtId;
        private double promtPrice;
        private String reason;
        /**
         * Unlike price and promtPrice, which are doubles, this amount is an int.
         */
        private int subPrice;//满减
        public double totalQtty;//	满减满折该品总采购量
        /**
         * Only codes 3 and 4 are described; this class does not restrict the value.
         */
        private int type;//	3满减 4 满折
        private int useCoupon;//1”可用优惠券"在商品详情页已默认显示了全部可用优惠券0没有


        public String getAdword() {
            return adword;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getHolidayTitle() {
            return holidayTitle;
        }

        public int getInterestsFlag() {
            return interestsFlag;
        }

        public String getLabel() {
            return label;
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

        public void setHolidayTitle(String holidayTitle) {
            this.holidayTitle = holidayTitle;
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
}
