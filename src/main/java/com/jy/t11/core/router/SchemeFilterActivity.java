/*
 * Transit screen for incoming scheme links: it reads the link from the launching intent,
 * optionally demands login, then maps the link's path to an ARouter route or a uni-app page and
 * closes itself. onCreate either opens login or calls routeUri. After login the activity comes
 * back through onRestart, which routes again only for a logged-in user and finishes either way.
 * routeUri first settles the store location and referral channel and opens home when no activity
 * is on the stack, then dispatches on the path. jumpHomePage and parseLongParam are helpers shared
 * by the branches.
 */
package com.jy.t11.core.router;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.APP;
import com.jy.t11.core.R;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.uniapp.util.UniAppUtil;

/**
 * scheme协议过滤的中转页面
 * 需要根据协议中的地址来进行
 */

public class SchemeFilterActivity extends AppCompatActivity {
    /**
     * Link data of the launching intent, set in onCreate and read by routeUri and parseLongParam,
     * so it must be set before any routing step runs.
     */
    public Uri uri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because routeUri may run again later from onRestart, after the user
        // returns from the login page.
        uri = this.getIntent().getData();
        LogUtils.logError("uri:" + uri.toString() + ", path:" + uri.getPath());

        // A missing login parameter yields false, the values false or 0 in any case yield false,
        // and any other value such as login=1 yields true.
        boolean needLogin = uri.getBooleanQueryParameter("login", false);
        if (needLogin && !UserManager.getInstance().isLoggedIn()) {
            // The activity is not finished here and stays behind the login page, so onRestart can
            // route the same link once the user comes back.
            ARouter.getInstance().build("/my/login").navigation();
        } else {
            routeUri();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each branch ends in finish() or leaves finishing to a navigation callback, except the points
     * branch when the user is logged out.
     */
    public final void routeUri() {
        String channelId = uri.getQueryParameter("channelId");
        String locationId = uri.getQueryParameter("locationId");
        // When the link carries locationId and no store is selected, it is posted as a MallEvent
        // to StoreOptionManager. When a store is already selected, the link's value is used for
        // this navigation only.
        if (!TextUtils.isEmpty(locationId) && StoreOptionManager.getInstance().getSelectedLocationId() == null) {
            LocationListBean locationListBean = new LocationListBean();
            locationListBean.setLocationId(locationId);
            StoreOptionManager.getInstance().onMallEvent(new MallEvent(locationListBean));
        } else if (TextUtils.isEmpty(locationId) && StoreOptionManager.getInstance().getSelectedLocationId() != null) {
            locationId = StoreOptionManager.getInstance().getSelectedLocationId();
        }
        // A non-empty channelId is recorded with PointManager as the referrer of the page
        // /main/loading.
        if (!TextUtils.isEmpty(channelId)) {
            PointManager.getInstance().pushPageWithRefer("/main/loading", channelId);
        }

        // With no activity on the stack, home is started before the target page, so it is launched
        // ahead of it. A /home/home link then starts home again with position 0.
        if (ActivityManager.getInstance().getActivityStack() == null || ActivityManager.getInstance().getActivityStack().size() == 0) {
            this.jumpHomePage();
        }
        String path = uri.getPath();
        // A link with no path has nothing to dispatch on, so the activity just closes.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        switch (path) {
            case  "/common/web":
                // The address is passed unchanged as curUrl, and a missing url parameter passes
                // null.
                String url = uri.getQueryParameter("url");
                Postcard postcard = ARouter.getInstance().build("/commom/webview")
                        .withString("curUrl", url);
                postcard.navigation();
                finish();
                break;
            case "/home/home":
                // Position 0 is put as jump_home_position, unlike the no-argument jumpHomePage,
                // which adds no position.
                int positionItem = 0;
                this.jumpHomePage(positionItem);
                finish();
                break;
            case "/product/detail":
                // A missing or non-numeric skuId ends the hop without navigating: skuId=12a gives
                // null and the activity only finishes.
                Long skuIdParam = parseLongParam("skuId");
                if (skuIdParam == null) {
                    finish();
                    break;
                }
                long skuid = skuIdParam;
                // outStoreId is the location settled at the top of routeUri and may be null.
                Postcard homePostcard = ARouter.getInstance().build("/home/productInfo")
                        .withInt("from", 272)
                        .withLong("skuId", skuid)
                        .withString("outStoreId", locationId);
                homePostcard.navigation();
                finish();
                break;
            case "/detail/foodbook":
                // Same rule as skuId: recipeId must parse as a long, or nothing opens.
                Long recipeIdParam = parseLongParam("recipeId");
                if (recipeIdParam == null) {
                    finish();
                    break;
                }
                long recipeId = recipeIdParam;
                Postcard recipePostcard = ARouter.getInstance().build("/home/recipe")
                        .withLong("recipeId", recipeId);
                recipePostcard.navigation();
                finish();
                break;
            case "/order/detail":
                // orderId is forwarded as read, or as null when the link lacks it.
                Postcard orderDetailPostcard = ARouter.getInstance().build("/order/detail")
                        .withInt("need_login", 168)
                        .withString("orderId", uri.getQueryParameter("orderId"));
                orderDetailPostcard.navigation();
                finish();
                break;
            case "/commom/webview":
                // getQuery returns the whole decoded query string, not a single parameter.
                String query = uri.getQuery();
                if (query != null && query.contains("curUrl=")) {
                    // Every occurrence of curUrl= is removed from the whole query, so other
                    // parameters stay in the address: curUrl=page&x=1 becomes page&x=1.
                    String web = query.replace("curUrl=", "");
                    Postcard webPostcard = ARouter.getInstance().build("/commom/webview").withString("curUrl", web);
                    webPostcard.navigation();
                    finish();
                    break;
                }
                // Without curUrl, ARouter routes the link itself. Finishing waits for the
                // callback, either on arrival or after home is opened when no route matches.
                ARouter.getInstance().build(uri).navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        super.onLost(postcard);
                        //找不到时进入首页
                        LogUtils.logInfo("未找到页面，进入首页");
                        jumpHomePage();
                        finish();
                    }
                });
                break;
            case "/home/activity":
                // The address is built by appending the activity id, then locationId if present,
                // then userId and mobile. For id=88, locationId=5 and user u1 with no mobile, the
                // result is ACTIVITY_PAGE_URL + 88&locationId=5&userId=u1.
                String pageRoute = HybridConfig.ACTIVITY_PAGE_URL;
                String activityNo = uri.getQueryParameter("id");
                // A missing id is concatenated as the text null.
                pageRoute += activityNo;
                if (StringUtils.isNotEmpty(locationId)) {
                    pageRoute += ("&locationId=" + locationId);
                }

                String webUrl = pageRoute;

                // Without a user id, or without a UserManager instance, the fixed value -3 is sent
                // as userId. mobile is appended only when non-empty.
                if (UserManager.getInstance() != null) {
                    if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                        webUrl += ("&userId=" + UserManager.getInstance().getUserId());
                    } else {
                        webUrl += "&userId=-3";
                    }
                    if (!TextUtils.isEmpty(UserManager.getInstance().getMobile())) {
                        webUrl += ("&mobile=" + UserManager.getInstance().getMobile());
                    }
                } else {
                    webUrl += "&userId=-3";
                }
                Postcard webP = ARouter.getInstance().build("/commom/webview").withInt("from", 272)
                        .withString("curUrl", webUrl);
                webP.navigation();
                finish();
                break;
            case "/user/coupon/home":
                Postcard couponPostcard = ARouter.getInstance().build("/my/couponList")
                        .withInt("need_login", 168);
                couponPostcard.navigation();
                finish();
                break;
            case "/user/group/detail":
                // Both id and skuId must parse as longs; if either fails, nothing opens.
                Long groupIdParam = parseLongParam("id");
                Long groupSkuIdParam = parseLongParam("skuId");
                if (groupIdParam == null || groupSkuIdParam == null) {
                    finish();
                    break;
                }
                Postcard lightPostcard = ARouter.getInstance().build("/group/detail")
                        .withString("outStoreId", locationId)
                        .withLong("id", groupIdParam)
                        .withLong("skuId", groupSkuIdParam);
                lightPostcard.navigation();
                finish();
                break;
            case "/user/invitation":
                // Built by plain concatenation, so an absent user id or locationId appears as the
                // text null in the address.
                String remoteUrl=HybridConfig.INVITATION_PAGE_URL + UserManager.getInstance().getUserId()+"&locationId="+locationId;
                Postcard inviteCard = ARouter.getInstance().build("/commom/webview").withInt("need_login", 168)
                        .withString("curUrl",remoteUrl);
                inviteCard.navigation();
                finish();
                break;
            case "/user/group/home":
                Postcard groupPostcard = ARouter.getInstance().build("/group/home")
                        .withInt("currIndex", 1)
                        .withInt("need_login", 168);
                groupPostcard.navigation();
                finish();
                break;
            case "/booking/ding":
                Postcard dingPostcard = ARouter.getInstance().build("/booking/ding");
                dingPostcard.navigation();
                finish();
                break;
            case "/takeself/detail":
                Postcard takePostcard = ARouter.getInstance().build("/takeself/productList")
                        .withInt("from", 272);
                takePostcard.navigation();
                finish();
                break;
            case "/home/tmart":
                Postcard martPostcard = ARouter.getInstance().build("/pages/t11martHome");
                martPostcard.navigation();
                finish();
                break;
            case "/user/points":
                // A logged-out user is sent to login and the activity is not finished here.
                // onRestart later routes the link again and then finishes.
                if (!UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/my/login").navigation();
                } else {
                    // The uni-app page route is read from the text_user_point_page_route string
                    // resource.
                    UniAppUtil.getInstance().openUniMP(SchemeFilterActivity.this,
                            "__UNI__YOUR_APP_ID", getString(R.string.text_user_point_page_route));
                    finish();
                }

                break;
            case "/live/detail":
                // vlogId is forwarded as videoSkuId, and the settled location is sent as
                // outStoreId.
                Postcard livePostcard = ARouter.getInstance().build("/live/living")
                        .withString("outStoreId", locationId)
                        .withInt("from", 272)
                        .withString("videoSkuId", uri.getQueryParameter("vlogId"));
                livePostcard.navigation();
                finish();
                break;
            case "/live/index":
                // outLocationId carries the settled location and may be null.
                Postcard liveIndexPostcard = ARouter.getInstance().build("/live/list")
                        .withString("outLocationId", locationId);
                liveIndexPostcard.navigation();
                finish();
                break;
            case "/uniapp/page":
                // The query parameter named path selects the uni-app page and is separate from the
                // link path matched above. null is passed when it is absent.
                String t11RouterPage = uri.getQueryParameter("path");
                UniAppUtil.getInstance().openUniMP(SchemeFilterActivity.this, "__UNI__YOUR_APP_ID", t11RouterPage);
                finish();
                break;
            default:
                // Any other path is handed to ARouter as the full link. finish() runs only in the
                // callback, after arrival or after falling back to home when no route exists.
                ARouter.getInstance().build(uri).navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        super.onLost(postcard);
                        //找不到时进入首页
                        LogUtils.logInfo("未找到页面，进入首页");
                        jumpHomePage();
                        finish();
                    }
                });
                break;
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Runs when the user returns to this activity, for example from login. A logged-in user
        // gets the stored link routed again, and the activity finishes in every case.
        if (UserManager.getInstance().isLoggedIn()) {
            routeUri();
        } else {
            LogUtils.logVerboseStub("用户未登录");
        }
        finish();
    }

    /**
     * 进入首页
     */
    public void jumpHomePage() {
        // -1 fails the position check in the overload, so no jump_home_position extra is added.
        jumpHomePage(-1);
    }

    /**
     * Opens HomeActivity by explicit component in this app's package, with pageUrl set to
     * /home/home. position is added as jump_home_position only when it is 0 or more.
     */
    public void jumpHomePage(int position) {

        // The action string is set on the intent, but the explicit component set next decides
        // which activity starts.
        Intent mainIntent = new Intent("com.jy.t11.home.home");
        ComponentName componentName = new ComponentName(APP.getApp().getPackageName(), "com.jy.t11.home.HomeActivity");
        mainIntent.setComponent(componentName);
        if (position >= 0) {
            mainIntent.putExtra("jump_home_position", position);
        }
        mainIntent.putExtra("pageUrl", "/home/home");
        startActivity(mainIntent);
    }

    /**
     * Returns null instead of throwing for an absent, empty, non-numeric or out-of-range value,
     * such as skuId=abc. The branches rely on this null to finish without navigating.
     */
    private Long parseLongParam(String name) {
        String value = uri.getQueryParameter(name);
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
