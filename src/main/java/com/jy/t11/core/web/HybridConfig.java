/*
 * Holds the H5 page addresses the app opens, each built by concatenating H5_BASE_URL with the
 * PAGES or SHARE prefix. Because these static final fields are computed from an ApiManager call,
 * they are evaluated once, when the class first initialises; a host change made afterwards is
 * reflected in none of them. The plain literal paths (TOPIC_PATH and the service-notice paths) are
 * compile-time constants and are copied into callers. The lower-case fields at the end are aliases
 * holding the same strings as the constants they name, so each follows that constant's append
 * rule.
 */
package com.jy.t11.core.web;

import com.jy.t11.core.manager.ApiManager;

/**
 * H5 pages the app opens in CommonWebActivity. All live on the app's H5 host
 * (ApiManager#getH5Url); callers append the values, so a URL that ends with "=" or "/" expects
 * its first value right after it, and the rest as "&name=value".
 */
public class HybridConfig {

    /** The H5 host, e.g. "https://h.shop.example/"; DynamicJump appends relative links to it. */
    public static final String H5_BASE_URL = ApiManager.getInstance().getH5Url();

    /** H5 pages of the app (the "gzh" front end). */
    public static final String PAGES = H5_BASE_URL + "gzh/pages/";
    /** H5 pages meant to be shared outside the app. */
    public static final String SHARE = H5_BASE_URL + "gzh/share/";

    /************ 专题 / 活动 ************/
    /** Topic path, relative to H5_BASE_URL (for DynamicJump.buildWebUrl). */
    public static final String TOPIC_PATH = "gzh/pages/topic/index";
    /** 专题页; query id, locationId. */
    public static final String TOPIC_URL = H5_BASE_URL + TOPIC_PATH;
    /** 活动页; + activity id, then &locationId. */
    public static final String ACTIVITY_PAGE_URL = PAGES + "activity/index?id=";
    /** 文章; the caller adds ?articleId=&locationId=&userId=. */
    public static final String ARTICLE_URL = PAGES + "article/index";
    /** 底部导航 H5 页; + tab index, then &locationId, &userId. */
    public static final String PAGE_URL = PAGES + "tab/index?index=";

    /************ 分享 ************/
    public static final String SHARE_LINK_URL = SHARE + "link";
    /** 芯片分享. */
    public static final String CHIP_SHARE_URL = SHARE + "chip";
    /** Path parts of the service-notice pages (opened under the share URLs) that get no share button. */
    public static final String SERVICE_NOTICE_PATH = "serviceNotice/index";
    /**
     * A path fragment with no host, in the same group as SERVICE_NOTICE_PATH; it only forms a URL
     * when placed under SHARE.
     */
    public static final String SERVICE_NOTICE_SHARE_PATH = "serviceNotice/share";
    /**
     * The third fragment of that group; the three differ only in their last segment: index, share
     * and poster.
     */
    public static final String SERVICE_NOTICE_POSTER_PATH = "serviceNotice/poster";
    /** Vlog 分享; + video id, then &locationId, &userName. */
    public static final String VLOG_SHARE_URL = SHARE + "vlog?id=";
    /** 自提订单分享; + order id. */
    public static final String TAKE_SELF_SHARE_URL = SHARE + "takeself?orderId=";
    /** 支付成功红包分享; + "/" + orderId + "/" + userId. */
    public static final String RED_PACKET_SHARE_URL = SHARE + "redPacket";
    /** 特价限购榜; + locationId, then &categoryId (CommonWebActivity shares "gzh/share/hotSale" pages). */
    public static final String HOT_SALE_LIST_URL = SHARE + "hotSale?locationId=";

    /************ 商品 / 门店 ************/
    /** 分类 H5; + store id, then &categoryId. */
    public static final String CATEGORY_URL = PAGES + "category/index?locationId=";
    /** 排行榜; + location id, then &categoryId. */
    public static final String RANK_URL = PAGES + "rank/index?locationId=";
    /** 热销榜; + location id, then &categoryId. */
    public static final String HOT_RANK_URL = PAGES + "rank/hot?locationId=";
    /** 销量榜; + store id, then &categoryId. */
    public static final String SALE_RANK_URL = PAGES + "rank/sale?locationId=";
    /** 门店详情; + store id. */
    public static final String STORE_DETAIL_URL = PAGES + "store/detail?storeId=";
    /** 门店列表. */
    public static final String STORE_LIST_URL = PAGES + "store/list";
    /** 内容详情; + content id, then &locationId, &userID. */
    public static final String CONTENT_DETAIL_URL = PAGES + "content/detail?id=";
    /** 团购; + link. */
    public static final String GROUP_BUY_URL = PAGES + "groupBuy/index?id=";
    /** 拼团规则. */
    public static final String GROUP_RULE_URL = PAGES + "group/rule";
    /** 外卖下单流程; + id, then &type, &frontFlow, &nextTo. */
    public static final String ORDER_FLOW_URL = PAGES + "orderFlow/index?id=";

