/*
 * Carries a settlement result as a plain data holder: a coupon, per-store freight and packing fee
 * lines, a freight tip text and a summary of totals. The outer object points to two nested types.
 * SettlementFeeRpcDto holds each fee line and SettlementAmountRpcDto holds the totals. None of
 * them computes anything, and every accessor only reads or writes its field. Every field stays
 * null until its setter runs, so callers should check before use.
 */
package com.jy.t11.core.bean;

import java.util.List;

public class SettlementResultRpcDto extends Bean {
    private CartCouponDto coupon;
    /**
     * Freight and packing fees share the SettlementFeeRpcDto line type but live in separate lists.
     * The getters hand back the stored list itself, so changes a caller makes to it show up here.
     */
    private List<SettlementFeeRpcDto> freightFee;
    private String freightTip;
    private List<SettlementFeeRpcDto> packFee;
    private SettlementAmountRpcDto settleAmount;

    public CartCouponDto getCoupon() {
        return this.coupon;
    }

    public List<SettlementFeeRpcDto> getFreightFee() {
        return this.freightFee;
    }

    public String getFreightTip() {
        return this.freightTip;
    }

    public List<SettlementFeeRpcDto> getPackFee() {
        return this.packFee;
    }

    public SettlementAmountRpcDto getSettleAmount() {
        return this.settleAmount;
    }

    public void setCoupon(CartCouponDto coupon) {
        this.coupon = coupon;
    }

    public void setFreightFee(List<SettlementFeeRpcDto> freightFee) {
        this.freightFee = freightFee;
    }

    public void setFreightTip(String freightTip) {
        this.freightTip = freightTip;
    }

    public void setPackFee(List<SettlementFeeRpcDto> packFee) {
        this.packFee = packFee;
    }

    public void setSettleAmount(SettlementAmountRpcDto settleAmount) {
        this.settleAmount = settleAmount;
    }

    /**
     * Totals are held as Strings, not numbers, so any sum or comparison needs parsing first, and a
     * null or non-numeric value fails at that point. Nothing here checks that the pay and total
     * figures agree.
     */
    public static class SettlementAmountRpcDto extends Bean {
        private String couponTotalPrice;
        private String freightPayPrice;
        private String freightTotalPrice;
        private String packPayPrice;
        private String packTotalPrice;
        private String payTotalPrice;
        private String totalPrice;

        public String getCouponTotalPrice() {
            return this.couponTotalPrice;
        }

        public String getFreightPayPrice() {
            return this.freightPayPrice;
        }

        public String getFreightTotalPrice() {
            return this.freightTotalPrice;
        }

        public String getPackPayPrice() {
            return this.packPayPrice;
        }

        public String getPackTotalPrice() {
            return this.packTotalPrice;
        }

        public String getPayTotalPrice() {
            return this.payTotalPrice;
        }

        public String getTotalPrice() {
            return this.totalPrice;
        }

        public void setCouponTotalPrice(String couponTotalPrice) {
            this.couponTotalPrice = couponTotalPrice;
        }

        public void setFreightPayPrice(String freightPayPrice) {
            this.freightPayPrice = freightPayPrice;
        }

        public void setFreightTotalPrice(String freightTotalPrice) {
            this.freightTotalPrice = freightTotalPrice;
        }

        public void setPackPayPrice(String packPayPrice) {
            this.packPayPrice = packPayPrice;
        }

        public void setPackTotalPrice(String packTotalPrice) {
            this.packTotalPrice = packTotalPrice;
        }

        public void setPayTotalPrice(String payTotalPrice) {
            this.payTotalPrice = payTotalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }
    }

    /**
     * One fee line per store, carrying storeId with its store and merchant names. price and
     * payPrice are boxed Double, so either may be null, and unboxing a null into a double throws
     * NullPointerException.
     */
    public static class SettlementFeeRpcDto extends Bean {
        private String merchantName;
        /**
         * Kept apart from price; no code here ties the two together or derives one from the other.
         */
        private Double payPrice;
        private Double price;
        private String storeId;
        private String storeName;

        public String getMerchantName() {
            return this.merchantName;
        }

        public Double getPayPrice() {
            return this.payPrice;
        }

        public Double getPrice() {
            return this.price;
        }

        public String getStoreId() {
            return this.storeId;
        }

        public String getStoreName() {
            return this.storeName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setPayPrice(Double payPrice) {
            this.payPrice = payPrice;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }
}
