package com.jy.uniapp.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

/**
 * Host-side hooks that the uniapp module calls into. It extends ARouter's IProvider.
 */
public interface IUniAppDataProvider extends IProvider {

  void onAppStart(Context context);

  /**
   * UniAppControlChangeService invokes whatever getPayCallback returns, with payResult "1" for
   * success or "2" for failure. If that returns null, nothing is reported.
   */
  void requestPay(Context context, String orderId, String amount,String payType,JSCallback callback);

  void onAppResume(Context context);
  /**
   * 获取支付h5回调
   */
  JSCallback getPayCallback();

  void onNotification(Context context,String data);

  void onMessage(Context context, String data);

  void clearCache(Context context);

  void onBadgeUpdate(Context context,int count);

  void setBadge(Context context,int count);

  void onPause(Context context);
  void onStart(Context context);

  void onExit();

  void onLogin(Context context);

  void openMemberInfo(Context context);

  void onRegister(Context context);
  /**
   * 当返回首页时
   */
  void onHomeClicked();
  /**
   * 当点击购物车时
   */
  void onCartClicked();

  void onTabSelected(Context context, int currentTab);

  /**
   * These are fastjson JSONObjects. UniAppUtil passes org.json objects to the SDK, so the two
   * types are not interchangeable.
   */
  JSONObject getHomeData();

  JSONObject getCartData();

  JSONObject getCacheData();

  JSONObject getConfig();

  void setConfig(JSONObject config);

  JSONObject getAppInfo();

  JSONObject getDeviceInfo();

  JSONObject getUserInfo();

  /**
   * 当uniapp初始化结束时
   */
  void onSdkInitialized();

  void refreshPage(Context context);

  /**
   * 开始加载uniapp资源时调用
   */
  void prepareUniMP(Context context);

  void loadConfig(Context context);

  /**
   * Called at the start of every openUniMPWithExtra call, before the SDK initialization check.
   */
  void prepare();

  void showToast(Context context,String message);

  void openOrderDetail(Context context,String orderId);

  void reportLocation(Context context,String userId, double latitude, double longitude);

  void notifyOrder(Context context,long orderId, String status);

  void syncOrder(Context context,long orderId, String status);
  /**
   * 小程序关闭时调用
   */
  void onUniMPClosed();

  void jumpPaySuccess(Context context, String orderId, String giftCardPay, String wechatPay, String aliPay);

}
