/*
 * Holds the category page's search-bar settings (a picture, an icon and a text color) behind
 * getters and setters, plus a status-bar flag.
 */
package com.jy.t11.core.bean.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.event.BaseEvent;

/**
 * Extends BaseEvent; the public boolean flag has no accessors and is bound to the key
 * categoryStatusBarColor, so the is prefix of the field name never appears in JSON.
 */
public class CateResBean extends BaseEvent {

    private String categorySearchPic;
    private String categorySearchIcon;
    private String categorySearchTextColor;

    @JSONField(name = "categoryStatusBarColor")
    public boolean isCategoryStatusBarColor;

    public String getCategorySearchIcon() {
        return categorySearchIcon;
    }

    public String getCategorySearchPic() {
        return categorySearchPic;
    }

    public String getCategorySearchTextColor() {
        return categorySearchTextColor;
    }

    public void setCategorySearchIcon(String categorySearchIcon) {
        this.categorySearchIcon = categorySearchIcon;
    }

    public void setCategorySearchPic(String categorySearchPic) {
        this.categorySearchPic = categorySearchPic;
    }

    public void setCategorySearchTextColor(String categorySearchTextColor) {
        this.categorySearchTextColor = categorySearchTextColor;
    }
}
