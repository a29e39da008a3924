/*
 * Carries eight string values for a tab bar: one Show and one Hide value for each of four tabs
 * (category, home, my and shop cart). It extends BaseEvent rather than the Bean base used by the
 * other holders. Each accessor only reads or writes its field, with no defaults or checks.
 */
package com.jy.t11.core.bean.home;

import com.jy.t11.core.event.BaseEvent;

public class TabResBean extends BaseEvent {
    /**
     * Unset values stay null, so callers that pick a tab's Show or Hide value must handle a
     * missing one.
     */
    private String categoryBtnHide;
    private String categoryBtnShow;
    private String homeBtnHide;
    private String homeBtnShow;
    private String myBtnHide;
    private String myBtnShow;
    private String shopCartBtnHide;
    private String shopCartBtnShow;

    public String getCategoryBtnHide() {
        return categoryBtnHide;
    }

    public String getCategoryBtnShow() {
        return categoryBtnShow;
    }

    public String getHomeBtnHide() {
        return homeBtnHide;
    }

    public String getHomeBtnShow() {
        return homeBtnShow;
    }

    public String getMyBtnHide() {
        return myBtnHide;
    }

    public String getMyBtnShow() {
        return myBtnShow;
    }

    public String getShopCartBtnHide() {
        return shopCartBtnHide;
    }

    public String getShopCartBtnShow() {
        return shopCartBtnShow;
    }

    /**
     * Setters are independent, so a tab can end up with only one of its two values set.
     */
    public void setCategoryBtnHide(String categoryBtnHide) {
        this.categoryBtnHide = categoryBtnHide;
    }

    public void setCategoryBtnShow(String categoryBtnShow) {
        this.categoryBtnShow = categoryBtnShow;
    }

    public void setHomeBtnHide(String homeBtnHide) {
        this.homeBtnHide = homeBtnHide;
    }

    public void setHomeBtnShow(String homeBtnShow) {
        this.homeBtnShow = homeBtnShow;
    }

    public void setMyBtnHide(String myBtnHide) {
        this.myBtnHide = myBtnHide;
    }

    public void setMyBtnShow(String myBtnShow) {
        this.myBtnShow = myBtnShow;
    }

    public void setShopCartBtnHide(String shopCartBtnHide) {
        this.shopCartBtnHide = shopCartBtnHide;
    }

    public void setShopCartBtnShow(String shopCartBtnShow) {
        this.shopCartBtnShow = shopCartBtnShow;
    }

}
