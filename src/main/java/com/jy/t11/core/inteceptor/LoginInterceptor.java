/*
 * Runs before each ARouter navigation to block quick repeats of the same page and to gate pages
 * that need a login. The target path is attached as the "pageUrl" extra, and the last allowed
 * route is stored in AppConfigManager. A page whose "need_login" extra equals 168 continues only
 * for a logged-in user; otherwise the interceptor opens the login page or posts a
 * OneLoginPreTokenEvent.
 */
package com.jy.t11.core.inteceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.geetest.onelogin.OneLoginHelper;
import com.jy.t11.core.event.OneLoginPreTokenEvent;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LogUtils;

@Interceptor(priority = 1, name = "login")
public class LoginInterceptor implements IInterceptor {

  /**
   * The operation of this interceptor.
   * @param postcard meta
   * @param callback cb
   */
  @Override
  public void process(Postcard postcard, InterceptorCallback callback) {
    postcard.setTimeout(1);

    String pageUrl = postcard.getPath();
    // When the postcard has no path, the path of its URI is used instead.
    if (TextUtils.isEmpty(pageUrl)){
      pageUrl = postcard.getUri().getPath();
    }
    postcard.withString("pageUrl",pageUrl);

    // 防短时间内点击多次同一按钮导致加载多个相同页面的问题
    long currTime = System.currentTimeMillis();
    RouteInfo routeInfo = AppConfigManager.getInstance().getRouteInfo();
    boolean isCanStart = true;
    // Example: "/my/orders" opened at 5000 ms and again at 5600 ms is interrupted, since 600 <
    // 1000. An interrupted call records nothing, so a third try at 6100 ms is measured from 5000
    // ms, gives 1100, and passes. "/home/productInfo" is never throttled.
    if (!TextUtils.equals(pageUrl,"/home/productInfo")&&routeInfo != null && (currTime - routeInfo.timestamp < 1000)
        && TextUtils.equals(pageUrl, routeInfo.path)) {
      LogUtils.logVerboseStub("LoginInterceptor The Route :" + pageUrl + " loaded more time in second");
      isCanStart = false;
    }
    if (!isCanStart) {
      callback.onInterrupt(new IllegalAccessException("The Route :" + pageUrl + "loaded more time in second"));
      return;
    }
    // The route is recorded before the login check, so a page held back for login still starts a
    // new one-second window.
    RouteInfo newRouteInfo = new RouteInfo(pageUrl, currTime);
    AppConfigManager.getInstance().setRouteInfo(newRouteInfo);
    if (postcard.getExtras() == null){
      callback.onContinue(postcard);
    }else {
      // A missing key reads as 0, so such a page continues without a login check.
      int needLogin = postcard.getExtras().getInt("need_login");

      if ( needLogin == 168) {
        if(UserManager.getInstance().isLoggedIn()){
          callback.onContinue(postcard);
        }else{

          if(OneLoginHelper.with().isPreGetTokenResultValidate()){
            ARouter.getInstance().build("/my/login").navigation();
          }else{
            EventBusUtils.post(new OneLoginPreTokenEvent(pageUrl));
          }

        }
      }else{
        callback.onContinue(postcard);
      }
    }
  }

  /**
   * Do your init work in this method, it well be call when processor has been load.
   *
   * @param context ctx
   */
  @Override
  public void init(Context context) {
  }
}
