/*
 * Represents one gift card in a list. Balance and price are doubles, buy price is an int and the
 * locked balance is a string. It also holds the card number and password, ids, bind status and
 * type codes, and a validity period as an int plus a display string. A boolean check flag is read
 * and written only through isCheck and setCheck.
 */
package com.jy.t11.my.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

/**
 * 我的礼品卡
 */
public class GiftPacketBean extends Bean {
    /**
     * balance and price are doubles while buyPrice is an int, so mixed arithmetic is done in
     * double.
     */
    private double balance;
    private int bindStatus;
    private int buyPrice;
    private String cardNum;
    private String cardPass;
    private long id;
    private String lockBalance;
    private String logoUrl;
    private String name;
    private double price;
    private long skuId;
    private int type;
    /**
     * usefulLife and usefulLifeStr are set separately; the string is not built from the number
     * here.
     */
    private int usefulLife;
    /**
     * Defaults to false and changes only through setCheck.
     */
    private boolean check;
    private String usefulLifeStr;

    /**
     * fastjson reads and writes this public field under the JSON key logImg.
     */
    @JSONField(name = "logImg")
    public String logImg;

    /**
     * Public and without accessors, so it is set and read directly.
     */
    public String constitutionName;

    public double getBalance() {
        return balance;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public int getBuyPrice() {
        return buyPrice;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardPass() {
        return cardPass;
    }

    public long getId() {
        return id;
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

    public double getPrice() {
        return price;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getType() {
        return type;
    }

    public int getUsefulLife() {
        return usefulLife;
    }

    public String getUsefulLifeStr() {
        return usefulLifeStr;
    }

    public boolean isCheck() {
        return check;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setBuyPrice(int buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardPass(String cardPass) {
        this.cardPass = cardPass;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setId(long id) {
        this.id = id;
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

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsefulLife(int usefulLife) {
        this.usefulLife = usefulLife;
    }

    public void setUsefulLifeStr(String usefulLifeStr) {
        this.usefulLifeStr = usefulLifeStr;
    }
}
