/*
 * Holds the card and coupon data of one response. Most fields are private with accessors; vipType,
 * vipLevel and vipOpenTips are public and bound by @JSONField. couponNum, giftCardNum and totalNum
 * are stored on their own, and nothing here keeps them equal to the list sizes or makes totalNum
 * their sum.
 */
package com.jy.t11.my.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.CouponBean;

import java.util.List;

public class CardResBean extends Bean {


    private int couponCenterId;

    private List<CouponBean> couponList;

    private int couponNum;

    /**
     * Gift cards arrive as a list of GiftPacketBean, while payVipCards and vipCardDetail each hold
     * a single VipCardBean.
     */
    private List<GiftPacketBean> giftCardList;

    private int giftCardNum;

    private VipCardBean payVipCards;

    private int totalNum;

    private VipCardBean vipCardDetail;

    /**
     * vipType:会员有效期状态 0-未开通、-1-未到开通时间、1-未到开通时间 2-开通未过期、-2-已到期
     * */
    @JSONField(name = "vipType")
    public int vipType;
    /**
     * 	vipLevel:会员等级
     * */
    @JSONField(name = "vipLevel")
    public int vipLevel;
    /**
     * vipOpenTips:开通提示
     * */
    @JSONField(name = "vipOpenTips")
    public String vipOpenTips;

    public int getCouponCenterId() {
        return couponCenterId;
    }

    public void setCouponCenterId(int couponCenterId) {
        this.couponCenterId = couponCenterId;
    }

    public List<CouponBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponBean> couponList) {
        this.couponList = couponList;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public List<GiftPacketBean> getGiftCardList() {
        return giftCardList;
    }

    public void setGiftCardList(List<GiftPacketBean> giftCardList) {
        this.giftCardList = giftCardList;
    }

    public int getGiftCardNum() {
        return giftCardNum;
    }

    public void setGiftCardNum(int giftCardNum) {
        this.giftCardNum = giftCardNum;
    }

    public VipCardBean getPayVipCards() {
        return payVipCards;
    }

    public void setPayVipCards(VipCardBean payVipCards) {
        this.payVipCards = payVipCards;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public VipCardBean getVipCardDetail() {
        return vipCardDetail;
    }

    public void setVipCardDetail(VipCardBean vipCardDetail) {
        this.vipCardDetail = vipCardDetail;
    }
}
