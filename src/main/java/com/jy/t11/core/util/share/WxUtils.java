/*
 * Static helpers that build WeChat Open SDK requests and hand each one to IWXAPI.sendReq. They
 * cover pay-score authorization, mini-program launch and share, offline pay, login authorization,
 * and image and webpage sharing. Every method creates its own IWXAPI from the given context, so no
 * state is kept between calls. Share methods scale the bitmap into a 300-pixel-wide thumbnail,
 * compress it through BitmapUtils, tag the request with a transaction string from
 * makeTransactionId, and choose the chat or timeline scene. No method returns the request's
 * outcome, and the boolean that sendReq returns is ignored.
 */
package com.jy.t11.core.util.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jy.t11.core.bean.WxZffAuthBean;
import com.jy.t11.core.http.Api;
import com.jy.t11.core.util.BitmapUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.JumpToOfflinePay;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class WxUtils {
  /**
   * The pay-score business view opens only when the installed WeChat reports an API level at or
   * above the threshold below. Otherwise the user sees a top toast asking them to upgrade.
   */
  public static void openWxPayScore(Context context, WxZffAuthBean authBean) {
    IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
    int supportWxOpenBsView = iwxapi.getWXAppSupportAPI();
    if (supportWxOpenBsView >= 620889344) {
      WXOpenBusinessView.Req launchProfile = new WXOpenBusinessView.Req();
      launchProfile.businessType = "wxpayScoreEnable";
      // The query joins the seven fields of authBean as key=value pairs in this fixed order,
      // separated by &, with no trailing & after sign. The result looks like
      // mch_id=…&service_id=…&…&sign=….
      StringBuilder bidBuffer = new StringBuilder();
      bidBuffer.append("mch_id=").append(authBean.getMchId()).append("&");
      bidBuffer.append("service_id=").append(authBean.getServiceId()).append("&");
      bidBuffer.append("out_request_no=").append(authBean.getOutRequestNo()).append("&");
      bidBuffer.append("timestamp=").append(authBean.getTimestamp()).append("&");
      bidBuffer.append("nonce_str=").append(authBean.getNonceStr()).append("&");
      bidBuffer.append("sign_type=").append(authBean.getSignType()).append("&");
      bidBuffer.append("sign=").append(authBean.getSign());
      launchProfile.query = bidBuffer.toString();
      LogUtils.logVerboseStub("reqQuery:" + launchProfile.query);
      iwxapi.sendReq(launchProfile);
    } else {
      // 如果手机微信版本过低不支持授信 请升级到最新微信版本
      ToastUtils.showTopToast(context, "微信版本太低，请升级到最新版本");
    }
  }

  /**
   * Prefixes the current epoch milliseconds with type, so type "webpage" at time 1000 gives
   * "webpage1000", and a null type gives just "1000". Two calls in the same millisecond with the
   * same type return the same string.
   */
  public static String makeTransactionId(String type) {
    return (type == null) ? String.valueOf(System.currentTimeMillis())
        : type + System.currentTimeMillis();
  }

  /**
   * 是否已安装微信
   */
  public static boolean isWxInstalled(Context context) {
    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
    boolean isWxAppInstalled = api.isWXAppInstalled();
    // When the SDK check says false, the method falls back to scanning every installed package for
    // the WeChat package name, compared case-insensitively.
    if (isWxAppInstalled) return true;
    PackageManager packageManager = context.getPackageManager();
    List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
    if (packageInfos != null) {
      for (int i = 0; i < packageInfos.size(); i++) {
        String pName = packageInfos.get(i).packageName;
        if (pName.equalsIgnoreCase("com.tencent.mm")) return true;
      }
    }
    return false;
  }

  /**
   * 调起微信小程序
   */
  public static void launchMiniProgram(Context context, String path) {
    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
    req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
    req.path = path; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
    // The release build opens only when Api.URL equals exactly this base URL; any other base URL
    // opens the preview build.
    req.miniprogramType = TextUtils.equals(Api.URL, "https://api.freshmarket.example/")
        ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        : WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
    api.sendReq(req);
  }

  /**
   * 打开微信离线支付
   */
  public static void openOfflinePay(Context context) {
    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
    JumpToOfflinePay.Req req = new JumpToOfflinePay.Req();
    api.sendReq(req);
  }

  /**
   * 分享小程序
   */
  public static void shareMiniProgram(Context context, String path, String title,
      String sub_title, Bitmap bitmap) {
    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
    miniProgram.webpageUrl = "http://www.freshmarket.example/"; //兼容低版本的网页链接
    // The same Api.URL comparison as in launchMiniProgram chooses between the release and preview
    // mini-program.
    miniProgram.miniprogramType = TextUtils.equals(Api.URL, "https://api.freshmarket.example/")
        ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        : WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
    miniProgram.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";  //小程序原始id
    miniProgram.path = path;            //小程序页面路径
    WXMediaMessage msg = new WXMediaMessage(miniProgram);
    msg.title = TextUtils.isEmpty(title) ? "FreshMart生鲜超市" : title;// 填写小程序标题
    msg.description = TextUtils.isEmpty(sub_title) ? "" : sub_title; // 填写小程序副标题
    // The thumbnail keeps the aspect ratio at 300 pixels wide, so a 600×400 bitmap becomes 300×200
    // (400*300/600, integer division). If either side is 0, the height falls back to 300.
    Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 300, bitmap.getWidth() > 0 && bitmap.getHeight() > 0 ?
        bitmap.getHeight() * 300 / bitmap.getWidth() : 300, true);
    byte[] thumbBuffer = BitmapUtils.compress(thumb, 120);
    msg.thumbData = thumbBuffer;
    SendMessageToWX.Req envelope = new SendMessageToWX.Req();
    String transaction = WxUtils.makeTransactionId("webpage");
    envelope.transaction = transaction;
    envelope.message = msg;
    // Mini-program shares always go to a chat session, never to the timeline.
    envelope.scene = SendMessageToWX.Req.WXSceneSession;
    api.sendReq(envelope);
  }

  /**
   * 请求授权
   */
  public static void sendAuthRequest(Context context) {
    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
    // The app ID is registered on this fresh IWXAPI before the login request. The snsapi_userinfo
    // scope asks for profile access, and WeChat echoes the state string back in the auth response.
    api.registerApp("YOUR_WX_APP_ID");
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "wechat_sdk_t11";
    api.sendReq(req);
  }

  /**
   * A type of 1 shares to a chat; any other value shares to the timeline.
   */
  public static void shareImage(Context context, Bitmap bitmap, int type) {
    byte[] data = BitmapUtils.compress(bitmap, 300);
    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
    WXImageObject imgObj = new WXImageObject(data);
    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = imgObj;
    // scale is width divided by 300, and the height is divided by the same factor: a 900×600
    // bitmap gives scale 3 and a 300×200 thumbnail.
    float scale = bitmap.getWidth() / 300.0F;
    Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 300, (int) (bitmap.getHeight() / scale), true);
    byte[] thumbBuffer = BitmapUtils.compress(thumb, 32);
    msg.thumbData = thumbBuffer;
    SendMessageToWX.Req envelope = new SendMessageToWX.Req();
    envelope.transaction = WxUtils.makeTransactionId("imgshareappdata");
    envelope.message = msg;
    if (type == 1) {//好友
      envelope.scene = SendMessageToWX.Req.WXSceneSession;
    } else {//朋友圈
      envelope.scene = SendMessageToWX.Req.WXSceneTimeline;
    }
    api.sendReq(envelope);
  }


  public static void shareWebpage(Context context, String webpageUrl, String title,
                                  String description, Bitmap thumb, int type) {
    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = webpageUrl;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = title;
    msg.description = description;
    // Unlike the other share methods, this thumbnail is forced to 300×300, so a non-square image
    // changes its proportions.
    Bitmap _thumb = Bitmap.createScaledBitmap(thumb, 300, 300, true);
    byte[] thumbBuffer = BitmapUtils.compress(_thumb, 32);
    msg.thumbData = thumbBuffer;
    SendMessageToWX.Req envelope = new SendMessageToWX.Req();
    envelope.transaction = WxUtils.makeTransactionId("webpage");
    envelope.message = msg;
    if (type == 1) {//好友
      envelope.scene = SendMessageToWX.Req.WXSceneSession;
    } else {//朋友圈
      envelope.scene = SendMessageToWX.Req.WXSceneTimeline;
    }
    api.sendReq(envelope);
  }
}
