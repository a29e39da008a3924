/*
 * Handles broadcasts with the action sobot_unreadCountBrocast, and only logs every other action. A
 * logged-out user is sent to the login route and nothing else happens. A logged-in user gets a
 * chat opened through SobotUtil, which receives the last page recorded by PointManager and a
 * one-entry parameter map marking the starting page as 其他.
 */
package com.jy.t11.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.SobotUtil;

import java.util.HashMap;
import java.util.Map;

public class T11SobotMsgOpenReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.logVerboseStub("sobot action:" + intent.getAction());
        if ("sobot_unreadCountBrocast".equals(intent.getAction())) {

            if (!UserManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("【发起页面】", "其他");

            SobotUtil.startChat(context, PointManager.getInstance().getLastPage(), params);

        }
    }
}
