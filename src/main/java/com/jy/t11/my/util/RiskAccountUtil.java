/*
 * Decides whether the current account is risky and keeps the answer in a flag on a lazily created
 * singleton. checkRiskAccount runs its tests in order. Disabled location marks the account risky.
 * A mismatch between the location city and the selected store's city also marks it risky. No
 * stored phone number marks it normal. Otherwise a OnePassHelper token request is made, its fields
 * are sent to RiskModel.checkGeeGateway, and the backend answer sets the flag. Results from the
 * token and backend steps arrive in callbacks, so isRiskAccount returns the earlier value until
 * they finish.
 */
package com.jy.t11.my.util;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.geetest.onepassv2.OnePassHelper;
import com.geetest.onepassv2.listener.OnePassListener;
import com.jy.t11.core.APP;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.my.model.RiskModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风险账户判定工具
 *
 */

public class RiskAccountUtil {

    /**
     * Result of the last check. It stays at its previous value, false at first, until a branch of
     * checkRiskAccount sets it.
     */
    public boolean riskAccount;
    /**
     * volatile keeps other threads from seeing the reference before the constructor's writes are
     * visible.
     */
    public static volatile RiskAccountUtil instance; //声明成 volatile
    /**
     * 单例模式(双检锁/双重校验锁（DCL，即 double-checked locking）)
     * 双重检查模式（DCL）是一种用来减少并发系统中竞争和同步开销的软件设计模式
     */
    public static RiskAccountUtil getInstance() {
        if (instance == null) {
            synchronized (RiskAccountUtil.class) {
                // The second check stops two threads that both passed the outer check from each
                // creating an instance.
                if (instance == null)
                    instance = new RiskAccountUtil();
            }
        }
        return instance;
    }

    /**
     * 校验此账户
     */
    public static void checkRiskAccount() {
        // 如果用户未开启位置权限，直接判定为风险地区
        if (!LocationUtils.isLocationEnabled()) {
            LogUtils.logVerboseTaggedStub("本机号认证", "用户未开启定位，初态内选择某一门店进入");
            RiskAccountUtil.getInstance().setRiskAccount(true);
            return;
        }
        // The city comparison below is exact string equality, so any difference in spelling counts
        // as a mismatch.
        String B_City = StoreOptionManager.getInstance().getSelectedLocation().getCity();

        // 如果用户的 “定位所在地址” 跟选择的 “门店所在地址” 不一致，直接判定为风险地区
        if (!AMapManager.getInstance().city.equals(B_City)) {
            LogUtils.logVerboseTaggedStub("本机号认证",
                    "用户当前“定位所在城市”与所选“门店所在城市”不一致" + " A: "+ AMapManager.getInstance().city + " B: " + B_City);
            RiskAccountUtil.getInstance().setRiskAccount(true);
            return;
        }

        String phoneNumber = SPManager.getInstance().getString("user_phone_verify"); // 获取本机号码
        LogUtils.logVerboseTaggedStub("本机号认证", "phoneNumber:" + phoneNumber);

        // With no stored number, the check ends as normal without contacting OnePassHelper.
        if (!TextUtils.isEmpty(phoneNumber)) {
            // 初始化一键认证并获取 token
            OnePassHelper.with().init(APP.getApp(),
                    "YOUR_ONEPASS_APP_ID", 8000);
            // init runs before every token request. The answer arrives in one of the two listener
            // callbacks below.
            OnePassHelper.with().getToken(phoneNumber,
                    new OnePassListener() {
                        @Override
                        public void onTokenSuccess(JSONObject response) {
                            LogUtils.logVerboseTaggedStub("本机号认证", "onTokenSuccess");
                            try {
                                // getString throws JSONException when process_id or phone is
                                // missing, which lands in the catch and marks the account normal.
                                // accesscode is read with optString, which does not throw.
                                String processId = response.getString("process_id");
                                String phone = response.getString("phone");
                                String authCode = response.optString("accesscode");
                                LogUtils.logVerboseTaggedStub("本机号认证",
                                        "processId: " + processId
                                                + " phone: " + phone);
                                // authCode 传递给后端进行校验
                                new RiskModel().checkGeeGateway(
                                                processId, phone, authCode,
                                        new OkHttpRequestCallback<ObjBean<String>>(new TypeReference<ObjBean<String>>(){}.getType()) {
                                            @Override
                                            public void success(ObjBean<String> objBean) {
                                                LogUtils.logVerboseTaggedStub("本机号认证", "账户校验接口返回成功");

                                                // A missing response or payload returns without
                                                // touching the flag, so the previous result stays.
                                                if (objBean == null || objBean.getData() == null) return;

                                                // Only the exact string "1" means risky; any other
                                                // non-null payload is treated as normal.
                                                if (objBean.getData().equals("1")) {
                                                    LogUtils.logVerboseTaggedStub("本机号认证", "风险账户");
                                                    RiskAccountUtil.getInstance().setRiskAccount(true);

                                                } else {
                                                    LogUtils.logVerboseTaggedStub("本机号认证", "正常账户");
                                                    RiskAccountUtil.getInstance().setRiskAccount(false);
                                                }
                                            }

                                            @Override
                                            public void failure(ApiBean apiBean) {
                                                LogUtils.logVerboseTaggedStub("本机号认证", apiBean.getRtnMsg());
                                                // A backend error is treated as a normal account.
                                                RiskAccountUtil.getInstance().setRiskAccount(false);
                                            }
                                        });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                RiskAccountUtil.getInstance().setRiskAccount(false);
                            }
                        }

                        @Override
                        public void onTokenFail(JSONObject response) {
                            LogUtils.logVerboseTaggedStub("本机号认证", "onTokenFail:" + response.toString());
                            // Only the one code compared below marks the account risky. Any other
                            // code, or no code, marks it normal.
                            String errorCode = response.optString("code");
                            if (!TextUtils.isEmpty(errorCode)) {
                                if ("-20203".equals(errorCode)) {
                                    RiskAccountUtil.getInstance().setRiskAccount(true);
                                    return;
                                }
                            }
                            RiskAccountUtil.getInstance().setRiskAccount(false);
                        }
                    });
        } else {
            RiskAccountUtil.getInstance().setRiskAccount(false);
        }
    }

    public boolean isRiskAccount() {
        return riskAccount;
    }

    public void setRiskAccount(boolean riskAccount) {
        this.riskAccount = riskAccount;
    }
}
