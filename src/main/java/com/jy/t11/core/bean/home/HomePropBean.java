/*
 * Gathers per-page property groups (business, cart, category, home and bottom menu), each as its
 * own object, together with a privacy policy string, a video address and a contactDelivery flag.
 * Each group is read through its getter and may be null until set, and nothing here fills in
 * defaults.
 */
package com.jy.t11.core.bean.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class HomePropBean extends Bean {

    /**
     * 业务类属性
     */
    private ProdResBean pagePropsBusinessResDto;

    /**
     * 购物车属性
     */
    private CartResBean pagePropsCartResDto;

    /**
     * 分类属性
     */
    private CateResBean pagePropsCategoryResDto;

    /**
     * 首页属性
     */
    private HomeResBean pagePropsHomeResDto;

    /**
     * 底部菜单属性
     */
    private TabResBean pagePropsMenuResDto;


    /**
     * Bound to the key privacy_policy, so renaming the field leaves the JSON key unchanged.
     */
    @JSONField(name = "privacy_policy")
    private String privacyPolicy;

    //视频地址
    @JSONField(name = "video_url")
    private String videoUrl;

    /**
     * False until set; unlike privacyPolicy and videoUrl it has no JSONField, so its key is its
     * own name.
     */
    private boolean contactDelivery;

    public ProdResBean getPagePropsBusinessResDto() {
        return pagePropsBusinessResDto;
    }

    /**
     * Returns the CartResBean, which extends BaseEvent, so the cart group can also be used as a
     * BaseEvent.
     */
    public CartResBean getPagePropsCartResDto() {
        return pagePropsCartResDto;
    }

    public CateResBean getPagePropsCategoryResDto() {
        return pagePropsCategoryResDto;
    }

    public HomeResBean getPagePropsHomeResDto() {
        return pagePropsHomeResDto;
    }

    public TabResBean getPagePropsMenuResDto() {
        return pagePropsMenuResDto;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isContactDelivery() {
        return contactDelivery;
    }

    public void setContactDelivery(boolean contactDelivery) {
        this.contactDelivery = contactDelivery;
    }

    public void setPagePropsBusinessResDto(ProdResBean pagePropsBusinessResDto) {
        this.pagePropsBusinessResDto = pagePropsBusinessResDto;
    }

    public void setPagePropsCartResDto(CartResBean pagePropsCartResDto) {
        this.pagePropsCartResDto = pagePropsCartResDto;
    }

    public void setPagePropsCategoryResDto(CateResBean pagePropsCategoryResDto) {
        this.pagePropsCategoryResDto = pagePropsCategoryResDto;
    }

    public void setPagePropsHomeResDto(HomeResBean pagePropsHomeResDto) {
        this.pagePropsHomeResDto = pagePropsHomeResDto;
    }

    public void setPagePropsMenuResDto(TabResBean pagePropsMenuResDto) {
        this.pagePropsMenuResDto = pagePropsMenuResDto;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
