/*
 * Order type codes grouped into numeric bands. POS orders use 1 to 4, and online normal, group,
 * flash-sale, presale and cycle-purchase orders use 10 to 42. Gift cards and membership use 50 to
 * 53, scan-to-order uses 59 to 66, store operations and self pickup use 70 to 90, and delivery
 * platforms, bulk and community group buys use 100 to 131. Cloud and cross-border use 150 and 151,
 * and merchant and supplier orders use 200 to 300. Only the code is stored.
 */
package com.jy.t11.core.enums;

public enum OrderType {

    /**
     * POS普通订单
     */
    POS(1, "POS普通订单"),

    /**
     * 代客加工订单
     */
    VALET_PROCESS(3, "代客加工订单"),

    /**
     * 自助/人工POS线上支付订单
     */
    POS_PAYMENT_ONLINE(4, "自助/人工POS线上支付订单"),

    /**
     * 线上普通订单
     */
    NORMAL(10, "线上普通订单"),

    /**
     * 团购订单
     */
    GROUP(20, "团购订单"),

    /**
     * 秒杀订单
     */
    SECOND_KILL(30, "秒杀订单"),

    /**
     * 预售订单
     */
    PRE_SALE(40, "预售订单"),

    /**
     * 周期购订单
     */
    CYCLE_ORDER(41, "周期购订单"),

    /**
     * 周期购预订单
     */
    CYCLE_PRE_SALE_ORDER(42, "周期购预订单"),

    /**
     * 礼品卡(虚拟卡)订单
     */
    GIFT_VIRTUAL_CARD(50, "礼品卡(虚拟卡)订单"),
    /**
     * Codes 50 to 53 cover virtual and physical gift cards plus paid and gifted plus memberships.
     */
    GIFT_CARD(51, "礼品卡(实体)订单"),
    PLUS_MEMBER(52, "plus会员"),
    PLUS_GIVE(53, "plus赠送会员"),

    /**
     * 扫码点餐服务类
     */
    SCAN_CATER_PAY_LATER(59, "扫码点餐订单(先吃后付)"),
    /**
     * Code 59 is the pay-after-eating variant. Codes 61 to 66 are quick-order, custom and
     * local-snack variants.
     */
    SCAN_CATER(60, "扫码点餐订单"),

    /**
     * 扫码快捷订单类
     */
    SCAN_CATER_FAST(61, "扫码快捷订单（煎饼、水吧）"),
    SCAN_OUT_FAST(62, "扫码快捷订单（棕榈泉饮料）"),
    SCAN_MEAT_TO_B(63, "扫码快捷订单（肉品ToB）"),
    SCAN_3PL_DELIVERY(64, "扫码快捷订单（3PL全国配）"),
    SCAN_PRIVTE_CUSTOM(65, "餐饮私人定制订单"),
    SCAN_CATER_LOCAL_SNACKS(66, "扫码点餐订单（风味小吃）"),

    /**
     * 门店运营类
     */
    STORE_ACTIVITY(70, "门店活动订单"),
    MEMBERSHIP_FEE(80, "会员费订单"),

    /**
     * 用户自提订单
     */
    SELF_PICKUP(90, "用户自提订单"),

    /**
     * 美团外卖服务类
     */
    MEITUAN_CATER(100, "美团餐饮订单"),
    MEITUAN_SHANGOU(101, "美团闪购订单"),
    BULK_BUY(110, "大宗团购订单"),

    /**
     * 社区团服务类型
     */
    ASSOCIATION(120, "社区团订单/邻里购"),
    ASSOCIATION_FLASH_SALE(121, "社区闪购/秒杀订单"),

    /**
     * 饿了么订单
     */
    ELEME(131, "饿了么订单"),

    /**
     * 云超服务类型
     */
    CLOUD(150, "云超订单"),
    CROSS(151, "跨境购"),

    /**
     * 商家/门店配送
     */
    MERCHANT_NORMAL(200, "商家普通订单"),
    MERCHANT_SELF_PICKUP(201, "商家自提订单"),

    /**
     * 猫超订单
     */
    SUPPLIER_MC(300, "猫超订单");

    /**
     * Boxed Integer: comparing two codes with == compares references, so use equals or unbox to
     * int.
     */
    public Integer code;

    OrderType(Integer code, String name) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
