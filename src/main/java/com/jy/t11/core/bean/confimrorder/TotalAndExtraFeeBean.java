/*
 * Holds the totals section of an order confirmation as plain get/set fields, with one nested
 * static class per sub-object. The outer object groups four parts: a list of extra-charge rows, a
 * pay price block, a coupon wrapper and a freight tip. Most parts repeat one row shape: a name
 * (areaName), a display value (areaValue) and a list of text items (areaText). The samples in the
 * class comments show money and points arriving as preformatted strings rather than numbers.
 * Nothing is computed here, and every field stays null until a setter fills it.
 */
package com.jy.t11.core.bean.confimrorder;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.CartCouponWrapBean;

import java.util.List;

public class TotalAndExtraFeeBean extends Bean {
    //订单额外费用实体
    private List<AdditionalChargeBean> additionalCharge;

    //1.商品总金额  2.优惠总金额（商品优惠总计 + 订单运费券优惠）
    private PayPriceBean payPrice;

    //1.扣积分  2.优惠券
    private CartCouponWrapBean coupon;

    //订单运费提示
    private OrderFreightTipBean orderFreightTip;

    public List<AdditionalChargeBean> getAdditionalCharge() {
        return additionalCharge;
    }

    public CartCouponWrapBean getCoupon() {
        return coupon;
    }

    public OrderFreightTipBean getOrderFreightTip() {
        return orderFreightTip;
    }

    public PayPriceBean getPayPrice() {
        return payPrice;
    }

    public void setAdditionalCharge(List<AdditionalChargeBean> additionalCharge) {
        this.additionalCharge = additionalCharge;
    }

    public void setCoupon(CartCouponWrapBean coupon) {
        this.coupon = coupon;
    }

    public void setOrderFreightTip(OrderFreightTipBean orderFreightTip) {
        this.orderFreightTip = orderFreightTip;
    }

    public void setPayPrice(PayPriceBean payPrice) {
        this.payPrice = payPrice;
    }

    /**
     * 额外费用对象*/
    public static class AdditionalChargeBean {
        /**
         * areaName, areaValue and areaText make up the row itself; areaDetail nests a titled
         * breakdown with one total line and a list of item lines. Unlike the outer class, this and
         * the other nested holders do not extend Bean.
         */
        private AreaDetailBean areaDetail;
        private String areaName;
        /**
         * Typed to AreaTextBeanXXXX, which is the only text-item class in this file that has a
         * color field as well as text.
         */
        private List<AreaTextBeanXXXX> areaText;
        /**
         * A display string, not a number; the samples show values such as +11积分 that already
         * include their unit.
         */
        private String areaValue;
        private String code;

        public AreaDetailBean getAreaDetail() {
            return areaDetail;
        }

        public String getAreaName() {
            return areaName;
        }

        public List<AreaTextBeanXXXX> getAreaText() {
            return areaText;
        }

        public String getAreaValue() {
            return areaValue;
        }

        public String getCode() {
            return code;
        }

