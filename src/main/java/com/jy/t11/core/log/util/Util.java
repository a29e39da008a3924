/*
 * Collects device, OS, app, screen and IP details into a string map that every tracking event
 * merges in.
 */
package com.jy.t11.core.log.util;

import com.jy.t11.core.APP;
import com.jy.t11.core.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class Util {

    /**
     * 构建设备信息
     */
    public static Map<String, String> buildDeviceInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("mct", DeviceUtil.getManufacturer());
        params.put("dvc", DeviceUtil.getDeviceModel());
        params.put("os", DeviceUtil.getOsName());
        // Screen size is written as width*height, such as "1080*1920", with both values read
        // through the application context.
        params.put("scr", ScreenUtils.getScreenWidth(APP.getApp().getApplicationContext())+ "*" +ScreenUtils.getScreenHeight(APP.getApp().getApplicationContext()));
        params.put("osv", DeviceUtil.getOsVersion());
        params.put("apptype", DeviceUtil.getAppType());
        params.put("appver", DeviceUtil.getAppVersion());
        params.put("uip", DeviceUtil.getIpAddress());
        return params;
    }

}
