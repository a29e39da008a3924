/*
 * Describes promotion detail for a price: an outer price plus a list of PromtListBean entries,
 * each of which may carry CartCouponBean coupons and a list of GiftListBean gifts. Data moves only
 * through getters and setters that assign fields directly, with lists kept as the given references
 * and left null until set. Nothing here links the outer price to the gift prices or checks the
 * contents of any list.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.aservice.cart.CartCouponBean;
import com.jy.t11.core.bean.Bean;

import java.util.List;

public class PromtDetailBean extends Bean {

    private double price;
    /**
     * Null until setPromtList runs, so callers iterating it need a null check.
     */
    private List<PromtListBean> promtList;

    public double getPrice() {
        return price;
    }

    public List<PromtListBean> getPromtList() {
        return promtList;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPromtList(List<PromtListBean> promtList) {
        this.promtList = promtList;
    }

    /**
     * Static nested class, so it can be created without an outer PromtDetailBean instance.
     */
    public static class PromtListBean extends Bean {
        private String adword;
        /**
         * Coupon and gift lists are both null until set, and either may be empty; nothing here
         * requires a promotion entry to have one or the other.
         */
        private List<CartCouponBean> couponDtos;
        private List<GiftListBean> giftList;
        /**
         * interestsFlag and memberInterestsId are public while the other fields are private, so
         * these two can also be written directly, skipping their setters.
         */
        public int interestsFlag;
        private String label;
        public long memberInterestsId;
        private int promtId;
        private int type;
        /**
         * An int with no lower bound enforced; setUserLimitCount stores zero or negative values as
         * given.
         */
        private int userLimitCount;

        public String getAdword() {
            return adword;
        }

        public List<CartCouponBean> getCouponDtos() {
            return couponDtos;
        }

        public List<GiftListBean> getGiftList() {
            return giftList;
        }

        public int getInterestsFlag() {
            return interestsFlag;
        }

        public String getLabel() {
            return label;
        }

        public long getMemberInterestsId() {
            return memberInterestsId;
        }

        public int getPromtId() {
            return promtId;
        }

        public int getType() {
            return type;
        }

        public int getUserLimitCount() {
            return userLimitCount;
        }

        public void setAdword(String adword) {
            this.adword = adword;
        }

        public void setCouponDtos(List<CartCouponBean> couponDtos) {
            this.couponDtos = couponDtos;
        }

        public void setGiftList(List<GiftListBean> giftList) {
            this.giftList = giftList;
        }

        public void setInterestsFlag(int interestsFlag) {
            this.interestsFlag = interestsFlag;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setMemberInterestsId(long memberInterestsId) {
            this.memberInterestsId = memberInterestsId;
        }

        public void setPromtId(int promtId) {
            this.promtId = promtId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserLimitCount(int userLimitCount) {
            this.userLimitCount = userLimitCount;
        }

        /**
         * Also static, so each gift is built on its own and holds no reference to the
         * PromtListBean that lists it.
         */
        public static class GiftListBean extends Bean {

            private boolean hasMore;
            private long id;
            private String img;
            /**
             * Its getter is isIsHave and its setter setIsHave, so bean tools that derive names
             * from accessors see the property as isHave.
             */
            private boolean isHave;
            private String name;
            private double price;

            public long getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            /**
             * Boolean accessors use the is prefix, so hasMore is read through isHasMore rather
             * than a get method.
             */
            public boolean isHasMore() {
                return hasMore;
            }

            public boolean isIsHave() {
                return isHave;
            }

            public void setHasMore(boolean hasMore) {
                this.hasMore = hasMore;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setIsHave(boolean isHave) {
                this.isHave = isHave;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(double price) {
                this.price = price;
            }
        }
    }
}
