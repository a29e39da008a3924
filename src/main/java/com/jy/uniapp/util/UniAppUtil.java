/*
 * Singleton that drives the DCloud uni mini program SDK for the app. initSdk sets up the capsule
 * menu with cart and home items and registers the menu and close callbacks, which route back to
 * the host through IUniAppDataProvider. openUniMPWithExtra opens a mini program at once if the SDK
 * is ready, or otherwise initializes it first and opens it from the init callback. The handle from
 * the last successful open is kept in uniMP, which closeUniMP and release use. registerModule
 * exposes native methods to scripts and starts SDK init early.
 */
package com.jy.uniapp.util;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.uniapp.listener.UniAppGetNativeListener;
import com.jy.uniapp.provider.IUniAppDataProvider;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.sdk.MenuActionSheetItem;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UniAppUtil
{
  /**
   * Null until an open succeeds; a failed open leaves the earlier value in place.
   */
  public IUniMP uniMP;

  private UniAppUtil()
  {
  }

  /**
   * Holder class whose static field builds the single instance once, when the class is first used.
   */
  public static class Single
  {
    public static UniAppUtil instance = new UniAppUtil();

    public static UniAppUtil getInstance()
    {
      return instance;
    }

  }
  public static UniAppUtil getInstance()
  {

    return Single.getInstance();
  }


  /**
   * The isRuning check keeps this from closing a handle that the user or the SDK has already
   * closed.
   */
  public void closeUniMP(){
    if (uniMP != null && uniMP.isRuning()) {
      uniMP.closeUniMP();
    }
  }

  public final void initSdk(Context context,IDCUniMPPreInitCallback pre){
    // 菜单进行自定义
    // 自定义购物车
    MenuActionSheetItem itemCart = new MenuActionSheetItem("购物车", "cart");
    // 首页
    MenuActionSheetItem itemHome = new MenuActionSheetItem("首页", "home");
    // The second MenuActionSheetItem argument is the id the menu callback receives as buttonIndex,
    // so it must match the switch cases below.
    List<MenuActionSheetItem> sheetItems = new ArrayList<>();
    sheetItems.add(itemCart);
    sheetItems.add(itemHome);

    DCSDKInitConfig config = new DCSDKInitConfig.Builder()
        .setCapsule(true)
        // 菜单字体大小（单位：px）
        .setMenuDefFontSize("14px")
        // 菜单字体颜色
        .setMenuDefFontColor("#222222")
        // 菜单字体粗细
        .setMenuDefFontWeight("normal")
        .setMenuActionSheetItems(sheetItems)
        .setEnableBackground(false)
        .build();
    DCUniMPSDK.getInstance().initialize(context, config, pre);

    //点击回调
    DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(new IMenuButtonClickCallBack() {
      @Override
      public void onClick(String text, String buttonIndex) {
        // text 触发事件的按钮文字。
        IUniAppDataProvider uniapp = ARouter.getInstance().navigation(IUniAppDataProvider.class);
        // Any other id falls through both cases and is ignored.
        switch (buttonIndex) {
          case "cart":
            if (uniapp != null) {
              // The mini program is closed before the host is told, so the native cart or home
              // page shows without it over the top.
              closeUniMP();
              uniapp.onCartClicked();
            }
            break;
          case "home":
            // 回到主页面
            if (uniapp != null) {
              closeUniMP();
              uniapp.onHomeClicked();
            }
            break;
        }
      }
    });

    DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(new IUniMPOnCloseCallBack()
    {
      @Override public void onClose(String appId)
      {
        // A missing provider or an error thrown by the host is swallowed, so closing never fails
        // here.
        try
        {
          IUniAppDataProvider uniapp = ARouter.getInstance().navigation(IUniAppDataProvider.class);
          uniapp.onUniMPClosed();
        }
        catch (Exception e)
        {

        }

      }
    });

  }

  public void openUniMP(final Context context, final String linkUrl, final String redirectPath){
    openUniMPWithExtra(context, linkUrl, redirectPath, null);
  }

  /**
   * 打开小程序，arguments同时作为extraData传入；SDK未初始化时先初始化再打开
   */
  public void openUniMPWithExtra(final Context context, final String linkUrl, final String pageUrl, JSONObject arguments)
  {
    final IUniAppDataProvider provider = ARouter.getInstance().navigation(IUniAppDataProvider.class);

    provider.saveCommonPointParams();
    String url = "linkUrl:" + linkUrl + ", pageUrl:" + pageUrl;
    final UniMPOpenConfiguration config = new UniMPOpenConfiguration();
    // The same org.json object is used as both extraData and arguments. It may be null, which is
    // what openUniMP passes.
    config.extraData = arguments;
    config.arguments = arguments;
    config.redirectPath = pageUrl;
    // isInitialize picks the path: open now, or init and then open from the callback.
    if (DCUniMPSDK.getInstance().isInitialize())
    {
      try
      {
        // The application context is used so the SDK holds no reference to the calling Activity.
        uniMP =
            DCUniMPSDK.getInstance().openUniMP(context.getApplicationContext(), linkUrl, config);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      provider.prepareUniMP(context);
      initSdk(context.getApplicationContext(), new IDCUniMPPreInitCallback()
      {
        @Override public void onInitFinished(boolean isSuccess)
        {
          // An open is tried even when isSuccess is false, and if it throws the error is only
          // printed.
          provider.onSdkInitialized();
          try {
            uniMP = DCUniMPSDK.getInstance().openUniMP(context.getApplicationContext(), linkUrl, config);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  /**
   * 注册原生方法
   */
  public void registerModule(Context ctx)
  {
    try
    {
      // Scripts reach UniAppGetNativeListener under the module name "JyUniApp"; a failed
      // registration is logged and SDK init still goes ahead.
      WXSDKEngine.registerModule("JyUniApp", UniAppGetNativeListener.class);
    }
    catch (WXException ex)
    {
      ex.printStackTrace();
    }
    initSdk(ctx,new IDCUniMPPreInitCallback()
    {
      // Empty on purpose: this early init only gets the SDK ready and opens nothing.
      @Override public void onInitFinished(boolean isSuccess)
      {
      }
    });
  }
  public void release(){
    if (uniMP != null && uniMP.isRuning()) {
      uniMP.closeUniMP();
    }
    // Clearing the callbacks before recovery stops them from firing back into the host while the
    // SDK tears down.
    DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(null);
    DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(null);
    DCUniMPSDK.getInstance().setOnUniMPEventCallBack(null);
    DCUniMPSDK.getInstance().recovery();
  }
}
