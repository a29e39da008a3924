package com.jy.t11.core.enums;

/**
 * 描述这个类的作用:页面类型
 **/

public enum  PageEnum {

    /**
     * app首页-信息流
     */
    HOME_FEEDS_PAGE,
    /**
     * 搜索-推荐页面
     */
    SEARCH_RECOMMAND,
    /**
     * 搜索-结果页面
     */
    SEARCH_GRID,
    /**
     * 购物车页面
     */
    CART_FRAGMENT,
    /**
     * 购物车-店铺列表
     */
    CART_ACT,
    /**
     * 订单详情
     */
    ORDER_DETAIL,

    /**
     * 足迹-商品
     */
    FOOT_MARKET,
    /**
     * 支付成功页面
     */
    PAY_SUCCESS,
    /**
     * 商品详情-更多推荐
     */
    PRODUCT_DETAIL_RECOMMAND,
    /**
     * 订单详情-更多推荐
     */
    ORDER_DETAIL_RECOMMAND,
    /**
     * 加购成功弹窗上的商品
     */
    PRODUCT_PROMT,
    /**
     * 更多大企业页面
     */
    BIG_BUSINESS,
    /**
     * 品牌商品页
     */
    CATEGORY_PRODUCT,
    /**
     * 小自提提货点来源
     */
    TAKE_SELF_SOURCE,
    /**
     * 相似商品页面
     */
    SIMILAR_PAGE,
    /**
     * 优惠券适用商品页面
     */
    COUPON_PRODUCT,

    /**
     * 购物车猜你想买
     */
    CART_BOUGHT,
    /**
     * 新版分类-门店
     */
    NEW_CATE_SHOP,
    /**
     * Pages are identified by constant alone. No codes are attached, so reordering or renaming
     * constants changes ordinal() and name().
     */
    TIMELY_ARRIVAL,
    /**
     * 及时达-小区门店
     */
    TIMELY_DELIVERY_STORES
}
