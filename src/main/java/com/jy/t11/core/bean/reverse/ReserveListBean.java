/*
 * Holds one reservable, cycle-purchase SKU entry as a plain data carrier that fastjson fills from
 * JSON and writes back to it, extending Bean. The outer class keeps SKU identity, a price range,
 * purchase limits and cycle delivery settings. Nested static classes model the objects and lists
 * inside the payload: per-day delivery entries that each carry their own per-time offers, a
 * recommended plan, promotion copy lines, and promotion SKUs that point to a single gift. No
 * method computes anything, so any rule linking the values has to hold in the data that fills it.
 */
package com.jy.t11.core.bean.reverse;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

public class ReserveListBean extends Bean {

    /**
     * A primitive long, so a missing key leaves 0 rather than null. SingleGiftDto.skuId differs:
     * it is a boxed Long and can be null.
     */
    private long skuId;

    /**
     * type, saleMode and deliveryWay are raw int codes. An absent key leaves 0, which readers
     * cannot tell apart from an explicit 0.
     */
    private int type;
    private int saleMode;
    private String skuName;
    /**
     * minSalePrice, salePrice and maxSalePrice are independent doubles, and nothing here enforces
     * min <= sale <= max. As binary doubles they can carry rounding error, so compare or format
     * them with tolerance rather than with exact equality.
     */
    private double minSalePrice;
    private double salePrice;
    private double maxSalePrice;
    private String reserveRuleImgUrl;
    private int deliveryWay;
    /**
     * 周期购各天收货商品时间信息
     */
    private List<DeliveryDateDtos> deliveryDateDtos;
    private SkuBuyRuleBean buyRule;
    private String adWords;
    /**
     * promotionCopywritingDtos and promtSkuDtoList use the nested types declared below. Either
     * stays null when its key is missing, so check for null before iterating.
     */
    private List<PromotionCopywritingDtos> promotionCopywritingDtos;
    private List<PromtSkuDto> promtSkuDtoList;
    private SkuAdditionPropBean skuAdditionProps;
    /**
     * 当天有效sku数可能不够
     */
    private int listMinCount;
    /**
     * 当天有效sku的最低原价，如果不够listMinCount ， 该字段不取值
     */
    private double listMinOriginalPrice;
    /**
     * 当天有效sku的最低优惠价
     */
    private double listMinPromotionPrice;

    /**
     * 直接售价、直接折扣价
     */
    private double directPrice;
    /**
     * deliveryTimesDtos is the SKU-wide list of per-time offers.
     * DeliveryDateDtos.dayDeliveryTimesDtos uses the same type, so one offer shape serves both the
     * whole SKU and each delivery day.
     */
    private List<DeliveryTimesDtos> deliveryTimesDtos;
    /**
     * A single nested object rather than a list. It is null when the payload omits it.
     */
    private RecommendedPlanDto recommendedPlanDto;
    private int cycleDeliveryDateRange;
    @JSONField(name = "points")//积分
    public int points;
    /**
     * 积分换购商品描述
     */
    @JSONField(name = "pointsDesc")//积分
    public String pointsDesc;
    /**
     * cycleArriveTimeType, cycleAfterDay and cycleDeliveryType, together with
     * cycleDeliveryDateRange, hold the cycle delivery settings as raw ints. No relation between
     * them is checked here.
     */
    private int cycleArriveTimeType;
    private int cycleAfterDay;
    private int cycleDeliveryType;
    /**
     * 周期购1日高价1日低价，每日的最大购买量
     */
    private int maxNum;
    /**
     * minNum pairs with maxNum, and nothing checks that minNum <= maxNum. Both default to 0 when
     * absent.
     */
    private int minNum;
    private String imgUrl;
    /**
     * 周期购预约购物，到货日期描述
     */
    private String deliveryDateDesc;
    /**
     * 商品基础服务
     */
    private List<SkuServiceBean> serviceTags;

