/*
 * Carries the cart page's look as string settings (image addresses, colors and text flags), plus
 * one boolean for the status bar, each with a plain getter and setter. It extends BaseEvent, so an
 * instance can go wherever that event type is accepted, and HomePropBean holds one as its cart
 * properties. Nothing is checked or converted here; every String is null and the boolean false
 * until set.
 */
package com.jy.t11.core.bean.home;

import com.jy.t11.core.event.BaseEvent;

/**
 * Extends BaseEvent rather than Bean; all its fields are private and are reached only through the
 * accessors below.
 */
public class CartResBean extends BaseEvent {
    /**
     * 购物车页 - 状态栏颜色
     * 整体沉浸式顶部状态栏颜色（true - #383E4E#383E4E、false - #ffffff）
     */
    private boolean shopCartStatusBarFlag;

    /**
     * 购物车页 - 背景图片
     */
    private String shopCartBack;

    /**
     * 购物车页 - 顶部logo颜色
     * 商店名称(#393E4E、#ffffff)
     */
    private String shopCartTextColor;

    /**
     * 购物车页 - 顶部logo图片
     */
    private String shopCartImg;


    /**
     * 购物车页 - 顶部是否有T11文案
     * undefined表示无文案,显示图片，1表示显示文案,0不显示
     */
    private String shopCartTextFlag;

    /**
     * 购物车页 - 单独的icon图片，消息小图片
     * 单独 ICON 消息
     */
    private String shopCartMessageImg;

    /**
     * 购物车页 - 消息数量角标颜色
     */
    private String msgNumColor;

    /**
     * 购物车页 - 消息数量颜色
     */
    private String msgNumTextColor;

    /**
     * 购物车页 - 减号图标颜色
     * 已勾选时的颜色是#383E4E(并非图片)，未勾选时的颜色是：#C3CADC，差异在透明度
     */
    private String skuBtnCut;

    /**
     * 购物车页 - 加号图标颜色
     * 已勾选时的颜色是#383E4E(并非图片)，未勾选时的颜色是：#C3CADC，差异在透明度
     */
    private String skuBtnAdd;

    /**
     * 购物车页 - 顶部右边图标颜色
     */
    private String skuBtnTitle;

    /**
     * 购物车页 - 编辑按钮
     */
    private String shopCartAddShow;

    /**
     * 购物车页 - 完成按钮
     */
    private String shopCartAddHide;

    /**
     * 购物车页 - 底部背景颜色(左)或图片
     * 颜色 #323746的10%浓度，或者图片
     *
     */
    private String settlementBgColor;

    /**
     * 购物车页 - 底部背景颜色(右)或图片(两个值拼接在一起的，而不是左右两个颜色的渐变)
     */
    private String settlementBgColor2;

    /**
     * 购物车页 - 底部按钮
     */
    private String settlementBtnColor;

    public String getMsgNumColor() {
        return msgNumColor;
    }

    public String getMsgNumTextColor() {
        return msgNumTextColor;
    }

    /**
     * May return either a color or an image address; the class does not mark which, so a caller
     * must tell them apart from the value itself.
     */
    public String getSettlementBgColor() {
        return settlementBgColor;
    }

    /**
     * Per the field note this one string may hold two values joined together rather than a single
     * color; it is returned as stored, and nothing here splits it.
     */
    public String getSettlementBgColor2() {
        return settlementBgColor2;
    }

    public String getSettlementBtnColor() {
        return settlementBtnColor;
    }

    public String getShopCartAddHide() {
        return shopCartAddHide;
    }

    public String getShopCartAddShow() {
        return shopCartAddShow;
    }

    public String getShopCartBack() {
        return shopCartBack;
    }

    public String getShopCartImg() {
        return shopCartImg;
    }

    public String getShopCartMessageImg() {
        return shopCartMessageImg;
    }

    public String getShopCartTextColor() {
        return shopCartTextColor;
    }

    /**
     * A String, not a boolean, because it has three documented states (undefined, 1 and 0), so
     * compare it as text.
     */
    public String getShopCartTextFlag() {
        return shopCartTextFlag;
    }

    /**
     * Per the field note the same color serves checked and unchecked states, with the difference
     * in transparency; this getter returns only the one raw string.
     */
    public String getSkuBtnAdd() {
        return skuBtnAdd;
    }

    public String getSkuBtnCut() {
        return skuBtnCut;
    }

    public String getSkuBtnTitle() {
        return skuBtnTitle;
    }

    /**
     * False by default, which per the field note means the white status bar color until a value is
     * set.
     */
    public boolean isShopCartStatusBarFlag() {
        return shopCartStatusBarFlag;
    }

    public void setMsgNumColor(String msgNumColor) {
        this.msgNumColor = msgNumColor;
    }

    public void setMsgNumTextColor(String msgNumTextColor) {
        this.msgNumTextColor = msgNumTextColor;
    }

    public void setSettlementBgColor(String settlementBgColor) {
        this.settlementBgColor = settlementBgColor;
    }

    public void setSettlementBgColor2(String settlementBgColor2) {
        this.settlementBgColor2 = settlementBgColor2;
    }

    public void setSettlementBtnColor(String settlementBtnColor) {
        this.settlementBtnColor = settlementBtnColor;
    }

    public void setShopCartAddHide(String shopCartAddHide) {
        this.shopCartAddHide = shopCartAddHide;
    }

    public void setShopCartAddShow(String shopCartAddShow) {
        this.shopCartAddShow = shopCartAddShow;
    }

    public void setShopCartBack(String shopCartBack) {
        this.shopCartBack = shopCartBack;
    }

    public void setShopCartImg(String shopCartImg) {
        this.shopCartImg = shopCartImg;
    }

    public void setShopCartMessageImg(String shopCartMessageImg) {
        this.shopCartMessageImg = shopCartMessageImg;
    }

    public void setShopCartStatusBarFlag(boolean shopCartStatusBarFlag) {
        this.shopCartStatusBarFlag = shopCartStatusBarFlag;
    }

    public void setShopCartTextColor(String shopCartTextColor) {
        this.shopCartTextColor = shopCartTextColor;
    }

    public void setShopCartTextFlag(String shopCartTextFlag) {
        this.shopCartTextFlag = shopCartTextFlag;
    }

    public void setSkuBtnAdd(String skuBtnAdd) {
        this.skuBtnAdd = skuBtnAdd;
    }

    public void setSkuBtnCut(String skuBtnCut) {
        this.skuBtnCut = skuBtnCut;
    }

    public void setSkuBtnTitle(String skuBtnTitle) {
        this.skuBtnTitle = skuBtnTitle;
    }
}
