/*
 * Opens the Sobot customer-service chat as the signed-in user. A logged-out user is routed to the
 * login page instead; otherwise the SDK is initialised with the user id, an Information record is
 * filled from UserManager plus the caller's extra fields, and the chat screen is started. Nothing
 * waits for login, so the caller must open the chat again after the user signs in.
 */
package com.jy.t11.core.util;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.APP;
import com.jy.t11.core.manager.UserManager;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import java.util.HashMap;
import java.util.Map;

/**
 * 智齿客服：以当前用户身份进入会话；未登录先去登录。
 */
public class SobotUtil {
    public static final String SOBOT_APP_KEY = "YOUR_SOBOT_APP_KEY";

    /**
     * @param fromPage 发起会话的页面（打点的上一页），作为自定义资料带给客服
     * @param params   其他自定义资料，如 “【发起页面】”
     */
    public static void startChat(Context context, String fromPage, Map<String, String> params) {
        UserManager user = UserManager.getInstance();
        // Returns right after routing to login; no chat is opened on this call.
        if (!user.isLoggedIn()) {
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        // A null context falls back to the application context.
        Context ctx = context != null ? context : APP.getApp();
        // The SDK is initialised on every call, with the current user id passed here and again as
        // the partner id below.
        SobotApi.initSobotSDK(ctx, SOBOT_APP_KEY, user.getUserId());
        Information info = new Information();
        info.setApp_key(SOBOT_APP_KEY);
        info.setPartnerid(user.getUserId());
        info.setUser_nick(user.getNickname());
        info.setUser_tels(user.getMobile());
        // Copies into a fresh map, so the caller's params map is never modified.
        Map<String, String> custom = new HashMap<>();
        if (params != null) {
            custom.putAll(params);
        }
        // Added after the caller's entries, so a params entry under the same key is overwritten by
        // fromPage; a null fromPage adds nothing.
        if (fromPage != null) {
            custom.put("【来源页面】", fromPage);
        }
        info.setCustomInfo(custom);
        SobotApi.startSobotChat(ctx, info);
    }

    /** 同 startChat */
    public static void openChat(Context context, String fromPage, Map<String, String> params) {
        startChat(context, fromPage, params);
    }
}
