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
    public Uri uri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uri = this.getIntent().getData();
        LogUtils.logError("uri:" + uri.toString() + ", path:" + uri.getPath());

        boolean needLogin = uri.getBooleanQueryParameter("login", false);
        if (needLogin && !UserManager.getInstance().isLoggedIn()) {
            ARouter.f().b("/my/login").z();
        } else {
            routeUri();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void routeUri() {
        String channelId = uri.getQueryParameter("channelId");
        String locationId = uri.getQueryParameter("locationId");
        if (!TextUtils.isEmpty(locationId) && StoreOptionManager.getInstance().getSelectedLocationId() == null) {
            LocationListBean locationListBean = new LocationListBean();
            locationListBean.setLocationId(locationId);
            StoreOptionManager.getInstance().onMallEvent(new MallEvent(locationListBean));
        } else if (TextUtils.isEmpty(locationId) && StoreOptionManager.getInstance().getSelectedLocationId() != null) {
            locationId = StoreOptionManager.getInstance().getSelectedLocationId();
        }
        if (!TextUtils.isEmpty(channelId)) {
            PointManager.getInstance().pushPageWithRefer("/main/loading", channelId);
        }

        if (ActivityManager.getInstance().getActivities() == null || ActivityManager.getInstance().getActivities().size() == 0) {
            this.jumpHomePage();
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        switch (path) {
            case  "/common/web":
                String url = uri.getQueryParameter("url");
                Postcard postcard = ARouter.f().b("/commom/webview")
                        .S("curUrl", url);
                postcard.z();
                finish();
                break;
            case "/home/home":
                int positionItem = 0;
                this.jumpHomePage(positionItem);
                finish();
                break;
            case "/product/detail":
                long skuid = Long.parseLong(uri.getQueryParameter("skuId"));
                Postcard homePostcard = ARouter.f().b("/home/productInfo")
                        .N("from", 272)
                        .O("skuId", skuid)
                        .S("outStoreId", locationId);
                homePostcard.z();
                finish();
                break;
            case "/detail/foodbook":
                long recipeId = Long.parseLong(uri.getQueryParameter("recipeId"));
                Postcard RecipePostcard = ARouter.f().b("/home/recipe")
                        .O("recipeId", recipeId);
                RecipePostcard.z();
                finish();
                break;
            case "/order/detail":
                Postcard orderDetailPostcard = ARouter.f().b("/order/detail")
                        .N("need_login", 168)
                        .S("orderId", uri.getQueryParameter("orderId"));
                orderDetailPostcard.z();
                finish();
                break;
            case "/commom/webview":
                String query = uri.getQuery();
                if (query.contains("curUrl=")) {
                    String web = query.replace("curUrl=", "");
                    Postcard webPostcard = ARouter.f().b("/commom/webview").S("curUrl", web);
                    webPostcard.z();
                    finish();
                    break;
                }
                ARouter.f().a(uri).B(this, new NavCallback() {
                    @Override
                    public void d(Postcard postcard) {
                        finish();
                    }

                    @Override
                    public void a(Postcard postcard) {
                        super.a(postcard);
                        //找不到时进入首页
                        LogUtils.logInfo("未找到页面，进入首页");
                        jumpHomePage();
                        finish();
                    }
                });
                break;
            case "/home/activity":
                String pageRoute = HybridConfig.ACTIVITY_PAGE_URL;
                String activityNo = uri.getQueryParameter("id");
                pageRoute += activityNo;
                if (StringUtils.isNotEmpty(locationId)) {
                    pageRoute += ("&locationId=" + locationId);
                }

                String webUrl = pageRoute;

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
                Postcard webP = ARouter.f().b("/commom/webview").N("from", 272)
                        .S("curUrl", webUrl);
                webP.z();
                finish();
                break;
            case "/user/coupon/home":
                Postcard couponPostcard = ARouter.f().b("/my/couponList")
                        .N("need_login", 168);
                couponPostcard.z();
                finish();
                break;
            case "/user/group/detail":
                Postcard lightPostcard = ARouter.f().b("/group/detail")
                        .S("outStoreId", locationId)
                        .N("id", Integer.parseInt(uri.getQueryParameter("id")))
                        .N("skuId", Integer.parseInt(uri.getQueryParameter("skuId")));
                lightPostcard.z();
                finish();
                break;
            case "/user/invitation":
                String remoteUrl=HybridConfig.INVITATION_PAGE_URL + UserManager.getInstance().getUserId()+"&locationId="+locationId;
                Postcard inviteCard = ARouter.f().b("/commom/webview").N("need_login", 168)
                        .S("curUrl",remoteUrl);
                inviteCard.z();
                finish();
                break;
            case "/user/group/home":
                Postcard groupPostcard = ARouter.f().b("/group/home")
                        .N("currIndex", 1)
                        .N("need_login", 168);
                groupPostcard.z();
                finish();
                break;
            case "/booking/ding":
                Postcard dingPostcard = ARouter.f().b("/booking/ding");
                dingPostcard.z();
                finish();
                break;
            case "/takeself/detail":
                Postcard takePostcard = ARouter.f().b("/takeself/productList")
                        .N("from", 272);
                takePostcard.z();
                finish();
                break;
            case "/home/tmart":
                Postcard martPostcard = ARouter.f().b("/pages/t11martHome");
                martPostcard.z();
                finish();
                break;
            case "/user/points":
                if (!UserManager.getInstance().isLoggedIn()) {
                    ARouter.f().b("/my/login").z();
                } else {
                    UniAppUtil.getInstance().openPage(SchemeFilterActivity.this,
                            "__UNI__YOUR_APP_ID", getString(R.string.text_user_point_page_route));
                    finish();
                }

                break;
            case "/live/detail":
                Postcard livePostcard = ARouter.f().b("/live/living")
                        .S("outStoreId", locationId)
                        .N("from", 272)
                        .S("videoSkuId", uri.getQueryParameter("vlogId"));
                livePostcard.z();
                finish();
                break;
            case "/live/index":
                Postcard liveIndexPostcard = ARouter.f().b("/live/list")
                        .S("outLocationId", locationId);
                liveIndexPostcard.z();
                finish();
                break;
            case "/uniapp/page":
                String t11RouterPage = uri.getQueryParameter("path");
                UniAppUtil.getInstance().openPage(SchemeFilterActivity.this, "__UNI__YOUR_APP_ID", t11RouterPage);
                finish();
                break;
            default:
                ARouter.f().a(uri).B(this, new NavCallback() {
                    @Override
                    public void d(Postcard postcard) {
                        finish();
                    }

                    @Override
                    public void a(Postcard postcard) {
                        super.a(postcard);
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
        jumpHomePage(-1);
    }

    public void jumpHomePage(int position) {

        Intent mainIntent = new Intent("com.jy.t11.home.home");
        ComponentName componentName = new ComponentName(APP.getApp().getPackageName(), "com.jy.t11.home.HomeActivity");
        mainIntent.setComponent(componentName);
        if (position >= 0) {
            mainIntent.putExtra("jump_home_position", position);
        }
        mainIntent.putExtra("pageUrl", "/home/home");
        startActivity(mainIntent);
    }

}
