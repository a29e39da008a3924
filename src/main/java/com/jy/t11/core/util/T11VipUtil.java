/*
 * Shows the VIP card dialog for a login event that carries a VIP list, logging a click point each
 * time, and tests whether a member level equals 3 or 4.
 */
package com.jy.t11.core.util;

import android.content.Context;

import com.jy.t11.core.dailog.VipCardDialog;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.log.PointManager;

public class T11VipUtil {

    public static void showVipCard(Context context, LoginEvent loginEvent) {

        if (loginEvent == null) return;
        if (CollectionUtils.isNotEmpty(loginEvent.getVipList())) {
            new VipCardDialog(context).setRights(loginEvent.getVipList());
            PointManager.getInstance().sendClick("app_click_pop_up_window_fresh_card");
        }
    }

    public static boolean isVipLevelFour(int memberLevel) {
        return memberLevel == 4;
    }

    public static boolean isVipLevelThree(int memberLevel) {
        return memberLevel == 3;
    }
}
