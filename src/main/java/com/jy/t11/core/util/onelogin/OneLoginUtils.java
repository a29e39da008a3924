/*
 * Cancels any pending OneLogin pre-fetch or authorization through OneLoginHelper.
 */
package com.jy.t11.core.util.onelogin;

import com.geetest.onelogin.OneLoginHelper;

/**
 * 一键登录（极验 OneLogin）相关操作。
 */
public class OneLoginUtils {

    /** 退出登录时取消一键登录的预取号/授权，下次登录重新预取号 */
    public static void logout() {
        OneLoginHelper.with().cancel();
    }
}
