/*
 * Provides app-wide helpers. They pick the home route from manifest meta-data, compose a location
 * tip from StoreOptionManager's fence and city checks, launch the home screen, tear down session
 * state, and split a URL's query into a map. The methods are static and keep no state of their
 * own. logout and clearUserData run the same user, one-login, customer-service, UniApp and alias
 * teardown; only logout posts a logged-out LoginEvent and navigates, and only clearUserData also
 * drops the selected location. parseUrlParams builds on getUrlQuery.
 */
package com.jy.t11.core.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.APP;
import com.jy.t11.core.R;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.onelogin.OneLoginUtils;
import com.jy.uniapp.util.UniAppUtil;
import com.sobot.chat.SobotApi;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc T11项目中通用的工具类
 */
public class T11Util {

    /**
     * Returns the HOME_PAGE_TYPE meta-data string of this app, or the default route when that
     * entry is empty or absent.
     */
    public static String getHomePage() {

        String pageUrl = "/home/frag/homev3";

        try {
            // Without GET_META_DATA the returned ApplicationInfo carries no metaData bundle.
            ApplicationInfo appInfo = APP.getApp().getPackageManager().getApplicationInfo(APP.getApp().getPackageName(), PackageManager.GET_META_DATA);

            String pageUrlTmp = appInfo.metaData.getString("HOME_PAGE_TYPE");

            if (!TextUtils.isEmpty(pageUrlTmp)) {
                pageUrl = pageUrlTmp;
            }

        } catch (PackageManager.NameNotFoundException e) {
            // 使用默认首页
        }

        return pageUrl;
    }

    /**
     * Joins tips with '、' in three tiers. Inside a shop fence it starts from the speed tip and
     * appends the cloud and out-buy tips that the matched location supports. Otherwise a cloud
     * city gives the cloud tip, plus out-buy if its location allows it. Anything else gives the
     * type3 tip. For example, a fenced location with cloud but no out-buy yields speed tip + '、' +
     * cloud tip.
     */
    public static String getLocationTipText(double lat, double lng, String cityCode) {

        String area1PointTip = "";

        if (StoreOptionManager.getInstance().isInAnyInShopFence(lat, lng)) {

            LocationListBean locationListBean = StoreOptionManager.getInstance().findInShopLocationAt(lat, lng);

            if (locationListBean != null) {
                area1PointTip = APP.getApp().getString(R.string.text_home_location_item_speed_tip);
            } else {
                area1PointTip = "";
            }

            // When no location matched, these appends are skipped, so the result stays empty
            // rather than starting with '、'.
            if (locationListBean != null && StoreOptionManager.getInstance().isLocationSupportCloud(locationListBean)) {
                area1PointTip += "、" + APP.getApp().getString(R.string.text_home_location_item_cloud_tip);
            }

            if (locationListBean != null && StoreOptionManager.getInstance().isLocationSupportOutBuy(locationListBean)) {
                area1PointTip += "、" + APP.getApp().getString(R.string.text_home_location_item_outbuy_tip);
            }

        } else if (StoreOptionManager.getInstance().supportsCloudCity(cityCode)) {

            area1PointTip = APP.getApp().getString(R.string.text_home_location_item_cloud_tip);

            LocationListBean locationListBean = StoreOptionManager.getInstance().findLocationByCity(cityCode);

            if (locationListBean != null && StoreOptionManager.getInstance().isLocationSupportOutBuy(locationListBean)) {
                area1PointTip += "、" + APP.getApp().getString(R.string.text_home_location_item_outbuy_tip);
            }

        } else {
            // Neither a fence nor a cloud city: one fixed tip with nothing appended.
            area1PointTip = APP.getApp().getString(R.string.text_home_location_item_type3_tip);
        }

        return area1PointTip;

    }

    public static boolean isGifUrl(String url) {
        // Case-sensitive substring match, so '.gif' anywhere, even in the query, counts.
        return null != url && url.contains(".gif");
    }

    /**
     * Whether an image URL names a format that may carry transparency (png, webp, gif).
     */
    public static boolean needsAlphaChannel(String url) {
        if (url == null) return false;
        // The query is cut off and case ignored, so 'A.PNG?w=1' is tested as 'a.png' and matches.
        String path = url.toLowerCase().split("\\?")[0];
        return path.endsWith(".png") || path.endsWith(".webp") || path.endsWith(".gif");
    }

