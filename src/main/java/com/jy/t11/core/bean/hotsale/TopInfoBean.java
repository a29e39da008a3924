/*
 * Holds the top-area data of a hot-sale page: share text and images, titles in two languages,
 * label images, a plain image, a share URL and a pin flag. Each accessor reads or writes one
 * field, with no checks or fallbacks.
 */
package com.jy.t11.core.bean.hotsale;

import com.jy.t11.core.bean.Bean;

public class TopInfoBean extends Bean {
    //文案
    private String bdShareDoc;
    private String bdTitleCn;
    private String bdTitleEn;
    //右上角图标
    private String bdTopLabelImg;
    /**
     * Separate from shareImg, labelImg and bdTopLabelImg; no value here falls back from one to
     * another.
     */
    private String imgUrl;
    //是否置顶，默认不置顶
    private boolean isTopSpot;
    //闪购或者爆品的标签
    private String labelImg;
    //二维码分享图标
    private String shareImg;
    private String twoCodeShareUrl;

    public String getBdShareDoc() {
        return bdShareDoc;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLabelImg() {
        return labelImg;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getTwoCodeShareUrl() {
        return twoCodeShareUrl;
    }

    /**
     * Under JavaBean naming, isTopSpot and setTopSpot make introspection-based tools see a
     * property named topSpot, not isTopSpot. Renaming the field alone does not change that
     * property name.
     */
    public boolean isTopSpot() {
        return isTopSpot;
    }

    public void setBdShareDoc(String bdShareDoc) {
        this.bdShareDoc = bdShareDoc;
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

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLabelImg(String labelImg) {
        this.labelImg = labelImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    /**
     * No this. prefix is needed because the parameter name topSpot differs from the field name
     * isTopSpot.
     */
    public void setTopSpot(boolean topSpot) {
        isTopSpot = topSpot;
    }

    public void setTwoCodeShareUrl(String twoCodeShareUrl) {
        this.twoCodeShareUrl = twoCodeShareUrl;
    }
}
