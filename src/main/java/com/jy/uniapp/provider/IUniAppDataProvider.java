/*
 * Contract the host app implements as an ARouter provider, which UniAppUtil and both AIDL services
 * look up with ARouter navigation by this interface type. It splits into three groups: navigation
 * calls that open native pages from the mini program, getters that hand JSON snapshots of app
 * state to the script side, and hooks the mini program lifecycle fires. Lifecycle hooks run in a
 * set order: saveCommonPointParams on every open, prepareUniMP before a lazy SDK init,
 * onSdkInitialized once that init reports back, and onUniMPClosed when the mini program shuts.
 */
package com.jy.uniapp.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

public interface IUniAppDataProvider extends IProvider {

  void openCart(Context context);

  /**
   * The callback passed here is the one getPayCallback should return, because
   * UniAppControlChangeService answers payment results only through getPayCallback.
   */
  void requestPay(Context context, String orderId, String amount,String payType,JSCallback callback);

  void openOrderList(Context context);
  /**
   * 获取支付h5回调
   */
  JSCallback getPayCallback();

  void openWebPage(Context context,String url);

  void saveImage(Context context, String imgUrl);

  void openCustomerService(Context context);

  void openCategoryProductV2(Context context,int categoryId);

  void openCategoryProduct(Context context,int categoryId);

  void openUserPage(Context context);
  void openCouponList(Context context);

  void openNotificationSettings();

  void loadMemberInfoAndOpen(Context context);

  void openMemberInfo(Context context);

  void openLogin(Context context);
  /**
   * 当返回首页时
   */
  void onHomeClicked();
  /**
   * 当点击购物车时
   */
  void onCartClicked();

  void openTabPage(Context context, int currentTab);

  JSONObject getCurrentLocationJson();

  JSONObject getNotificationStateJson();

  JSONObject getPointCommonParamsJson();

  JSONObject getAppEnvJson();

  void sendPointEvent(JSONObject point);

  JSONObject getUserLocationJson();

  JSONObject getUserInfoJson();

  JSONObject getAppVersionJson();

  /**
   * 当uniapp初始化结束时
   */
  void onSdkInitialized();

  void openCategoryProduct(Context context);

  /**
   * 开始加载uniapp资源时调用
   */
  void prepareUniMP(Context context);

  void openMemberCard(Context context);

  /**
   * Called at the start of every openUniMPWithExtra call, before the SDK state is checked.
   */
  void saveCommonPointParams();

  void openStoreSearch(Context context,String locationId);

  void openOrderDetail(Context context,String orderId);

  void showMapChoice(Context context,String address, double latitude, double longitude);

  void openCouponProducts(Context context,long couponId, String couponName);

  void openProductDetail(Context context,long skuId, String storeId);
  /**
   * 小程序关闭时调用
   */
  void onUniMPClosed();

  void jumpPaySuccess(Context context, String orderId, String giftCardPay, String wechatPay, String aliPay);

}