    /**
     * BuyUnitCodec converts this field in both directions in place of default bean mapping. Its
     * JSON form is whatever that codec reads and writes, so changing the codec changes both
     * parsing and output.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;
    @JSONField(name = "squareImgUrl")
    public String squareImgUrl;

    /**
     * storeId is held as a String, unlike the numeric skuId, so code comparing store ids must
     * compare text.
     */
    @JSONField(name = "storeId")
    public String storeId;


    public String getAdWords() {
        return adWords;
    }

    public SkuBuyRuleBean getBuyRule() {
        return buyRule;
    }

    public BuyUnit getBuyUnit() {
        return buyUnit;
    }

    public int getCycleAfterDay() {
        return cycleAfterDay;
    }

    public int getCycleArriveTimeType() {
        return cycleArriveTimeType;
    }

    public int getCycleDeliveryDateRange() {
        return cycleDeliveryDateRange;
    }

    public int getCycleDeliveryType() {
        return cycleDeliveryType;
    }

    public String getDeliveryDateDesc() {
        return deliveryDateDesc;
    }

    /**
     * Returns the stored list itself, which may be null. Changing the returned list changes this
     * bean.
     */
    public List<DeliveryDateDtos> getDeliveryDateDtos() {
        return deliveryDateDtos;
    }

    public List<DeliveryTimesDtos> getDeliveryTimesDtos() {
        return deliveryTimesDtos;
    }

    public int getDeliveryWay() {
        return deliveryWay;
    }

