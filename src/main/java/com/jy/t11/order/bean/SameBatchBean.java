/*
 * Holds one batch of orders as a tree of plain data objects. The batch carries its totals and a
 * parent order id, each DetailsBean is one merchant's child order with a money breakdown, and each
 * OrderItemDtosBean is one purchased line in that child order. Nothing is computed or checked, so
 * every getter returns exactly the value last stored by a setter or by JSON deserialization. The
 * OrderDetailContract model's getSameBatchOrders delivers it wrapped in ObjBean, and that
 * contract's View receives it in onSameBatchSuccess. Only the two unit fields use a custom
 * fastjson converter.
 */
package com.jy.t11.order.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

/**
 * Amounts throughout the tree are binary doubles, so a value such as 0.1 is held approximately,
 * and sums or equality tests on these fields pick up rounding error; round before comparing or
 * displaying.
 */
public class SameBatchBean extends Bean {
    /**
     * Child orders of the batch. It stays null until set, because no default list is created, so
     * callers must null-check before iterating; a null list and an empty list stay distinct.
     */
    private List<DetailsBean> details;
    private double giftCardPrice;//礼物卡支付金额
    /**
     * Kept as a String, like the child order ids in DetailsBean and OrderItemDtosBean, so ids must
     * be compared with equals rather than ==.
     */
    private String parentOrderId;
    private double payPrice;//实际支付金额
    /**
     * Separate field beside payPrice and giftCardPrice; like them it reads 0.0 when never set,
     * which cannot be told apart from a real zero.
     */
    private double thirdPayPrice;


    public List<DetailsBean> getDetails() {
        return details;
    }

    public double getGiftCardPrice() {
        return giftCardPrice;
    }

