/*
 * Holds a gift-card balance as a double total plus a list of per-merchant entries. Each entry has
 * a string balance and the merchant's id and name. The list field has the same name as the nested
 * class, so the accessors spell the type out in full.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class GiftBalanceBean extends Bean {
    private double totalBalance;

    /**
     * Null until set; the getter hands back this same list instance.
     */
    private List<GiftCardResDtos> GiftCardResDtos;

    public List<com.jy.t11.my.bean.GiftBalanceBean.GiftCardResDtos> getGiftCardResDtos() {
        return GiftCardResDtos;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setGiftCardResDtos(List<com.jy.t11.my.bean.GiftBalanceBean.GiftCardResDtos> giftCardResDtos) {
        GiftCardResDtos = giftCardResDtos;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }

    /**
     * Static nested, so entries can be built without a GiftBalanceBean instance.
     */
    public static class GiftCardResDtos {
        /**
         * Kept as a String, unlike the double totalBalance, so it must be parsed before any
         * arithmetic.
         */
        private String balance;
        private String merchantId;
        private String merchantName;

        public String getBalance() {
            return balance;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }
    }
}