    /************ 会员 / 用户 ************/
    /** 用户页; + userId, then &locationId. */
    public static final String USER_PAGE_URL = PAGES + "user/index?userId=";
    /** 会员; + userId, then &locationId. */
    public static final String MEMBER_URL = PAGES + "member/index?userId=";
    /** T+会员; + location id, then &userCode. */
    public static final String PLUS_MEMBER_URL = PAGES + "plus/index?locationId=";
    /** 会员卡; + userId, then &areaState, &locationId. */
    public static final String VIP_CARD_URL = PAGES + "vipCard/index?userId=";
    /** 鲜卡; + userId, then &areaState, &locationId. */
    public static final String FRESH_CARD_URL = PAGES + "freshCard/index?userId=";
    /** 邀请有礼; + userId, then &locationId. */
    public static final String INVITE_URL = PAGES + "invite/index?userId=";
    /** 邀请页 (deep link /user/invitation); + userId, then &locationId. */
    public static final String INVITATION_PAGE_URL = PAGES + "invitation/index?userId=";
    /** 社区. */
    public static final String COMMUNITY_URL = PAGES + "community/index";
    /** 社区活动. */
    public static final String COMMUNITY_ACTIVITY_URL = PAGES + "community/activity";
    /** 礼品卡章程; the caller adds ?constitutionName=. */
    public static final String GIFT_CARD_CONSTITUTION_URL = PAGES + "giftCard/constitution";

    /************ 订单 / 售后 ************/
    /** 开发票; + amount, then & + invoice params. */
    public static final String INVOICE_URL = PAGES + "invoice/index?amount=";
    /** 物流; + order id. */
    public static final String LOGISTICS_URL = PAGES + "logistics/index?orderId=";
    /** 售后物流详情; + logistics code. */
    public static final String LOGISTICS_DETAIL_URL = PAGES + "logistics/detail?logisticsCode=";
    /** 售后详情; + after-sale code, then &type. */
    public static final String AFTER_SALE_DETAIL_URL = PAGES + "afterSale/detail?code=";
    /** 申请售后; + userId + "/" + orderId, then ?itemId. */
    public static final String AFTER_SALE_APPLY_URL = PAGES + "afterSale/apply/";
    /** 云售后; the caller adds userId=...&orderId=... */
    public static final String CLOUD_AFTER_SALE_URL = PAGES + "afterSale/cloud?";
    /** 批量退款; + userId, then &orderId. */
    public static final String BATCH_REFUND_URL = PAGES + "afterSale/batchRefund?userId=";
    /** 退货; + userId, then &orderId, &sId, &rMt... */
    public static final String RETURN_GOODS_URL = PAGES + "afterSale/returnGoods?userId=";
    /** 订单红包; + "/" + orderId + "/" + userId. */
    public static final String RED_PACKET_URL = PAGES + "redPacket/index";
    /** 自提协议. */
    public static final String TAKE_SELF_PROTOCOL_URL = PAGES + "takeself/protocol";

    /************ 关于 / 协议 / 客服 ************/
    /** 关于T11; + locationId + "/-3?t11About=1". */
    public static final String ABOUT_T11_URL = PAGES + "about/";
    /** 营业执照; + locationId + "/-3?t11About=business_license". */
    public static final String BUSINESS_LICENSE_URL = PAGES + "about/license/";
    /** 隐私政策 (设置页). */
    public static final String PRIVACY_URL = PAGES + "agreement/privacy";
    /** 隐私政策 (关于页). */
    public static final String PRIVACY_POLICY_URL = PAGES + "agreement/privacyPolicy";
    /** 客服页: CommonWebActivity opens the native customer-service chat instead of loading it. */
    public static final String CUSTOMER_SERVICE_URL = PAGES + "customerService/index";

    /************ 订单分享 / 账号 ************/
    /** 订单分享 (share card QR code); + order id. */
    public static final String ORDER_SHARE_URL = SHARE + "order?orderId=";
    /** 注销账号; + userCode. */
    public static final String ACCOUNT_DELETE_URL = PAGES + "account/delete?userCode=";

    /************ Names some screens use for the pages above ************/
    public static final String activityUrl = ACTIVITY_PAGE_URL;
    /** Banner / grid targets of type 6 are activities. */
    public static final String webDetailUrl = ACTIVITY_PAGE_URL;
    /**
     * Ends with "index=", so the tab index is appended first, for example pageUrl + 2 +
     * "&locationId=" + id.
     */
    public static final String pageUrl = PAGE_URL;
    /**
     * Points at the T+ member page (PLUS_MEMBER_URL), not MEMBER_URL, so the first value appended
     * is a location id rather than a user id.
     */
    public static final String memberUrl = PLUS_MEMBER_URL;
    /**
     * The same string as USER_PAGE_URL: a user id comes first, then &locationId.
     */
    public static final String userServiceUrl = USER_PAGE_URL;
    /** + locationId + "/-3?t11About=..." like ABOUT_T11_URL. */
    public static final String h5BaseUrl = ABOUT_T11_URL;
    /**
     * Also ABOUT_T11_URL, which ends with "/", so the appended value is a path of the form
     * locationId + "/-3?t11About=...".
     */
    public static final String noticeBaseUrl = ABOUT_T11_URL;
    /** + location id, then &categoryId. */
    public static final String webBaseUrl = CATEGORY_URL;
    /**
     * Both best-selling names resolve to the hot-rank page (HOT_RANK_URL), not SALE_RANK_URL; a
     * location id comes first, then &categoryId.
     */
    public static final String bestSellingUrl = HOT_RANK_URL;
    /**
     * The same string as bestSellingUrl.
     */
    public static final String bestSellingListUrl = HOT_RANK_URL;
    /**
     * GIFT_CARD_CONSTITUTION_URL has no "?", so callers add "?constitutionName=" themselves.
     */
    public static final String giftCardRuleUrl = GIFT_CARD_CONSTITUTION_URL;
    /**
     * Ends with "orderId=", so only the order id is appended.
     */
    public static final String orderShareUrl = ORDER_SHARE_URL;
    /**
     * Ends with "userCode=", so only the user code is appended.
     */
    public static final String accountDelUrl = ACCOUNT_DELETE_URL;
}
