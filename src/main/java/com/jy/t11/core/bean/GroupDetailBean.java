/*
 * Holds one group offer record for a single SKU: time fields, prices, counts and limits, audit
 * fields, a buy rule and two lists of image entries. Each private field has a plain getter and
 * setter, and three static nested classes hold the image entries and the buy rule. Only buyUnit is
 * converted through BuyUnitCodec; every other field maps by its accessor name. No method computes,
 * validates or links values, so rules such as time order or purchase limits must be enforced by
 * the code that uses this bean.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

public class GroupDetailBean extends Bean {


    private String activityRule;
    private String adWords;
    /**
     * beginTime, endTime and serverTime are longs stored as given; nothing checks that beginTime
     * precedes endTime or relates either to serverTime.
     */
    private long beginTime;
    /**
     * This is the nested BuyRuleBean of this class, not the SkuBuyRuleBean that FullReduceBean
     * uses.
     */
    private BuyRuleBean buyRule;
    /**
     * Converted by BuyUnitCodec in both directions; this BuyUnit object is separate from the int
     * buyUnit inside BuyRuleBean, and no code keeps the two in agreement.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;
    private int checkStatus;
    /**
     * createBy, createDate, updateBy and updateDate are stored as given; no setter fills them
     * automatically.
     */
    private String createBy;
    private long createDate;
    /**
     * delFlag, checkStatus, syncFlag and version are plain ints; this class attaches no meaning to
     * their values.
     */
    private int delFlag;
    private int deliveryType;
    private String desc;

    /**
     * A double, unlike the long time fields around it, so it can carry a fractional value.
     */
    private double effectiveTime;
    private long endTime;
    private int enoughFlag;
    /**
     * groupId is a String while id is a long; the two are independent fields with no link between
     * them.
     */
    private String groupId;
    /**
     * groupNum and groupPrice are stored alongside price and are not derived from it; nothing
     * compares groupPrice with price.
     */
    private int groupNum;
    private double groupPrice;
    private long id;
    private String imgUrl;
    private String name;
    private double price;
    private String remark;
    private String saleSpecDesc;
    private long serverTime;
    private String shareImg;
    private int sites;
    private long skuId;
    private String skuName;
    private int skuType;
    private int sort;
    private String storeId;
    private int syncFlag;
    private String timeDesc;
    /**
     * type and typeStr are set separately; nothing keeps typeStr in step with type.
     */
    private int type;
    private String typeStr;
    private String updateBy;
    private long updateDate;
    /**
     * useCoupon and useShopTime are ints, not booleans, and no value has a meaning assigned here.
     */
    private int useCoupon;
    private int useShopTime;
    /**
     * userLimitCount is only stored; neither its setter nor its getter enforces it.
     */
    private int userLimitCount;
    private int version;
    /**
     * Both image lists are null until set and keep the caller's list itself; the sort values of
     * their entries are stored, not used to order the lists.
     */
    private List<SkuImageDtosBean> skuImageDtos;
    private List<DetailImgListBean> detailImgList;

    public String getActivityRule() {
        return activityRule;
    }

    public String getAdWords() {
        return adWords;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public BuyRuleBean getBuyRule() {
        return buyRule;
    }

    public BuyUnit getBuyUnit() {
        return buyUnit;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getCreateBy() {
        return createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getDesc() {
        return desc;
    }

    public double getEffectiveTime() {
        return effectiveTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getEnoughFlag() {
        return enoughFlag;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public String getSaleSpecDesc() {
        return saleSpecDesc;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getShareImg() {
        return shareImg;
    }

    public int getSites() {
        return sites;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public int getSkuType() {
        return skuType;
    }

    public int getSort() {
        return sort;
    }

    public String getStoreId() {
        return storeId;
    }

    public int getSyncFlag() {
        return syncFlag;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public int getType() {
        return type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public int getUseCoupon() {
        return useCoupon;
    }

    public int getUseShopTime() {
        return useShopTime;
    }

    public int getUserLimitCount() {
        return userLimitCount;
    }

    public int getVersion() {
        return version;
    }

    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public void setAdWords(String adWords) {
        this.adWords = adWords;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setBuyRule(BuyRuleBean buyRule) {
        this.buyRule = buyRule;
    }

    public void setBuyUnit(BuyUnit buyUnit) {
        this.buyUnit = buyUnit;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEffectiveTime(double effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEnoughFlag(int enoughFlag) {
        this.enoughFlag = enoughFlag;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSaleSpecDesc(String saleSpecDesc) {
        this.saleSpecDesc = saleSpecDesc;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setSites(int sites) {
        this.sites = sites;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public void setUseCoupon(int useCoupon) {
        this.useCoupon = useCoupon;
    }

    public void setUseShopTime(int useShopTime) {
        this.useShopTime = useShopTime;
    }

    public void setUserLimitCount(int userLimitCount) {
        this.userLimitCount = userLimitCount;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The image list accessors sit after the other setters; placement has no effect on how
     * fastjson maps them.
     */
    public List<SkuImageDtosBean> getSkuImageDtos() {
        return skuImageDtos;
    }

    public void setSkuImageDtos(List<SkuImageDtosBean> skuImageDtos) {
        this.skuImageDtos = skuImageDtos;
    }

    public List<DetailImgListBean> getDetailImgList() {
        return detailImgList;
    }

    public void setDetailImgList(List<DetailImgListBean> detailImgList) {
        this.detailImgList = detailImgList;
    }

    /**
     * SkuImageDtosBean and DetailImgListBean have the same four fields but are distinct types, so
     * an entry of one cannot go into a list of the other without copying its fields.
     */
    public static class SkuImageDtosBean extends Bean {

        private String imgUrl;
        private long skuId;
        /**
         * sort is stored as given; this class never orders entries by it.
         */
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
     * Static like the other nested classes, so entries can be built without a GroupDetailBean
     * instance.
     */
    public static class DetailImgListBean extends Bean {

        private String imgUrl;
        /**
         * This skuId is independent of the outer skuId; nothing checks that an image entry belongs
         * to the same SKU.
         */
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
     * Holds the purchase step rules as plain ints; setters accept any value, so nothing here
     * checks that startBuyUnitNum does not exceed maxBuyUnitNum or that stepBuyUnitNum is
     * positive.
     */
    public static class BuyRuleBean extends Bean {

        /**
         * A plain int read and written by the default field mapping, with no codec.
         */
        private int buyUnit;
        private int maxBuyUnitNum;
        private int startBuyUnitNum;
        /**
         * A step of 0 is accepted as is; any code that divides or loops by this value must guard
         * for it.
         */
        private int stepBuyUnitNum;

        public int getBuyUnit() {
            return buyUnit;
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

        public void setBuyUnit(int buyUnit) {
            this.buyUnit = buyUnit;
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
}