    /**
     * Targets HomeActivity explicitly in this package; a negative position leaves out the
     * jump_home_position extra.
     */
    public static void jumpToHome(int position, Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent("com.jy.t11.home.home");
        ComponentName componentName = new ComponentName(APP.getApp().getPackageName(),
                "com.jy.t11.home.HomeActivity");
        intent.setComponent(componentName);
        if (position >= 0) {
            intent.putExtra("jump_home_position", position);
        }
        intent.putExtra("pageUrl", "/home/home");
        activity.startActivity(intent);
    }

    /**
     * 整体退出登录
     *
     * @param isRedirectToLogin 是否需要跳到登录页面
     */
    public static void logout(boolean isRedirectToLogin) {

        //user对象置为空
        UserManager.getInstance().setUser(null);
        //登录状态刷新
        EventBusUtils.post(new LoginEvent(false, null));
        //登出一键登录
        OneLoginUtils.logout();

        //退出客服
        SobotApi.initSobotSDK(APP.getApp(), "tempAppKey", "");

        //UniApp 注销
        UniAppUtil.getInstance().closeUniMP();

        if (isRedirectToLogin) {
            ARouter.getInstance().build("/my/login").navigation();
        } else {
            ActivityManager.getInstance().backToHomeTab(3);
        }

        AppConfigManager.getInstance().unbindAlias(APP.getApp());

        //用户登陆的手机号清空
        SPManager.getInstance().put("user_phone_verify", "");

    }


    /**
     * Resets the same session state as logout but posts no LoginEvent and does not navigate; it
     * also clears the selected location, its saved id and the cached location info.
     */
    public static void clearUserData() {
        //user对象置为空
        UserManager.getInstance().setUser(null);
        //登出一键登录
        OneLoginUtils.logout();

        //退出客服
        SobotApi.initSobotSDK(APP.getApp(), "tempAppKey", "");

        //UniApp 注销
        UniAppUtil.getInstance().closeUniMP();

        AppConfigManager.getInstance().unbindAlias(APP.getApp());

        //用户登陆的手机号清空
        SPManager.getInstance().put("user_phone_verify", "");

        StoreOptionManager.getInstance().selectLocation(null);
        SPManager.getInstance().remove("selectLocationId");
        AppConfigManager.getInstance().clearLocationInfo();
        AppConfigManager.getInstance().unbindAlias(APP.getApp());

    }

    /**
     * 获取Url的参数
     *
     * @param url 地址路劲
     */
    public static String getUrlQuery(String url) {

        // url must not be null; lower-casing also lower-cases every returned name and value.
        url = url.trim().toLowerCase();
        String[] urlArray = url.split("[?]");

        String querys = null;

        //有条件
        if (url.length() > 1 && urlArray.length > 1) {

            // Keeps only the last segment after '?': 'a?x=1?y=2' gives 'y=2'. No '?', or nothing
            // after it, returns null.
            for (int i = 1; i < urlArray.length; i++) {
                querys = urlArray[i];
            }
        }

        return querys;

    }

    /**
     * 参数循环，封装map
     *
     * @return 参数列表
     */
    public static Map<String, String> parseUrlParams(String url) {

        Map<String, String> parasMaps = new HashMap<>();

        String querys = getUrlQuery(url);

        // No query gives an empty map, never null.
        if ((querys == null)) {
            return parasMaps;
        }

        String[] allPara = querys.split("[&]");

        for (String s : allPara) {
            // 'a=1' maps a to 1; 'flag' or 'flag=' maps flag to ''; 'a=1=2' keeps only '1'; a
            // repeated name overwrites the earlier value.
            String[] parameter = s.split("[=]");
            //参数名称和参数值都存在
            if (parameter.length > 1) {
                parasMaps.put(parameter[0], parameter[1]);
            } else {
                // Skips empty segments, such as the one between '&&'.
                if (!"".equals(parameter[0])) {
                    //有参数名称，值为空
                    parasMaps.put(parameter[0], "");
                }
            }
        }

        return parasMaps;

    }

}
