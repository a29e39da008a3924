/*
 * Describes one hot-sale category: a banner, titles in two languages, several images, a label, a
 * display name, a sale count and a list of HotSaleBannerBean entries. Every method is a plain
 * getter or setter over one field, with no validation.
 */
package com.jy.t11.core.bean.hotsale;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.home.HotSaleBannerBean;

import java.util.List;

public class HotSaleCateBean extends Bean {
    private String bdBanner;
    /**
     * Held by reference; the setter stores the caller's list without copying, so later changes to
     * that list show through here.
     */
    private List<HotSaleBannerBean> bdList;
    private String bdSquareImg;
    private String bdTitleCn;
    private String bdTitleEn;
    //爆品type
    private String categoryId;
    /**
     * id and categoryId are separate string fields, and nothing here links or compares them.
     */
    private String id;
    private String labelImg;

    /**
     * Kept apart from labelImg and bdSquareImg; the class never falls back from one image to
     * another.
     */
    private String cateImg;
    //分类文案
    private String name;
    /**
     * An int, so an unset count reads as 0, the same as an explicit zero.
     */
    private int saleMount;

    public String getBdBanner() {
        return bdBanner;
    }

    public List<HotSaleBannerBean> getBdList() {
        return bdList;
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

    public String getCateImg() {
        return cateImg;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getId() {
        return id;
    }

    public String getLabelImg() {
        return labelImg;
    }

    public String getName() {
        return name;
    }

    public int getSaleMount() {
        return saleMount;
    }

    public void setBdBanner(String bdBanner) {
        this.bdBanner = bdBanner;
    }

    public void setBdList(List<HotSaleBannerBean> bdList) {
        this.bdList = bdList;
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

    public void setCateImg(String cateImg) {
        this.cateImg = cateImg;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabelImg(String labelImg) {
        this.labelImg = labelImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaleMount(int saleMount) {
        this.saleMount = saleMount;
    }
}