    public double getDirectPrice() {
        return directPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Per the field comments, listMinOriginalPrice is only filled when enough valid SKUs exist for
     * listMinCount. When it is absent the getter yields 0.0, so check listMinCount before showing
     * it.
     */
    public int getListMinCount() {
        return listMinCount;
    }

    public double getListMinOriginalPrice() {
        return listMinOriginalPrice;
    }

    public double getListMinPromotionPrice() {
        return listMinPromotionPrice;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public double getMaxSalePrice() {
        return maxSalePrice;
    }

    public int getMinNum() {
        return minNum;
    }

    public double getMinSalePrice() {
        return minSalePrice;
    }

    public List<PromotionCopywritingDtos> getPromotionCopywritingDtos() {
        return promotionCopywritingDtos;
    }

    public List<PromtSkuDto> getPromtSkuDtoList() {
        return promtSkuDtoList;
    }

    public RecommendedPlanDto getRecommendedPlanDto() {
        return recommendedPlanDto;
    }

    public String getReserveRuleImgUrl() {
        return reserveRuleImgUrl;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public double getSalePrice() {
        return salePrice;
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

    public int getType() {
        return type;
    }

    public void setAdWords(String adWords) {
        this.adWords = adWords;
    }

    public void setBuyRule(SkuBuyRuleBean buyRule) {
        this.buyRule = buyRule;
    }

    public void setBuyUnit(BuyUnit buyUnit) {
        this.buyUnit = buyUnit;
    }

    public void setCycleAfterDay(int cycleAfterDay) {
        this.cycleAfterDay = cycleAfterDay;
    }

    public void setCycleArriveTimeType(int cycleArriveTimeType) {
        this.cycleArriveTimeType = cycleArriveTimeType;
    }

    public void setCycleDeliveryDateRange(int cycleDeliveryDateRange) {
        this.cycleDeliveryDateRange = cycleDeliveryDateRange;
    }

    public void setCycleDeliveryType(int cycleDeliveryType) {
        this.cycleDeliveryType = cycleDeliveryType;
    }

    public void setDeliveryDateDesc(String deliveryDateDesc) {
        this.deliveryDateDesc = deliveryDateDesc;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through this bean.
     */
    public void setDeliveryDateDtos(List<DeliveryDateDtos> deliveryDateDtos) {
        this.deliveryDateDtos = deliveryDateDtos;
    }

    public void setDeliveryTimesDtos(List<DeliveryTimesDtos> deliveryTimesDtos) {
        this.deliveryTimesDtos = deliveryTimesDtos;
    }

    public void setDeliveryWay(int deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public void setDirectPrice(double directPrice) {
        this.directPrice = directPrice;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setListMinCount(int listMinCount) {
        this.listMinCount = listMinCount;
    }

    public void setListMinOriginalPrice(double listMinOriginalPrice) {
        this.listMinOriginalPrice = listMinOriginalPrice;
    }

    public void setListMinPromotionPrice(double listMinPromotionPrice) {
        this.listMinPromotionPrice = listMinPromotionPrice;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setMaxSalePrice(double maxSalePrice) {
        this.maxSalePrice = maxSalePrice;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public void setMinSalePrice(double minSalePrice) {
        this.minSalePrice = minSalePrice;
    }

    public void setPromotionCopywritingDtos(List<PromotionCopywritingDtos> promotionCopywritingDtos) {
        this.promotionCopywritingDtos = promotionCopywritingDtos;
    }

    public void setPromtSkuDtoList(List<PromtSkuDto> promtSkuDtoList) {
        this.promtSkuDtoList = promtSkuDtoList;
    }

    public void setRecommendedPlanDto(RecommendedPlanDto recommendedPlanDto) {
        this.recommendedPlanDto = recommendedPlanDto;
    }

    public void setReserveRuleImgUrl(String reserveRuleImgUrl) {
        this.reserveRuleImgUrl = reserveRuleImgUrl;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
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

    public void setType(int type) {
        this.type = type;
    }


    /**
     * One offer option with a count and two prices. Its fields are public and also have accessors,
     * so callers may use either. Per the field comment, originalPrice is shown plainly or struck
     * through depending on the arrival option, while promotionPrice is the discounted figure.
     */
    public  static class DeliveryTimesDtos extends Bean{
        public String copywritingDesc;
        /**
         * count is a raw int with countDesc as its display text. Nothing here keeps the two in
         * step.
         */
        public int count;
        public String countDesc;
        /**
         * 1日到货展示原价，7日到货划线
         */
        public double originalPrice;
        public double promotionPrice;
        public String promtAdwords;
        public String skuLabel;

        public String getCopywritingDesc() {
            return copywritingDesc;
        }

        public int getCount() {
            return count;
        }

        public String getCountDesc() {
            return countDesc;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public double getPromotionPrice() {
            return promotionPrice;
        }

        public String getPromtAdwords() {
            return promtAdwords;
        }

        public String getSkuLabel() {
            return skuLabel;
        }

        public void setCopywritingDesc(String copywritingDesc) {
            this.copywritingDesc = copywritingDesc;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCountDesc(String countDesc) {
            this.countDesc = countDesc;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPromotionPrice(double promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public void setPromtAdwords(String promtAdwords) {
            this.promtAdwords = promtAdwords;
        }

        public void setSkuLabel(String skuLabel) {
            this.skuLabel = skuLabel;
        }
    }

    /**
     * Mixes public fields with private ones, but all six have getter and setter pairs, so every
     * one maps to JSON.
     */
    public  static class RecommendedPlanDto extends Bean{
        public String copywritingDesc;
        public int reservePeopleNum;
        /**
         * reservePeopleNum and reserveNum are separate counters with no relation enforced between
         * them.
         */
        public int reserveNum;
        /**
         * preferentialAmount is a double and carries the same rounding caveat as the outer prices.
         */
        public double preferentialAmount;
        /**
         * subscribeModeStr and subscribeModeNum are stored side by side. Nothing derives one from
         * the other, so update both together.
         */
        private String subscribeModeStr;
        private int subscribeModeNum;

        public String getCopywritingDesc() {
            return copywritingDesc;
        }

        public double getPreferentialAmount() {
            return preferentialAmount;
        }

        public int getReserveNum() {
            return reserveNum;
        }

        public int getReservePeopleNum() {
            return reservePeopleNum;
        }

        public int getSubscribeModeNum() {
            return subscribeModeNum;
        }

        public String getSubscribeModeStr() {
            return subscribeModeStr;
        }

        public void setCopywritingDesc(String copywritingDesc) {
            this.copywritingDesc = copywritingDesc;
        }

        public void setPreferentialAmount(double preferentialAmount) {
            this.preferentialAmount = preferentialAmount;
        }

        public void setReserveNum(int reserveNum) {
            this.reserveNum = reserveNum;
        }

        public void setReservePeopleNum(int reservePeopleNum) {
            this.reservePeopleNum = reservePeopleNum;
        }

        public void setSubscribeModeNum(int subscribeModeNum) {
            this.subscribeModeNum = subscribeModeNum;
        }

        public void setSubscribeModeStr(String subscribeModeStr) {
            this.subscribeModeStr = subscribeModeStr;
        }
    }

    /**
     * 周期购某一天的收货信息
     */

    public  static class DeliveryDateDtos extends Bean{
        /**
         * Per the class comment, each instance describes receiving goods on one day of a cycle
         * purchase. dateStr is the display text, and deliveryDate is a raw long stored separately
         * with no conversion between them.
         */
        public String dateStr;
        /**
         * Nests DeliveryTimesDtos, so a cycle purchase parses as a list of days, each with its own
         * time options. The list is null when a day omits it.
         */
        public List<DeliveryTimesDtos> dayDeliveryTimesDtos;
        public long deliveryDate;
        public String deliveryNote;
        public String desc;
        /**
         * num is a raw int with 0 as its default when absent.
         */
        public int num;

        public String getDateStr() {
            return dateStr;
        }

        public List<DeliveryTimesDtos> getDayDeliveryTimesDtos() {
            return dayDeliveryTimesDtos;
        }

        public long getDeliveryDate() {
            return deliveryDate;
        }

        public String getDeliveryNote() {
            return deliveryNote;
        }

        public String getDesc() {
            return desc;
        }

        public int getNum() {
            return num;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public void setDayDeliveryTimesDtos(List<DeliveryTimesDtos> dayDeliveryTimesDtos) {
            this.dayDeliveryTimesDtos = dayDeliveryTimesDtos;
        }

        public void setDeliveryDate(long deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public void setDeliveryNote(String deliveryNote) {
            this.deliveryNote = deliveryNote;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * copywriting : 满12罐+6加价50赠其他品集
     * delFlag : 0
     */

    public static class PromotionCopywritingDtos extends Bean{
        /**
         * Per the sample above, copywriting carries the promotion text and delFlag a raw int such
         * as 0.
         */
        private String copywriting;
        /**
         * delFlag is neither checked nor filtered here. Any list of these may hold entries
         * whatever its value, so readers must apply their own check.
         */
        private int delFlag;

        public String getCopywriting() {
            return copywriting;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setCopywriting(String copywriting) {
            this.copywriting = copywriting;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }
    }

    /**
     * 活动促销sku
     */

    public static class PromtSkuDto extends Bean{
        /**
         * promtSingleGiftDto : {"skuId":550234965,"skuName":"猫条"}
         * type : 1
         * label : 满5.5元，赠商品
         */

        private SingleGiftDto promtSingleGiftDto;
        /**
         * type and label are raw values as sent, with label holding display text like the sample
         * above. promtSingleGiftDto reads as null when its key is absent.
         */
        private int type;
        private String label;

        public String getLabel() {
            return label;
        }

        public SingleGiftDto getPromtSingleGiftDto() {
            return promtSingleGiftDto;
        }

        public int getType() {
            return type;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPromtSingleGiftDto(SingleGiftDto promtSingleGiftDto) {
            this.promtSingleGiftDto = promtSingleGiftDto;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * skuId : 550234965
     * skuName : 猫条
     */

    public static class SingleGiftDto extends Bean{
        /**
         * A boxed Long, so it can be null. Unboxing it into a long throws NullPointerException, so
         * check it before arithmetic or comparison with primitives.
         */
        private Long skuId;
        private String skuName;

        public Long getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        /**
         * Accepts null, which leaves skuId null for later readers.
         */
        public void setSkuId(Long skuId) {
            this.skuId = skuId;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }
    }

}
