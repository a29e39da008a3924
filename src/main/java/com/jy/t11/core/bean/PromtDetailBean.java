/*
 * Holds promotion details for one SKU: points text, label icon and words, price, share link,
 * stackable coupons and a list of promotion entries. The nested classes form a tree, with
 * PromtDetailBean holding promtList entries of PromtListBean, each of which holds couponDtos and a
 * giftList of GiftListBean. Three public fields are bound to differently named JSON keys through
 * fastjson annotations. Only getters and setters are present, with no checks or computation.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.aservice.cart.CartCouponBean;

import java.util.List;

public class PromtDetailBean extends Bean{
    private String pointsDesc;
    /**
     * points and pointsType are Strings, so their text is kept as given and not parsed.
     */
    private String points;
    private String labelIcon;
    private List<String> labelWords;
    private String pointsType;
    private List<PromtListBean> promtList;
    /**
     * Primitive, so it reads 0.0 when no price was set.
     */
    private double price;
    private String skuShareUrl;//	sku分享汇码链接地址
    private List<CouponBean> couponList;//	可叠加的优惠券列表

    @JSONField(name = "priceType")
    public int mPriceType;
    @JSONField(name = "memberPrice")
    public String mMemberPrice;

    /**
     * The JSON key saleNum30D maps to mMthSaleMountStr and arrives as a String, so callers must
     * parse it before doing any arithmetic on it.
     */
    @JSONField(name = "saleNum30D")
    public String mMthSaleMountStr;

    public String getPointsDesc() {
        return pointsDesc;
    }

    public void setPointsDesc(String pointsDesc) {
        this.pointsDesc = pointsDesc;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPointsType() {
        return pointsType;
    }

    public void setPointsType(String pointsType) {
        this.pointsType = pointsType;
    }

    public List<PromtListBean> getPromtList() {
        return promtList;
    }

    public void setPromtList(List<PromtListBean> promtList) {
        this.promtList = promtList;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getLabelIcon() {
        return labelIcon;
    }

    public void setLabelIcon(String labelIcon) {
        this.labelIcon = labelIcon;
    }

    public List<String> getLabelWords() {
        return labelWords;
    }

    public void setLabelWords(List<String> labelWords) {
        this.labelWords = labelWords;
    }

    public String getSkuShareUrl() {
        return skuShareUrl;
    }

    public void setSkuShareUrl(String skuShareUrl) {
        this.skuShareUrl = skuShareUrl;
    }

    public List<CouponBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * Static nested, so each list element is constructed without an enclosing PromtDetailBean
     * instance.
     */
    public static class PromtListBean extends Bean{

        private String adword;//自定义活动内容(string,optional),
        private String label;//自定义活动标签(string,optional),
        /**
         * promtId is an int while memberInterestsId below is a long, so the two ids have different
         * ranges.
         */
        private int promtId;//活动Id
        private int type;
        /**
         * The coupon type is CartCouponBean, unlike the outer couponList, which uses CouponBean.
         */
        private List<CartCouponBean> couponDtos;//参加活动后能领取到的优惠券
        private List<GiftListBean> giftList;//赠品列表
        /**
         * interestsFlag and memberInterestsId are public and also have accessors, so both paths
         * hit the same field.
         */
        public int interestsFlag;
        public long memberInterestsId;
        private int userLimitCount;//用户购买最大数量(Int32,optional)

        public int getUserLimitCount() {
            return userLimitCount;
        }

        public void setUserLimitCount(int userLimitCount) {
            this.userLimitCount = userLimitCount;
        }

        public String getAdword() {
            return adword;
        }

        public void setAdword(String adword) {
            this.adword = adword;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getPromtId() {
            return promtId;
        }

        public void setPromtId(int promtId) {
            this.promtId = promtId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<CartCouponBean> getCouponDtos() {
            return couponDtos;
        }

        public void setCouponDtos(List<CartCouponBean> couponDtos) {
            this.couponDtos = couponDtos;
        }

        public List<GiftListBean> getGiftList() {
            return giftList;
        }

        public void setGiftList(List<GiftListBean> giftList) {
            this.giftList = giftList;
        }

        public int getInterestsFlag() {
            return interestsFlag;
        }

        public void setInterestsFlag(int interestsFlag) {
            this.interestsFlag = interestsFlag;
        }

        public long getMemberInterestsId() {
            return memberInterestsId;
        }

        public void setMemberInterestsId(long memberInterestsId) {
            this.memberInterestsId = memberInterestsId;
        }

        /**
         * One gift item inside a promotion entry, nested one level below PromtListBean.
         */
        public static class GiftListBean extends Bean{
            private long id;
            private String img;
            private String name;
            private double price;
            /**
             * The accessors are isIsHave and setIsHave, so the bean property is named isHave;
             * renaming them changes that property name.
             */
            private boolean isHave;
            private boolean hasMore;//是否还有更多优惠活动

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public boolean isIsHave() {
                return isHave;
            }

            /**
             * The parameter name differs from the field, so no this prefix is needed.
             */
            public void setIsHave(boolean have) {
                isHave = have;
            }

            public boolean isHasMore() {
                return hasMore;
            }

            public void setHasMore(boolean hasMore) {
                this.hasMore = hasMore;
            }
        }

    }
}
