/*
 * Carries an image URL and an integer page props id as plain bean properties on top of the shared
 * Bean base type.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

public class CommunityBean extends Bean {
    private String imgUrl;
    private int pagePropsId;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getPagePropsId() {
        return pagePropsId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPagePropsId(int pagePropsId) {
        this.pagePropsId = pagePropsId;
    }
}
