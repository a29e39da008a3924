/*
 * Turns a numeric jump type plus a link string into an in-app navigation. Most branches build an
 * ARouter route with extras. Some build H5 URLs from HybridConfig prefixes and the current user
 * and store, some open a uni mini-app page, and one posts sticky EventBus events. jumpByType and
 * jumpByCode each test typeCode against a run of independent ifs, so one code selects one branch,
 * and the same number leads to different screens in the two methods. jumpWithVLog wraps
 * jumpByCode, and buildWebUrl is the H5 URL builder used by jumpByCode. User and store data are
 * read from the UserManager and StoreOptionManager singletons at call time.
 */
package com.jy.t11.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.R;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.event.HomeTabEvent;
import com.jy.t11.core.event.JumpToCartTabEvent;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.router.SchemeFilterActivity;
import com.jy.t11.core.util.share.WxUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.uniapp.util.UniAppUtil;

import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

public class DynamicJump {

    /**
     * @param activity
     * @param typeCode 跳转类型：0 H5链接 1 申请权限
     * @param link     通用跳转
     * @param head
     */
    public static void jumpByType(Activity activity, int typeCode, String link, String head) {

        //点击跳转。
        if (typeCode == 0) {
            //h5页面
            if (link.contains("login=1") && !UserManager.getInstance().isLoggedIn()) {//登陆跳转
                // A link carrying login=1 while logged out goes to the login screen and nothing
                // else opens; link must be non-null here, since contains is called on it.
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }
            // Links with the app's own scheme prefix are handed to SchemeFilterActivity as the
            // Intent data, while any other link opens in the in-app webview as curUrl.
            if (link.startsWith("t11://app.shop.example")) {
                //点击跳转到原生
                Intent intent = new Intent(activity, SchemeFilterActivity.class);
                intent.setData(Uri.parse(link));
                activity.startActivity(intent);
            } else {
                ARouter.getInstance().build("/commom/webview").withString("curUrl", link).navigation();
            }
        }
        if (typeCode == 1) {
            // The explanation dialog is only reachable on a BaseActivity; for any other activity
            // baseActivity stays null and the dialog is skipped.
            BaseActivity baseActivity = null;
            if (activity instanceof BaseActivity) {
                baseActivity = (BaseActivity) activity;
            }
            if (baseActivity != null && !PermissionUtil.hasPermissions(baseActivity, PermissionUtil.REQUIRED_PERMISSIONS)) {
                baseActivity.showPermissionDialog(275);
            }
            // The permission request is issued whether or not the dialog was shown or the
            // permissions are already held, using the same request code 275 as the dialog.
            PermissionGen.with(activity).addRequestCode(275).permissions(PermissionUtil.REQUIRED_PERMISSIONS).request();
        }

        if (typeCode == 2) {
            ARouter.getInstance().build("/my/vip").withInt("need_login", 168).navigation();
        }

        if (typeCode == 3) {
            // The flag is the inverse of isCurrentLocationServiceable, so the no-delivery text is
            // shown only when the current location cannot be served.
            ARouter.getInstance().build("/home/storeList").withBoolean("isShowNoPeiSongText", !StoreOptionManager.getInstance().isCurrentLocationServiceable()).navigation();
        }

        if (typeCode == 4) {
            //跳转自提商品活动列表
            ARouter.getInstance().build("/takeself/productList").withInt("need_login", 168).navigation();
        }

        if (typeCode == 5) {
            //t+会员
            String url = HybridConfig.PLUS_MEMBER_URL;
            // The selected location id is appended straight after PLUS_MEMBER_URL with no key, and
            // userCode is added only for a logged-in user; e.g. id 88 and logged in gives
            // PLUS_MEMBER_URL + "88&userCode=" + code.
            if (StoreOptionManager.getInstance().getSelectedLocationId() != null) {
                url += StoreOptionManager.getInstance().getSelectedLocationId();
            }
            if (UserManager.getInstance().isLoggedIn()) {
                url += "&userCode=" + UserManager.getInstance().getUserCode();
            }
            ARouter.getInstance().build("/commom/webview").withInt("need_login", 168).withString("curUrl", url).withString("title", "T+会员").navigation();
        }

        // The page route comes from a string resource formatted with link and the city held by
        // AMapManager.
        if (typeCode == 13) {
            //天天买菜
            UniAppUtil.getInstance().openUniMP(activity,
                    "__UNI__APP_ID_PLACEHOLDER",
                    activity.getString(R.string.text_day_grocery_page_route, link, AMapManager.getInstance().city));
        }

        if (typeCode == 14) {
            // t11超市
            ARouter.getInstance().build("/pages/t11martHome").navigation();
        }
        // Unlike the coupon branch in jumpByCode, which formats the route with storeId, this one
        // formats it with head.
        if (typeCode == 26) {
            //优惠券页面
            UniAppUtil.getInstance().openUniMP(activity,
                    "__UNI__APP_ID_PLACEHOLDER",
                    activity.getString(R.string.text_collect_coupon_page_route, head));
        }

        if (typeCode == 27) {
            // link is placed between ORDER_FLOW_URL and fixed flow parameters; jumpByCode's code
            // 30 builds the same URL from productId instead.
            String waiMaiUrl = HybridConfig.ORDER_FLOW_URL + link + "&type=2&frontFlow=6&nextTo=1";
            ARouter.getInstance().build("/commom/webview").withInt("need_login", 168).withString("curUrl", waiMaiUrl).navigation();
        }
    }

