/*
 * Maps app route paths to page code strings for page open and close logging, and fills the table
 * once when the class is loaded. The static block fills one shared HashMap, and getPageCode looks
 * a route up by exact string match. It returns an empty string for any route that is not in the
 * table. Several routes share one code, so a code alone does not tell which route produced it.
 */
package com.jy.t11.core.log;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面打开、页面关闭时上传的事件
 */
public class PageEvent {


    /**
     * Public, static and mutable: any code can add or replace entries at runtime, and a later put
     * with an existing path overwrites the code set here. Keys are full route strings with a
     * leading slash.
     */
    public static Map<String, String> pageCodes = new HashMap<>();

    static {
        /**商品详情页*/
        pageCodes.put("/home/productInfo", "300003");
        /**门店主页**/
        pageCodes.put("/home/home", "100003");
        // Both home fragment routes report the same code as /home/home, so a lookup result cannot
        // tell the three apart.
        pageCodes.put("/home/frag/homev2", "100003");
        pageCodes.put("/home/frag/homev3", "100003");
        /*搜索结果页面*/
        pageCodes.put("/home/searchResult", "200003");
        /*搜索页*/
        pageCodes.put("/home/search", "400003");
        /*我的购物车*/
        pageCodes.put("/cart/cart", "500003");
        // Shares code 500003 with /cart/cart.
        pageCodes.put("/cart/cartdetail", "500003");
        /*扫码解析页*/
        pageCodes.put("/zxing/capture", "700001");
        /*可选门店页*/
        pageCodes.put("/home/storeList", "700002");
        /*本店主页*/
        pageCodes.put("/home/storeDetail", "700003");
        // Entries without a comment line above them, like this one, have no description in this
        // table; only the pairing of path and code is defined.
        pageCodes.put("/live/ad", "700004");
        /*消息分类帅选页*/
        pageCodes.put("/my/messageCategory", "700005");
        /*消息列表页*/
        pageCodes.put("/my/messageList", "700006");
        /*拼团列表*/
        pageCodes.put("/group/list", "700007");
        /*拼团订单列表*/
        pageCodes.put("/group/orderList", "700008");
        /*拼团详情*/
        pageCodes.put("/group/detail", "700009");
        /*拼团支付页面*/
        pageCodes.put("/group/pay", "700010");
        /*拼团订单详情页面*/
        pageCodes.put("/group/orderDetail", "700011");
        /*直播频道发现页面*/
        pageCodes.put("/live/list", "700012");
        /*全部频道列表页面*/
        pageCodes.put("/live/allChannelList", "700013");
        /*直播进入页面*/
        pageCodes.put("/live/living", "700014");
        /*频道详情页*/
        pageCodes.put("/live/channelDetail", "700015");
        /*收藏列表*/
        pageCodes.put("/my/collection", "700016");
        /*关注频道列表*/
        pageCodes.put("/live/followChannelList", "700017");
        /*一级类目*/
        pageCodes.put("/home/frag/topCategory", "700018");
        /*类目商品列表*/
        pageCodes.put("/home/categoryProduct", "700019");
        /*搜索商品列表*/
        pageCodes.put("/home/productList", "700020");
        /*满减活动商品页*/
        pageCodes.put("/cart/fullReduce", "700021");
        /*活动赠品列表页*/
        pageCodes.put("/cart/giftList", "700022");
        /*活动换购列表页*/
        pageCodes.put("/cart/exchangeSku", "700023");
        /*活动拼券列表页*/
        pageCodes.put("/cart/couponGift", "700024");
        /*订单确认页面*/
        pageCodes.put("/cart/orderConfirm", "700025");
        // Has the same last path segment as /home/productList but a different code, because lookup
        // uses the whole path: /cart/productList gives 700026 and /home/productList gives 700020.
        pageCodes.put("/cart/productList", "700026");
        /**下单成功页*/
        pageCodes.put("/cart/paySuccess", "700027");
        /**自助下单页*/
        pageCodes.put("/takeself/category", "700028");
        /**支付页*/
        pageCodes.put("/takeself/pay", "700029");
        /**自助下单扫码页*/
        pageCodes.put("/takeself/code", "700031");
        pageCodes.put("/takeself/history", "700032");
        /** 个人中心主页 */
        pageCodes.put("/my/frag/user", "700033");
        /**登录页*/
        pageCodes.put("/my/login", "700034");
        /**会员信息*/
        pageCodes.put("/my/memberInfo", "700035");
        /**修改昵称页*/
        pageCodes.put("/my/modifyNick", "700036");
        /**修改个人信息*/
        pageCodes.put("/my/memberBaseInfo", "700037");
        /**修改用户名**/
        pageCodes.put("/my/modifyUserName", "700038");
        /**修改邮箱**/
        pageCodes.put("/my/modifyEmail", "700039");
        /**会员权益页面**/
        pageCodes.put("/my/vip", "700040");
        /**我的足迹页面**/
        pageCodes.put("/my/footmark", "700041");
        /**意见反馈页**/
        pageCodes.put("/my/adviceFeedback", "700042");
        /**联系客服页**/
        pageCodes.put("/sobot/service", "700043");
        /**设置页**/
        pageCodes.put("/my/setting", "700044");
        /*个人信息页*/
        pageCodes.put("/my/accountInfoSetting", "700047");
        /*变更手机号页*/
        pageCodes.put("/my/modifyPhone", "700048");
        /*我的优惠券列表*/
        pageCodes.put("/my/couponList", "700049");
        /*指定SKU商品可用的优惠券列表*/
        pageCodes.put("/my/couponSku", "700050");
        /**充值页**/
        pageCodes.put("/gift/recharge", "700051");
        /*卡首页*/
        pageCodes.put("/gift/user", "700053");
        /*卡商城*/
        pageCodes.put("/gift/mall", "700054");
        /*支付成功*/
        pageCodes.put("/gift/paySuccess", "700056");
        /*绑定会员*/
        pageCodes.put("/gift/binding", "700057");

        pageCodes.put("/commom/webview", "700059");
        /*购物消费记录*/
        pageCodes.put("/order/list", "700060");
        /*订单详情页面*/
        pageCodes.put("/order/detail", "700061");
        /** 收货地址列表 */
        pageCodes.put("/my/addressList", "700065");
        /** 定位地址 */
        pageCodes.put("/home/location", "700066");
         /** 城市选择 */
        pageCodes.put("/home/citySelected", "700067");
        // From here to the end of the block the entries are listed without descriptions; codes in
        // this run are not consecutive, and a code skipped in the table has no route mapped to it
        // here.
        pageCodes.put("/my/addressAdd", "700068");
        pageCodes.put("/my/amap", "700069");
        pageCodes.put("/main/loading", "700073");
        pageCodes.put("/home/newCategoryProduct", "700074");
        pageCodes.put("/home/productCommentList", "700079");
        pageCodes.put("/home/productCommentDetail", "700080");
        pageCodes.put("/home/recipe", "700081");
        pageCodes.put("/home/recipeStep", "700082");
        pageCodes.put("/my/recipeCollect", "700083");
        pageCodes.put("/pages/t11martHome", "700084");
        pageCodes.put("/home/searchStore", "700086");
        pageCodes.put("/cart/wrap", "700091");
        pageCodes.put("/home/ShopPetition", "700092");
        pageCodes.put("/home/biggroupbuying", "700093");
        pageCodes.put("/home/biggroupbuyingguide", "700094");
        pageCodes.put("/live/myInfo", "700095");
        pageCodes.put("/live/likeList", "700096");
        pageCodes.put("/my/aboutT11Bridge", "700097");
        pageCodes.put("/my/authUser", "700098");
        pageCodes.put("/my/bindRegisterPhone", "700099");
        pageCodes.put("/my/card", "700100");
        pageCodes.put("/my/historyCouponList", "700101");
        pageCodes.put("/my/storeOrder", "700102");
        pageCodes.put("/takeself/shopList", "700103");
        pageCodes.put("/home/arrive", "700104");
        // This is the last entry; a route added after class loading must go through pageCodes.put,
        // because this block runs only once.
        pageCodes.put("/booking/ding", "700105");
    }

    /**
     * 根据页面路由地址获取页面code
     */
    public static String getPageCode(String url) {
        // Match is exact and case-sensitive with no trimming: "/home/productInfo" returns
        // "300003", while "/home/productInfo/" or "/Home/productInfo" returns "". A null url is
        // not a key in this table, so it also returns "" without throwing.
        if (pageCodes.containsKey(url)) {
            return pageCodes.get(url);
        } else {
            // An empty string rather than null marks an unknown route.
            return "";
        }
    }

}