        public void setAreaDetail(AreaDetailBean areaDetail) {
            this.areaDetail = areaDetail;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setAreaText(List<AreaTextBeanXXXX> areaText) {
            this.areaText = areaText;
        }

        public void setAreaValue(String areaValue) {
            this.areaValue = areaValue;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * color holds a hex color string, as in the sample, and text is free text; both are null
         * until set.
         */
        public static class AreaTextBeanXXXX {
            /**
             * color : #FFCB00
             * text : 多送10积分
             */

            private String color;
            private String text;

            public String getColor() {
                return color;
            }

            public String getText() {
                return text;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setText(String text) {
                this.text = text;
            }
        }

        /**
         * Expanded breakdown for one charge: title heads it, total is a single summary row, and
         * list holds the item rows in list order.
         */
        public static class AreaDetailBean {
            /**
             * list : [{"areaName":"积分赠送(20%)","areaText":[],"areaValue":"+12积分","remark":"线上订单预估赠送：线上交易的20%是基础赠送积分，超出部分享不到赠送积分。"},{"areaName":"预估多送积分","areaText":[{"text":"购买优品积分商品，赠送其商品标注积分。"}],"areaValue":"+20积分","remark":""},{"areaName":"实际赠送积分","areaText":[{"text":"以用户实际购买的商品总金额/30，向下取整数计算。看一下金额低于30的情况就是0.x能不能四舍五入"}],"areaValue":"+11积分","remark":""},{"areaName":"运费券去除部分（处于红色）当前使用量/当前拥有量（处于黑色）","areaText":[],"areaValue":"当前是180+10","remark":""},{"areaName":"12312/123123（处于红色)当前使用量/当前拥有量（处于黑色）","areaText":[],"areaValue":"1231231232131","remark":""}]
             * title : 积分赠送(20%)
             * total : {"areaName":"积分赠送","areaText":[],"areaValue":"+11积分"}
             */

            private String title;
            /**
             * Same row shape as a ListBean without remark; the sample shows its areaText may
             * arrive as an empty list rather than null.
             */
            private TotalBean total;
            /**
             * May be null when absent or empty in some payloads; each ListBean row can carry a
             * remark that the total row has no field for.
             */
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public TotalBean getTotal() {
                return total;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotal(TotalBean total) {
                this.total = total;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class TotalBean {
                /**
                 * areaName : 积分赠送
                 * areaText : []
                 * areaValue : +11积分
                 */

                private String areaName;
                private String areaValue;
                /**
                 * Typed to AreaTextBeanXX, a separate class from the item rows' AreaTextBeanXXX
                 * even though both hold only text, so the two lists can't be assigned to each
                 * other.
                 */
                private List<AreaTextBeanXX> areaText;

                public String getAreaName() {
                    return areaName;
                }

                public String getAreaValue() {
                    return areaValue;
                }

                public List<AreaTextBeanXX> getAreaText() {
                    return areaText;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public void setAreaValue(String areaValue) {
                    this.areaValue = areaValue;
                }

                public void setAreaText(List<AreaTextBeanXX> areaText) {
                    this.areaText = areaText;
                }

                public static class AreaTextBeanXX {
                    /**
                     * text : 以用户实际购买的商品总金额/30，向下取整数计算。看一下金额低于30的情况就是0.x能不能四舍五入
                     */

                    private String text;

                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }
                }
            }

            /**
             * One breakdown line; remark carries longer explanatory text kept apart from areaText,
             * and the samples show it may be an empty string.
             */
            public static class ListBean {
                /**
                 * areaName : 积分赠送(20%)
                 * areaText : []
                 * areaValue : +12积分
                 * remark : 线上订单预估赠送：线上交易的20%是基础赠送积分，超出部分享不到赠送积分。
                 */

                private String areaName;
                private String areaValue;
                private String remark;
                private List<AreaTextBeanXXX> areaText;

                public String getAreaName() {
                    return areaName;
                }

                public String getAreaValue() {
                    return areaValue;
                }

                public String getRemark() {
                    return remark;
                }

                public List<AreaTextBeanXXX> getAreaText() {
                    return areaText;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public void setAreaValue(String areaValue) {
                    this.areaValue = areaValue;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setAreaText(List<AreaTextBeanXXX> areaText) {
                    this.areaText = areaText;
                }
                public static class AreaTextBeanXXX {
                    /**
                     * text : 购买优品积分商品，赠送其商品标注积分。
                     */

                    private String text;

                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }
                }
            }
        }
    }

    /**
     * 订单运费提示
     */
    public static class OrderFreightTipBean {

        /**
         * The freight tip has no areaName or areaValue, only this list of text items.
         */
        private List<AreaTextBeanX> areaText;

        public List<AreaTextBeanX> getAreaText() {
            return areaText;
        }

        public void setAreaText(List<AreaTextBeanX> areaText) {
            this.areaText = areaText;
        }

        /**
         * The sample lists a color key, but this class keeps only text.
         */
        public static class AreaTextBeanX {
            /**
             * color :
             * text : 未满50元需另付4.10运费
             */

            private String text;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }

    /**
     * Order total row: areaValue is the formatted total (sample ¥341元) and areaText carries
     * sub-lines such as the discount sum; amounts are text, so any arithmetic needs parsing first.
     */
    public static class PayPriceBean {

        /**
         * areaName : 订单总额
         * areaText : [{"color":"","text":"优惠合计：¥6"}]
         * areaValue : ¥341元
         */

        private String areaName;
        private String areaValue;
        private List<AreaTextBean> areaText;

        public String getAreaName() {
            return areaName;
        }

        public String getAreaValue() {
            return areaValue;
        }

        public List<AreaTextBean> getAreaText() {
            return areaText;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setAreaValue(String areaValue) {
            this.areaValue = areaValue;
        }

        public void setAreaText(List<AreaTextBean> areaText) {
            this.areaText = areaText;
        }

        /**
         * Holds only text; as in AreaTextBeanX, there is no field for a color.
         */
        public static class AreaTextBean {
            /**
             * color :
             * text : 优惠合计：¥6
             */

            private String text;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
