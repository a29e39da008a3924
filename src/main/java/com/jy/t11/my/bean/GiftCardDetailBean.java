/*
 * Describes one gift card's details as plain properties. Balance, locked balance and buy price are
 * strings, and price is an int. Status codes come with a label, and times are held as longs or a
 * string. Nothing is derived; each getter returns its field as set.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

public class GiftCardDetailBean extends Bean {
    private String name;
    private String cardNum;
    /**
     * balance, lockBalance and buyPrice are strings while price is an int, so convert them to one
     * type before comparing or adding.
     */
    private String balance;
    private String lockBalance;
    private String orderId;
    /**
     * buyTime, bindTime2 and deadLine are longs that default to 0 when absent.
     */
    private long buyTime;
    /**
     * Two bind-time fields coexist: bindTime2 is a long and bindTime a String. They are set
     * independently, and nothing here keeps them in step.
     */
    private long bindTime2;
    private long deadLine;
    private String logoUrl;
    private String buyPrice;
    private long skuId;
    /**
     * Public and without accessors, unlike the other fields, so it is read and written directly.
     */
    public String showName;
    private int itemStatus;//商品状态
    private int bindStatus; //绑定状态
    private String statusStr;
    private String bindTime;
    private int price;

    public String getBalance() {
        return balance;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public String getBindTime() {
        return bindTime;
    }

    public long getBindTime2() {
        return bindTime2;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public long getBuyTime() {
        return buyTime;
    }

    public String getCardNum() {
        return cardNum;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public String getLockBalance() {
        return lockBalance;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPrice() {
        return price;
    }

    public long getSkuId() {
        return skuId;
    }

    /**
     * Returned as stored; it is not computed from bindStatus or itemStatus.
     */
    public String getStatusStr() {
        return statusStr;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public void setBindTime2(long bindTime2) {
        this.bindTime2 = bindTime2;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setBuyTime(long buyTime) {
        this.buyTime = buyTime;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public void setLockBalance(String lockBalance) {
        this.lockBalance = lockBalance;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }
}