    public String getParentOrderId() {
        return parentOrderId;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public double getThirdPayPrice() {
        return thirdPayPrice;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public void setGiftCardPrice(double giftCardPrice) {
        this.giftCardPrice = giftCardPrice;
    }

    public void setParentOrderId(String parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setThirdPayPrice(double thirdPayPrice) {
        this.thirdPayPrice = thirdPayPrice;
    }

    /**
     * One child order within the batch, grouping one merchant's identity, its money summary and
     * its purchased lines.
     */
    public static class DetailsBean extends Bean{
        /**
         * Numeric here, while OrderItemDtosBean.storeId is a String; it reads 0 when absent.
         */
        private int merchantId;
        private String merchantName;
        private String merchantPic;
        /**
         * Null unless set, so code must check getMoneyDto() before reading any amount from it.
         */
        private MoneyDtoBean moneyDto;
        private String orderId;//子订单id
        /**
         * Purchased lines of this child order. As with details at batch level, the list is null
         * until set and is never created here.
         */
        private List<OrderItemDtosBean> orderItemDtos;
        /**
         * Exposed through isSelfMerchant(), the boolean getter form, which JavaBean-style mappers
         * such as fastjson treat as the property selfMerchant. Renaming the getter would change
         * that property name.
         */
        private boolean selfMerchant;

        public int getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getMerchantPic() {
            return merchantPic;
        }

        public MoneyDtoBean getMoneyDto() {
            return moneyDto;
        }

        public String getOrderId() {
            return orderId;
        }

        public List<OrderItemDtosBean> getOrderItemDtos() {
            return orderItemDtos;
        }

        public boolean isSelfMerchant() {
            return selfMerchant;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setMerchantPic(String merchantPic) {
            this.merchantPic = merchantPic;
        }

        public void setMoneyDto(MoneyDtoBean moneyDto) {
            this.moneyDto = moneyDto;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderItemDtos(List<OrderItemDtosBean> orderItemDtos) {
            this.orderItemDtos = orderItemDtos;
        }

        public void setSelfMerchant(boolean selfMerchant) {
            this.selfMerchant = selfMerchant;
        }

        /**
         * Money figures for one child order. Most fields are primitives that read 0 when unset.
         * payPrice and totalPrice are boxed Doubles that stay null when absent, so a caller can
         * tell a missing amount from zero.
         */
        public static class MoneyDtoBean extends Bean{
            private double couponDiscount;
            private double erasePrice;//抹除
            /**
             * Declared int here while the batch-level giftCardPrice is a double, so this one holds
             * whole numbers only, and code combining the two must widen it first.
             */
            private int giftCardPrice;
            private double oriPrice;
            /**
             * Boxed. Writing double p = getPayPrice() when the field is null throws
             * NullPointerException on unboxing, so check for null first.
             */
            private Double payPrice;//实付金额

            private double price;//商品总金额
            private double promotionDiscount;//促销优惠
            private double realPayPrice;
            private double refundPrice;//可退款金额
            private double remainPayPrice;
            private double thirdPayPrice;
            /**
             * Also a boxed Double that stays null when absent, with the same unboxing rule as
             * payPrice.
             */
            private Double totalPrice;//总金额


            public double getCouponDiscount() {
                return couponDiscount;
            }

            public double getErasePrice() {
                return erasePrice;
            }

            public int getGiftCardPrice() {
                return giftCardPrice;
            }

            public double getOriPrice() {
                return oriPrice;
            }

            public Double getPayPrice() {
                return payPrice;
            }

            public double getPrice() {
                return price;
            }

            public double getPromotionDiscount() {
                return promotionDiscount;
            }

            public double getRealPayPrice() {
                return realPayPrice;
            }

            public double getRefundPrice() {
                return refundPrice;
            }

            public double getRemainPayPrice() {
                return remainPayPrice;
            }

            public double getThirdPayPrice() {
                return thirdPayPrice;
            }

            public Double getTotalPrice() {
                return totalPrice;
            }

            public void setCouponDiscount(double couponDiscount) {
                this.couponDiscount = couponDiscount;
            }

            public void setErasePrice(double erasePrice) {
                this.erasePrice = erasePrice;
            }

            public void setGiftCardPrice(int giftCardPrice) {
                this.giftCardPrice = giftCardPrice;
            }

            public void setOriPrice(double oriPrice) {
                this.oriPrice = oriPrice;
            }

            public void setPayPrice(Double payPrice) {
                this.payPrice = payPrice;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setPromotionDiscount(double promotionDiscount) {
                this.promotionDiscount = promotionDiscount;
            }

            public void setRealPayPrice(double realPayPrice) {
                this.realPayPrice = realPayPrice;
            }

            public void setRefundPrice(double refundPrice) {
                this.refundPrice = refundPrice;
            }

            public void setRemainPayPrice(double remainPayPrice) {
                this.remainPayPrice = remainPayPrice;
            }

            public void setThirdPayPrice(double thirdPayPrice) {
                this.thirdPayPrice = thirdPayPrice;
            }

            public void setTotalPrice(Double totalPrice) {
                this.totalPrice = totalPrice;
            }
        }

        /**
         * One purchased line within a child order, with its display text, units and quantities,
         * prices and after-sale fields.
         */
        public static class OrderItemDtosBean extends Bean{

            private String afterSaleInvalidMsg;//售后失败原因
            /**
             * Integer state code stored as received. This class gives its values no meaning, and 0
             * is both the default and a possible sent value.
             */
            private int afterSaleState;
            private boolean batchRefund;//是否支持批量售后
            /**
             * Stored as given. Nothing in this class applies it to buyUnit, saleUnit or
             * saleAmount, so any conversion between them happens in the code that reads these
             * fields.
             */
            private double buySaleRatio;
           /**
            * fastjson sends both reading and writing of buyUnit through BuyUnitCodec instead of
            * its default bean handling, so this field's JSON shape is whatever that codec reads
            * and writes.
            */
           @JSONField(deserializeUsing = BuyUnitCodec.class,
            serializeUsing = BuyUnitCodec.class)
            private BuyUnit buyUnit;
            private String categoryName;
            /**
             * String id of the line itself, separate from orderId, which belongs to the child
             * order.
             */
            private String id;
            /**
             * Bare int code, stored without interpretation; it reads 0 when absent.
             */
            private int itemType;
            private double lackRefundPrice;

            private String logoImgUrl;//商品logo
            /**
             * Like itemType, a plain int code with 0 as its unset default.
             */
            private int mark;
            private String orderId;//子订单id
            private double oriPrice;
            private double payPrice;//实付金额

            private double price;
            private String productName;//商品名称
            private double remainRtnAmount;

            private double saleAmount;
            /**
             * Another uninterpreted int code; any branching on its values happens in the code that
             * reads this bean.
             */
            private int saleMode;
            private String saleSpecDesc;//购买的规格描述
            /**
             * Uses the same codec as buyUnit, so both unit fields are read and written in the same
             * format; changing BuyUnitCodec affects both.
             */
            @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
            private BuyUnit saleUnit;
            private String serviceTagName;//服务标签
            private double showPrice;

            /**
             * A long here, unlike the String skuId in SureReceiveBean.SkuBean, so code passing ids
             * between the two beans must convert them.
             */
            private long skuId;
            /**
             * Reuses the nested SkuPropBean type from the cart SkuBean, so any change to that
             * class changes what this field accepts and emits.
             */
            private SkuBean.SkuPropBean skuProps;
            private String specDesc;//规格描述
            /**
             * A String, while DetailsBean.merchantId is an int; the two are not linked inside this
             * class.
             */
            private String storeId;
            private double totalOriPrice;
            private double totalPrice;//总金额

            public String getAfterSaleInvalidMsg() {
                return afterSaleInvalidMsg;
            }

            public int getAfterSaleState() {
                return afterSaleState;
            }

            public double getBuySaleRatio() {
                return buySaleRatio;
            }

            public BuyUnit getBuyUnit() {
                return buyUnit;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getId() {
                return id;
            }

            public int getItemType() {
                return itemType;
            }

            public double getLackRefundPrice() {
                return lackRefundPrice;
            }

            public String getLogoImgUrl() {
                return logoImgUrl;
            }

            public int getMark() {
                return mark;
            }

            public String getOrderId() {
                return orderId;
            }

            public double getOriPrice() {
                return oriPrice;
            }

            public double getPayPrice() {
                return payPrice;
            }

            public double getPrice() {
                return price;
            }

            public String getProductName() {
                return productName;
            }

            public double getRemainRtnAmount() {
                return remainRtnAmount;
            }

            public double getSaleAmount() {
                return saleAmount;
            }

            public int getSaleMode() {
                return saleMode;
            }

            public String getSaleSpecDesc() {
                return saleSpecDesc;
            }

            public BuyUnit getSaleUnit() {
                return saleUnit;
            }

            public String getServiceTagName() {
                return serviceTagName;
            }

            public double getShowPrice() {
                return showPrice;
            }

            public long getSkuId() {
                return skuId;
            }

            public SkuBean.SkuPropBean getSkuProps() {
                return skuProps;
            }

            public String getSpecDesc() {
                return specDesc;
            }

            public String getStoreId() {
                return storeId;
            }

            public double getTotalOriPrice() {
                return totalOriPrice;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            /**
             * Boolean getter in the is-form, so the mapped property name is batchRefund.
             */
            public boolean isBatchRefund() {
                return batchRefund;
            }

            public void setAfterSaleInvalidMsg(String afterSaleInvalidMsg) {
                this.afterSaleInvalidMsg = afterSaleInvalidMsg;
            }

            public void setAfterSaleState(int afterSaleState) {
                this.afterSaleState = afterSaleState;
            }

            public void setBatchRefund(boolean batchRefund) {
                this.batchRefund = batchRefund;
            }

            public void setBuySaleRatio(double buySaleRatio) {
                this.buySaleRatio = buySaleRatio;
            }

            public void setBuyUnit(BuyUnit buyUnit) {
                this.buyUnit = buyUnit;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public void setLackRefundPrice(double lackRefundPrice) {
                this.lackRefundPrice = lackRefundPrice;
            }

            public void setLogoImgUrl(String logoImgUrl) {
                this.logoImgUrl = logoImgUrl;
            }

            public void setMark(int mark) {
                this.mark = mark;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setOriPrice(double oriPrice) {
                this.oriPrice = oriPrice;
            }

            public void setPayPrice(double payPrice) {
                this.payPrice = payPrice;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setRemainRtnAmount(double remainRtnAmount) {
                this.remainRtnAmount = remainRtnAmount;
            }

            public void setSaleAmount(double saleAmount) {
                this.saleAmount = saleAmount;
            }

            public void setSaleMode(int saleMode) {
                this.saleMode = saleMode;
            }

            public void setSaleSpecDesc(String saleSpecDesc) {
                this.saleSpecDesc = saleSpecDesc;
            }

            public void setSaleUnit(BuyUnit saleUnit) {
                this.saleUnit = saleUnit;
            }

            public void setServiceTagName(String serviceTagName) {
                this.serviceTagName = serviceTagName;
            }

            public void setShowPrice(double showPrice) {
                this.showPrice = showPrice;
            }

            public void setSkuId(long skuId) {
                this.skuId = skuId;
            }

            public void setSkuProps(SkuBean.SkuPropBean skuProps) {
                this.skuProps = skuProps;
            }

            public void setSpecDesc(String specDesc) {
                this.specDesc = specDesc;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public void setTotalOriPrice(double totalOriPrice) {
                this.totalOriPrice = totalOriPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }
        }
    }
}
