/*
 * Holds a balance and payment summary: two double balances, several int counts, labels and flags,
 * and a nested PayTypeActiveBean holding the strings alipay and wechat. Every field is private
 * with a plain getter and setter; the class computes nothing and keeps no relation between its
 * fields.
 */
package com.jy.t11.core.bean;

public class GiftRechargeBean extends Bean {

    /**
     * balance and totalBalance are separate doubles; nothing here derives one from the other or
     * checks that balance stays within totalBalance.
     */
    private double balance;
    /**
     * The label and flag fields are ints, and no value of them is given a meaning in this class.
     */
    private int balanceLabel;
    private int balancePayFlag;
    private int couponLabel;
    private int couponNum;
    private int giftCardNum;
    /**
     * Null until set; holds a PayTypeActiveBean, the nested class below.
     */
    private PayTypeActiveBean paymentDoc;
    private int points;
    private int thirdPayment;
    private double totalBalance;

    public double getBalance() {
        return balance;
    }

    public int getBalanceLabel() {
        return balanceLabel;
    }

    public int getBalancePayFlag() {
        return balancePayFlag;
    }

    public int getCouponLabel() {
        return couponLabel;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public int getGiftCardNum() {
        return giftCardNum;
    }

    public PayTypeActiveBean getPaymentDoc() {
        return paymentDoc;
    }

    public int getPoints() {
        return points;
    }

    public int getThirdPayment() {
        return thirdPayment;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBalanceLabel(int balanceLabel) {
        this.balanceLabel = balanceLabel;
    }

    public void setBalancePayFlag(int balancePayFlag) {
        this.balancePayFlag = balancePayFlag;
    }

    public void setCouponLabel(int couponLabel) {
        this.couponLabel = couponLabel;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public void setGiftCardNum(int giftCardNum) {
        this.giftCardNum = giftCardNum;
    }

    public void setPaymentDoc(PayTypeActiveBean paymentDoc) {
        this.paymentDoc = paymentDoc;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setThirdPayment(int thirdPayment) {
        this.thirdPayment = thirdPayment;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }

    /**
     * Static so it can be built without a GiftRechargeBean instance; both strings are stored as
     * given and may be null.
     */
    public static class PayTypeActiveBean extends Bean {

        private String alipay;
        private String wechat;

        public String getAlipay() {
            return alipay;
        }

        public String getWechat() {
            return wechat;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }
    }
}
