/*
 * Carries only the image address the page passes; it is null when the call leaves it out.
 */
package com.jy.t11.core.bean.sku;

import com.jy.t11.core.bean.Bean;

/**
 * Data of the H5 "save image" call.
 */
public class JsSaveImageBean extends Bean {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
