/*
 * Holds one hot-sale banner on the home page: its images, Chinese and English titles, share text,
 * category, and the list of HotSaleProductBean items shown with it. Private fields sit behind
 * plain getters and setters that store and return values with no checks or derived values.
 * isNeedStartAnim is the exception: a public field with no accessors that callers read and write
 * directly.
 */
package com.jy.t11.core.bean.home;

import com.jy.t11.core.bean.Bean;

import java.util.List;

/**
 * 首页热卖bannerBean
 */
public class HotSaleBannerBean extends Bean {

    private String bdBanner;
    private String bdShareDoc;
    private String bdSquareImg;
    private String bdTitleCn;
    private String bdTitleEn;
    private String bdTopLabelImg;
    private String categoryTitle;
    private String id;
    private String name;
    /**
     * The list reference is stored and returned as is, not copied, so changes made to the list
     * from getSkuList show up in this bean; it is null when unset, not empty.
     */
    private List<HotSaleProductBean> skuList;
    /**
     * An int, so it reads as 0 when never set.
     */
    private int topCateId;
    /**
     * Under bean naming the accessors isTopSpot and setTopSpot expose this boolean as the property
     * topSpot.
     */
    private boolean isTopSpot;
    /**
     * Defaults to false and has no getter or setter, so only direct field access changes it.
     */
    public boolean isNeedStartAnim;

    public String getBdBanner() {
        return bdBanner;
    }

    public String getBdShareDoc() {
        return bdShareDoc;
    }

    public String getBdSquareImg() {
        return bdSquareImg;
    }

    public String getBdTitleCn() {
        return bdTitleCn;
    }

    public String getBdTitleEn() {
        return bdTitleEn;
    }

    public String getBdTopLabelImg() {
        return bdTopLabelImg;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<HotSaleProductBean> getSkuList() {
        return skuList;
    }

    public int getTopCateId() {
        return topCateId;
    }

    public boolean isTopSpot() {
        return isTopSpot;
    }

    public void setBdBanner(String bdBanner) {
        this.bdBanner = bdBanner;
    }

    public void setBdShareDoc(String bdShareDoc) {
        this.bdShareDoc = bdShareDoc;
    }

    public void setBdSquareImg(String bdSquareImg) {
        this.bdSquareImg = bdSquareImg;
    }

    public void setBdTitleCn(String bdTitleCn) {
        this.bdTitleCn = bdTitleCn;
    }

    public void setBdTitleEn(String bdTitleEn) {
        this.bdTitleEn = bdTitleEn;
    }

    public void setBdTopLabelImg(String bdTopLabelImg) {
        this.bdTopLabelImg = bdTopLabelImg;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSkuList(List<HotSaleProductBean> skuList) {
        this.skuList = skuList;
    }

    public void setTopCateId(int topCateId) {
        this.topCateId = topCateId;
    }

    public void setTopSpot(boolean topSpot) {
        isTopSpot = topSpot;
    }

}
