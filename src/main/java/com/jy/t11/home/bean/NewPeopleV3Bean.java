/*
 * Describes one new-user purchase entry. fastjson maps each JSON key named in @JSONField onto its
 * public field and nests coupon and SKU items into the two lists at the end.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

import java.util.ArrayList;

/**
 * 一元购 - 0元新人购
 */
public class NewPeopleV3Bean extends Bean {
    @JSONField(name = "channel")
    public int channel;
    @JSONField(name = "desc")
    public String desc;
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "locationId")
    public int locationId;
    @JSONField(name = "name")
    public int name;
    @JSONField(name = "status")
    public int status;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "imgUrl")
    public String imgUrl;
    @JSONField(name = "targetType")
    public int targetType;
    @JSONField(name = "storeId")
    public int storeId;
    /**
     * targetIds and targetIdsExt arrive as single strings; this class does not split them into
     * separate ids.
     */
    @JSONField(name = "targetIds")
    public String targetIds;
    @JSONField(name = "topImg")
    public String topImg;
    @JSONField(name = "targetIdsExt")
    public String targetIdsExt;
    @JSONField(name = "showFlag")
    public int showFlag;
    @JSONField(name = "imgType")
    public int imgType;
    @JSONField(name = "linkType")
    public int linkType;

    /**
     * The JSON keys couponResDtos and skuResDtos fill these lists; when a key is absent, its list
     * stays null rather than empty.
     */
    @JSONField(name = "couponResDtos")
    public ArrayList<NewPeopleV3CouponBean> mCouponResList;
    @JSONField(name = "skuResDtos")
    public ArrayList<NewPeopleV3SkuBean> mSkuResList;
}