    /**
     * Appends parameters to H5_BASE_URL + link using & throughout, so a ? must already be in the
     * prefix or link. locationId is added only for a non-empty storeId, userId always (-3 when
     * empty), and mobile only when present. Example: link "a?x=1", storeId "7", no user gives
     * H5_BASE_URL + "a?x=1&locationId=7&userId=-3".
     */
    public static String buildWebUrl(String link, String storeId) {
        String url = HybridConfig.H5_BASE_URL + link;
        if (!TextUtils.isEmpty(storeId)) {
            url += "&locationId=" + storeId;
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            url += "&userId=" + UserManager.getInstance().getUserId();
        } else {
            url += "&userId=-3";
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().getMobile())) {
            url += "&mobile=" + UserManager.getInstance().getMobile();
        }
        return url;
    }

    /**
     * @param context
     * @param link        通用跳转
     * @param storeId
     * @param productId
     */
    public static void jumpByCode(Context context, int typeCode, String link, String
            storeId,
                                  String productId) {
        // value starts as link and is the string actually used by codes 10 and 23; code 10 may
        // replace it with the selected location id.
        String value = link;
        // Returns without doing anything when ClickUtil reports this call as a fast repeat click.
        if (ClickUtil.isFastClick()) {
            return;
        }

        // An empty storeId or the literal string "null" is replaced with the selected location id
        // before any branch runs; e.g. "null" becomes the currently selected location.
        if (!TextUtils.isEmpty(storeId)) {
            if (TextUtils.equals(storeId, "null")) {
                storeId = StoreOptionManager.getInstance().getSelectedLocationId();
            }
        } else {
            storeId = StoreOptionManager.getInstance().getSelectedLocationId();
        }

        if (typeCode == 1) {
            // h5网页
            if (TextUtils.equals(link, "20") || TextUtils.equals(link, "21")) {
                if (!UserManager.getInstance().isLoggedIn()) {//登陆跳转
                    ARouter.getInstance().build("/my/login").navigation();
                    return;
                }
            }
            String url = buildWebUrl(link, storeId);
            ARouter.getInstance().build("/commom/webview").withString("curUrl", url).navigation();
        }
        // link must parse as a long sku id, or Long.parseLong throws NumberFormatException;
        // productId is passed under the storeId key.
        if (typeCode == 2) {
            // 商品详情页面
            ARouter.getInstance().build("/home/productInfo").withLong("skuId", Long.parseLong(link)).withString("storeId", productId).withInt("product_group", 158).navigation();
        }
        // link must parse as an int category id for Integer.parseInt.
        if (typeCode == 3) {
            // 商品分类
            ARouter.getInstance().build("/home/categoryProduct").withInt("selectCategoryId", Integer.parseInt(link)).navigation();
        }
        if (typeCode == 4) {
            // 团购首页
            ARouter.getInstance().build("/group/home").navigation();
        }
        if (typeCode == 5) {
            /*视频、直播首页*/
            ARouter.getInstance().build("/live/living")
                    .withInt("from", 273)
                    .withString("videoSkuId", link)
                    .navigation();

        }
        if (typeCode == 6) {
            //跳转小程序
            WxUtils.launchMiniProgram(context, link);
        }
        if (typeCode == 7) {
            // 礼品卡
            ARouter.getInstance().build("/gift/mall").withInt("need_login", 168).navigation();
        }
        if (typeCode == 8) {// 新分类
            // The normalised storeId is concatenated right after CATEGORY_URL, then categoryId is
            // taken from link.
            String purl = HybridConfig.CATEGORY_URL + storeId + "&categoryId=" + link;
            ARouter.getInstance().build("/commom/webview").withString("curUrl", purl).navigation();
        }
        if (typeCode == 9) {
            //  新分类首页
            ARouter.getInstance().build("/home/newCategoryProduct")
                    .withString("selectCategoryId", link)
                    .navigation();
        }
        if (typeCode == 10) { // 直播列表
            // An empty or "null" link falls back to the selected location id as outLocationId.
            if (TextUtils.isEmpty(link) || TextUtils.equals(link, "null")) {
                value = StoreOptionManager.getInstance().getSelectedLocationId();
            }
            ARouter.getInstance().build("/live/list").withString("outLocationId", value).navigation();
        }

        // Same handling as code 0 in jumpByType: login gate for login=1, app-scheme links routed
        // through SchemeFilterActivity, all others to the webview.
        if (typeCode == 11) {
            if (link.contains("login=1") && !UserManager.getInstance().isLoggedIn()) {//登陆跳转
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }
            if (link.startsWith("t11://app.shop.example")) {
                //点击跳转到原生
                Intent intent = new Intent(context, SchemeFilterActivity.class);
                intent.setData(Uri.parse(link));
                context.startActivity(intent);
            } else {
                // 其他网页
                ARouter.getInstance().build("/commom/webview").withString("curUrl", link).navigation();
            }

        }
        if (typeCode == 12) {
            // 店铺列表
            ARouter.getInstance().build("/commom/webview").withString("curUrl", HybridConfig.STORE_LIST_URL).navigation();

        }
        if (typeCode == 13) {
            //天天买菜
            UniAppUtil.getInstance().openUniMP(context,
                    "__UNI__APP_ID_PLACEHOLDER",
                    context.getString(R.string.text_day_grocery_page_route, link, AMapManager.getInstance().city));
        }
        if (typeCode == 14) {
            // 邻里团
            UniAppUtil.getInstance().openUniMP(context,
                    "__UNI__APP_ID_PLACEHOLDER",
                    context.getString(R.string.text_t11_neighbor_grout_route));
        }
        if (typeCode == 15) {
            String gurl = HybridConfig.GROUP_BUY_URL + link;
            ARouter.getInstance().build("/commom/webview").withString("curUrl", gurl).navigation();
        }
        // Long.valueOf throws NumberFormatException on a non-numeric link, as in the sku branches.
        if (typeCode == 16) {
            //视频食谱
            ARouter.getInstance().build("/home/recipe").withLong("recipeId", Long.valueOf(link)).navigation();
        }

        // Here the normalised storeId, not link, fills the coupon route.
        if (typeCode == 18) {
            //优惠券页面
            UniAppUtil.getInstance().openUniMP(context,
                    "__UNI__APP_ID_PLACEHOLDER",
                    context.getString(R.string.text_collect_coupon_page_route, storeId));
        }
        if (typeCode == 19) {
            // t11超市
            ARouter.getInstance().build("/pages/t11martHome").navigation();
        }

        // The URL uses the user id and the selected location id directly, not the normalised
        // storeId.
        if (typeCode == 20) {
            //t+会员
            String url = HybridConfig.MEMBER_URL + UserManager.getInstance().getUserId() + "&locationId=" + StoreOptionManager.getInstance().getSelectedLocationId();
            ARouter.getInstance().build("/commom/webview").withInt("need_login", 168).withString("curUrl", url).withString("title", "").navigation();
        }

        // Login is checked before opening the points page; logged-out users go to login and the
        // method returns.
        if (typeCode == 21) {
            //t11积分页面
            if (!UserManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }
            UniAppUtil.getInstance().openUniMP(context,
                    "__UNI__APP_ID_PLACEHOLDER",
                    context.getString(R.string.text_user_point_page_route));
        }
        if (typeCode == 22) {
            //叮当配送
            ARouter.getInstance().build("/booking/ding").navigation();
        }
        // Each parameter is appended even when empty: articleId from value, locationId from
        // storeId, userId falling back to -3 as in buildWebUrl. Example: value "5", storeId "7",
        // no user gives ARTICLE_URL + "?articleId=5&locationId=7&userId=-3".
        if (typeCode == 23) {
            // 文章
            String htmlUrl = HybridConfig.ARTICLE_URL;
            htmlUrl += "?articleId=";
            htmlUrl += TextUtils.isEmpty(value) ? "" : value;
            htmlUrl += "&locationId=";
            htmlUrl += TextUtils.isEmpty(storeId) ? "" : storeId;
            htmlUrl += "&userId=";
            String userId = UserManager.getInstance().getUserId();
            htmlUrl += TextUtils.isEmpty(userId) ? "-3" : userId;
            ARouter.getInstance().build("/commom/webview").withString("curUrl", htmlUrl).navigation();
        }

        // Same destination and extras as code 2, set in a different order.
        if (typeCode == 24) {// 商品详情页面
            ARouter.getInstance().build("/home/productInfo").withString("storeId", productId).withLong("skuId", Long.parseLong(link)).withInt("product_group", 158).navigation();
        }

        // The cart is reached by posting two sticky events rather than a route, a HomeTabEvent
        // with 2 and then a JumpToCartTabEvent, so subscribers that register later still receive
        // them.
        if (typeCode == 25) {
            // 购物车
            EventBusUtils.postStickyEvent(new HomeTabEvent(2));
            EventBusUtils.postStickyEvent(new JumpToCartTabEvent());
        }
        if (typeCode == 29) {/*到店*/
            // locationId takes the normalised storeId while the storeId extra takes productId.
            ARouter.getInstance().build("/home/arrive").withString("locationId", storeId).withString("storeId", productId).navigation();
        }
        if (typeCode == 30) {
            String waiMaiUrl = HybridConfig.ORDER_FLOW_URL + productId + "&type=2&frontFlow=6&nextTo=1";
            ARouter.getInstance().build("/commom/webview").withString("curUrl", waiMaiUrl).navigation();
        }
        if (typeCode == 31) {/*自提*/
            ARouter.getInstance().build("/takeself/productList").withInt("from", 272).navigation();
        }
        if (typeCode == 32) {
            // Unlike code 3 in jumpByType, the flag here comes straight from isDeliveryType3.
            ARouter.getInstance().build("/home/storeList").withBoolean("isShowNoPeiSongText", StoreOptionManager.getInstance().isDeliveryType3()).navigation();
        }
        // Code 1000 opens the category screen with no selectCategoryId and returns early, skipping
        // the code 35 check below.
        if (typeCode == 1000) {// 商品分类
            ARouter.getInstance().build("/home/categoryProduct").navigation();
            return;
        }
        // Requires login before opening the VIP page, whose route resource is formatted with 0.
        if (typeCode == 35) {/*需要登陆才可以跳转到vip会员UI*/
            if (!UserManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }
            UniAppUtil.getInstance().openUniMP(context,
                    "__UNI__APP_ID_PLACEHOLDER",
                    context.getString(R.string.text_t11_vip_home_page_route, 0));
        }
    }

    /**
     * Redirect type 5 is handled here, not in jumpByCode: the whole vLogList is stored in
     * VLogListUtil under 259 before the living screen opens with from 259 and position 0. Every
     * other type goes unchanged to jumpByCode, which applies its fast-click guard and its own
     * storeId handling.
     */
    public static void jumpWithVLog(Context context, int redirectType, String redirectUrl,
                                    String storeId, List<VLogBean> vLogList, String productId) {
        if (redirectType == 5) {
            VLogListUtil.getInstance().putWeakValue(259, vLogList);

            ARouter.getInstance().build("/live/living")
                    .withInt("from", 259)
                    .withInt("currentPos", 0)
                    .navigation();
        } else {
            DynamicJump.jumpByCode(context, redirectType, redirectUrl,
                    storeId, productId);
        }
    }

    /**
     * @param context
     * @param extPayType 2 支付宝，其他 微信
     * @param orderId    订单ID
     */
    public static void jumpToExtPay(Context context, int extPayType, String orderId) {

        // Type 2 opens an external payment app by deep link; every other value goes to the mini
        // program path.
        if (extPayType == 2) {
            String url = "alipays://platformapi/startapp?appId=20000067&url=https%3A%2F%2Fopenauth.alipay.com%2Foauth2%2FpublicAppAuthorize.htm%3Fapp_id%3DYOUR_ALIPAY_APP_ID%26scope%3Dauth_base%26redirect_uri%3Dhttps%253A%252F%252Fh.shop.example%252Fgzh%252Fpages%252FextPay%252Findex%253ForderId%253D" + orderId;
            // Appends the current time in milliseconds as a timeStamp parameter, encoded the same
            // way as the orderId, so repeated launches produce different URLs.
            String urlEncoded = url + "%2526timeStamp%253D" + System.currentTimeMillis();
            // Any exception from startActivity, such as no installed app handling the scheme, is
            // caught and the install_ali_pay_txt toast is shown instead.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlEncoded)));
            } catch (Exception e) {
                ToastUtils.showTopToast(context, context.getResources().getString(R.string.install_ali_pay_txt));
            }
        } else {
            //wx
            String url = "/pages/extPay/index?orderId=" + orderId;
            // The orderId travels as a query parameter of the mini program page path.
            WxUtils.launchMiniProgram(context, url);
        }
    }
}
