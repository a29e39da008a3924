/*
 * Hosts an H5 page in a JYWebView and bridges it to native features. The page calls named JsBridge
 * handlers registered in bindJsBridgeHandlers; the getters answer through the CallBackFunction.
 * Events routed through handleHybridEvent either act at once or store share data in fields
 * (shareData, chipShareData, hotSaleData), which shareCurrentUrl and the title-bar button read
 * later. URLs loaded by initData and after a login pass through appendUrlParams, and in-page web
 * links are loaded by hand and pushed onto historyUrls. Pay, scan and WeChat authorization results
 * are pushed back to the page with callHandler.
 */
package com.jy.t11.core.web;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alsan.paylib.OnPayListener;
import com.alsan.paylib.PayAPI;
import com.alsan.paylib.ali.AliPayReq;
import com.alsan.paylib.wx.WechatPayReq;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.zxing.WriterException;
import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.AppInstalledBean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.bean.ChipShareBean;
import com.jy.t11.core.bean.H5PointBean;
import com.jy.t11.core.bean.InviteGiftShareBean;
import com.jy.t11.core.bean.JsShowTopToastBean;
import com.jy.t11.core.bean.OrderInvoiceDto;
import com.jy.t11.core.bean.RedCardBean;
import com.jy.t11.core.bean.ShareBean;
import com.jy.t11.core.bean.StatusBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.bean.SystemInfoBean;
import com.jy.t11.core.bean.UserLocationBean;
import com.jy.t11.core.bean.UserLocationInfoBean;
import com.jy.t11.core.bean.VipShareBean;
import com.jy.t11.core.bean.WebPayParam;
import com.jy.t11.core.bean.WxPayParam;
import com.jy.t11.core.bean.WxZffAuthBean;
import com.jy.t11.core.bean.home.HotSaleProductBean;
import com.jy.t11.core.bean.hotsale.HotSaleWrapBean;
import com.jy.t11.core.bean.hotsale.TopInfoBean;
import com.jy.t11.core.bean.sku.JsSaveImageBean;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.dailog.MapChoiceDialog;
import com.jy.t11.core.event.DeskEvent;
import com.jy.t11.core.event.HybridtEvent;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.event.SaveEvent;
import com.jy.t11.core.event.WxEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.listener.ImageLoadCallback;
import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.ApiManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.DeviceManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.router.SchemeFilterActivity;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.BitmapUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.SobotUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.core.util.T11Util;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.ZXingUtils;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.QQUtils;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.util.share.SinaUtils;
import com.jy.t11.core.util.share.WxUtils;
import com.jy.t11.core.web.contract.WebContract;
import com.jy.t11.core.web.presenter.WebPresenter;
import com.jy.t11.core.web.view.JYWebView;

import app.web.callback.CommonWebImageCallback;
import app.web.callback.RedCardImageCallback;
import app.web.callback.WebImageViewCallback;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.core.widget.RoundedImgView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the page for this router path, the activity is the WebContract view, the
 * pull-to-refresh listener and the OnPayListener, so all of those callbacks land on this instance.
 */
@Route(path = "/commom/webview")
public class CommonWebActivity extends BaseActivity<WebPresenter> implements WebContract.View, OnRefreshListener, OnPayListener {
    /**
     * Filled from the "curUrl" Intent extra by the generated injector. It is then overwritten in
     * initData, onLoginEvent and handleUrlLoading, and getPageParam, updateShareButton and
     * shareCurrentUrl all match against its current value.
     */
    @Autowired
    public String url;
    /**
     * May be null; initTitle turns that into an empty string, and onReceivedTitle or the
     * changeTitle handler can later replace the shown text.
     */
    @Autowired
    public String title;//标题
    public LinearLayout mWebContainer;
    public JYWebView webView;
    public ProgressBar mProgressBar; // 进度
    public SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Callback from the older openFileChooser path; it is set just before pickFile and is
     * delivered and then cleared in onActivityResult.
     */
    public ValueCallback<Uri> mUploadMsg;
    /**
     * Callback from onShowFileChooser; it has the same lifecycle as mUploadMsg but receives a
     * one-element array.
     */
    public ValueCallback<Uri[]> mUploadMsgAry;
    /**
     * Request code for the image picker; onActivityResult feeds the upload callbacks only when the
     * returned code equals it.
     */
    public int RequestCode = 0;
    /**
     * Stored by hybrid event type 14 when its event field is not 1, and used by the share button
     * on CHIP_SHARE_URL pages. While it is null, shareChip only logs.
     */
    public ChipShareBean chipShareData = null;//芯片分享数据
    /**
     * Set by hybrid event type 9; on topic and share-link pages shareCurrentUrl returns without
     * sharing while it is null.
     */
    public ShareBean shareData = null;//H5分享数据
    /**
     * Becomes true on the first LoginEvent and is never reset in this class; from then on
     * onBackPressed steps through historyUrls instead of the WebView's own history.
     */
    public boolean isLoginEvent = false; //此页面是否收到登录事件
    /**
     * Set by hybrid event type 10; when true, leaving the page through onBackPressed logs the user
     * out in clearLoginState. This is separate from the isLogin() method that appendUrlParams and
     * shareCurrentUrl call.
     */
    public boolean isLogin = false;//是否是在此web界面打开的登录操作
    /**
     * Holds the URLs loaded by initData and handleUrlLoading, in order. WebView back/forward steps
     * do not touch it, so it can differ from the WebView history.
     */
    public final List<String> historyUrls = new ArrayList<>();
    /**
     * Set by hybrid event type 11; the hot-sale share needs both it and its topInfo to be
     * non-null.
     */
    public HotSaleWrapBean hotSaleData;//特价限购分享信息

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * The WebView is created in code and added to the web_con container before setupWebClients and
     * bindJsBridgeHandlers run, because both dereference webView. Pull-to-refresh starts disabled,
     * and only the page can turn it on through enablePullRefresh.
     */
    @Override
    public void initView() {
        //设置透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mWebContainer = findViewById(R.id.web_con);
        mSmartRefreshLayout = findViewById(R.id.refreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(this);

        webView = new JYWebView(context);
        mWebContainer.addView(webView);
        mProgressBar = findViewById(R.id.progressBar);

        setupWebClients();
        bindJsBridgeHandlers();

        mSmartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public String initTitle() {
        // A missing title extra gives an empty title bar until the page reports its own document
        // title.
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    @Override
    public void initData() {
        // An empty or missing url only shows a toast: nothing is loaded and updateShareButton is
        // skipped.
        if (TextUtils.isEmpty(url)) {
            toShowToast("url地址不能为空");
            return;
        }
        // Only http, https and file URLs are loaded in the WebView, after appendUrlParams.
        // Anything else, such as a tel: link, is handed to the system with ACTION_VIEW; if no app
        // handles it, the exception is only logged and the WebView stays blank.
        if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
            url = appendUrlParams(url);
            webView.loadUrl(url);
            // Recorded as the first historyUrls entry, so the login-aware back logic has a base
            // page to return to.
            historyUrls.add(url);
        } else {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                LogUtils.error(ex.getMessage());
            }
        }
        // Runs for both branches and uses the final url value.
        updateShareButton();
    }

    @Override
    public boolean isWithTitle() {
        return true;
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void hideLoading(String message) {
        NGLoadingBar.dismiss();
    }

    /**
     * 获取页面参数
     */
    @Override
    public String getPageParam() {
        // Returns the topic id for activityView pages and the full url for every other page; null
        // is returned only when url is empty.
        String param = "";
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        //专题页面，取url中的ID
        if (url.contains("gzh/activityView")) {
            // Query form: for "…/gzh/activityView?id=42&x=1" the parsed parameter map gives "42".
            if (url.contains("?id=")) {
                Map<String, String> paramMap = T11Util.parseUrlParams(url);
                if (CollectionUtils.isNotEmptyMap(paramMap) && paramMap.containsKey("id")) {
                    param = paramMap.get("id");
                }
            } else {
                String[] urlSplit = url.split("/");
                param = urlSplit.length > 5 ? urlSplit[5] : "";
            }
        }

        // An empty param (not a topic page, or no id found) falls back to the whole url.
        return TextUtils.isEmpty(param) ? url : param;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent event) {
        // Reloads the current page so appendUrlParams can add the now-available userId and token.
        // Setting isLoginEvent also switches onBackPressed to historyUrls mode. The reloaded URL
        // is not added to historyUrls.
        isLoginEvent = true;

        // Topic pages are rebuilt from only their id and locationId query values, which drops the
        // old timeStamp and any other parameters. Other pages keep their old query, and
        // appendUrlParams skips keys that are already present.
        if (url.contains(HybridConfig.TOPIC_URL)) {
            Uri uri = Uri.parse(url);
            String id = uri.getQueryParameter("id");
            String locationId = uri.getQueryParameter("locationId");
            url = DynamicJump.buildWebUrl(HybridConfig.TOPIC_PATH + "?id=" + id, locationId);
            url = appendUrlParams(url);
            webView.loadUrl(url);

        } else {
            url = appendUrlParams(url);
            webView.loadUrl(url);
        }
    }

    /**
     * 需要授权	其他地区
     * ->	（拼接到Url地址最后）前缀&timeStamp=xxxxx;
     * ->	（拼接到Url地址最后）前缀&version=xxx;
     * ->
     * （拼接到Url地址最后）前缀&cityCode=xxx;
     * <p>
     * 需要授权	登录状态
     * ->	（拼接到Url地址最后）前缀&userId=xxxxx;
     * ->	（拼接到Url地址最后）前缀&token=xxx;
     * <p>
     * 需要授权	当前店铺
     * ->	（拼接到Url地址最后）前缀&locationId=xxxxx
     */
    public final String appendUrlParams(String nurl) {
        //增加时间戳
        if (!nurl.contains("timeStamp")) {
            if (nurl.contains("?")) {
                nurl = nurl + "&timeStamp=" + System.currentTimeMillis();
            } else {
                nurl = nurl + "?timeStamp=" + System.currentTimeMillis();
            }
        }
        //用户信息
        if (isLogin()) {
            // Both the "&" and "?" forms are checked because either one may already be in a URL
            // that arrives from a page link.
            if (!nurl.contains("&userId=") && !nurl.contains("?userId=")) {
                nurl = nurl + "&userId=" + UserManager.getInstance().getUserId();
            }
            if (!nurl.contains("&token=") && !nurl.contains("?token=")) {
                nurl = nurl + "&token=" + UserManager.getInstance().getToken();
            }
        }

        //当前店铺
        if (!nurl.contains("locationId=")) {
            // The check is a plain substring test, so any parameter whose name ends in
            // "locationId=" counts as present.
            nurl = nurl + "&locationId=" + StoreOptionManager.getInstance().getSelectedLocationId();
        }
        //版本
        if (!nurl.contains("&version=")) {
            // The value appended here is the numeric version code, not the version name.
            int versionCode = AndroidUtils.getVersionCode(context);
            nurl = nurl + "&version=" + versionCode;
        }

        //城市码
        if (!nurl.contains("&cityCode=")) {
            // cityCode is added only when a location config with a non-empty userCityCode exists;
            // otherwise the URL goes out without it.
            UserLocationInfoBean locationConfig = AppConfigManager.getInstance().getLocationInfo();
            if (locationConfig != null && !TextUtils.isEmpty(locationConfig.userCityCode)) {
                nurl = nurl + "&cityCode=" + locationConfig.userCityCode;
            }

        }
        return nurl;
    }

    /**
     * The handler names are the contract with the page's JavaScript; renaming one means the page's
     * call no longer reaches it. Each handler receives the raw string the page sent plus a
     * CallBackFunction. The getters reply through it, while changeTitle, scanQRCodeH5, queryCart,
     * pay, enablePullRefresh, saveArticlePlaybill and showMapSelectDialog never call it.
     */
    public final void bindJsBridgeHandlers() {
        // Messages sent without a handler name go to the library's DefaultHandler and are also
        // written to the debug log.
        webView.setDefaultHandler(new DefaultHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                super.handler(data, function);
                debug("JsBridge DefaultHandler=" + data);
            }
        });
        //获取用户信息
        webView.registerHandler("getUserInfo", this::jsGetUserInfo);
        //获取用户Id
        webView.registerHandler("getUserId", this::jsGetUserId);
        //获取系统信息
        webView.registerHandler("getAppSystemInfo", this::jsGetAppSystemInfo);
        //获取位置信息
        webView.registerHandler("getUserLocation", this::jsGetUserLocation);
        //获取服务器环境
        webView.registerHandler("getApiEnv", this::jsGetApiEnv);
        //获取店铺Id
        webView.registerHandler("getShopId", this::jsGetShopId);
        //获取设备号
        webView.registerHandler("getDeviceId", this::jsGetDeviceId);
        //获取App版本名称
        webView.registerHandler("getAppVersionName", this::jsGetAppVersionName);
        //获取App版本号
        webView.registerHandler("getAppVersionCode", this::jsGetAppVersionCode);
        //弹出Toast
        webView.registerHandler("showToast", this::jsShowToast);
        //传出数据JSon
        webView.registerHandler("returnJsonStr", this::jsReturnJsonStr);
        //后退上一页
        webView.registerHandler("goBack", this::jsGoBack);
        //后退原生页面
        webView.registerHandler("popToNativePage", this::jsPopToNativePage);
        //前进下一页
        webView.registerHandler("goForward", this::jsGoForward);
        //查询购物车
        webView.registerHandler("queryCart", this::jsQueryCart);
        //开关webview下拉刷新
        webView.registerHandler("enablePullRefresh", this::jsEnablePullRefresh);
        //调起支付
        webView.registerHandler("pay", this::jsPay);
        //隐藏标题栏状态栏
        webView.registerHandler("hideTitleAndStatusBar", this::hideTitleAndStatusBar);
        //h5扫描二维码
        webView.registerHandler("scanQRCodeH5", this::scanQRCodeH5);
        //切换标题
        webView.registerHandler("changeTitle", this::changeTitle);
        //h5页面分享
        webView.registerHandler("toH5Share", this::jsToH5Share);
        //webview隐藏标题栏状态栏
        webView.registerHandler("hideNavigationBar", this::jsHideNavigationBar);
        //跳转小程序直播
        webView.registerHandler("jumpToMiniProgramLive", this::jumpToMiniProgramLive);
        //打开门店导航
        webView.registerHandler("showMapSelectDialog", this::jsShowMapSelectDialog);
        //保存海报图片
        webView.registerHandler("saveArticlePlaybill", this::jsSaveArticlePlaybill);
        //输出提示
        webView.registerHandler("callAppToast", this::jsCallAppToast);
    }


    /**
     * 原生显示H5传来的提示，并回调H5
     *
     * @param data
     * @param function
     */
    private void jsCallAppToast(String data, CallBackFunction function) {
        // The reply goes to the page's callAppToastResult handler rather than through function.
        // When the message is empty, nothing is shown and the page gets no reply.
        LogUtils.debug("callAppToast origin data:" + data);
        JsShowTopToastBean jsShowTopToastBean = JSON.parseObject(data, JsShowTopToastBean.class);
        if (jsShowTopToastBean == null || TextUtils.isEmpty(jsShowTopToastBean.getMessage())) {
            return;
        }

        DialogUtil.showTopNotice(this, jsShowTopToastBean.getMessage());//提示

        webView.callHandler("callAppToastResult", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                debug("send2 data callback:" + data);
            }
        });
    }

    /**
     * 原生保存海报图片
     *
     * @param data   图片信息
     * @param result
     */
    private void jsSaveArticlePlaybill(String data, CallBackFunction result) {
        // Saving is left to GlideUtils.saveImage. The page gets no reply, and data without an
        // imgUrl is ignored.
        LogUtils.debug("saveArticlePlaybill origin data:" + data);
        JsSaveImageBean saveImageBean = JSON.parseObject(data, JsSaveImageBean.class);
        if (saveImageBean != null && !TextUtils.isEmpty(saveImageBean.getImgUrl())) {
            GlideUtils.saveImage(this, saveImageBean.getImgUrl());
        }
    }

    /**
     * 原生打开门店导航
     *
     * @param shopParam 商店参数
     * @param result
     */
    private void jsShowMapSelectDialog(String shopParam, CallBackFunction result) {
        // The page's JSON is mapped onto StoreBean; showMapChoiceDialog then reads its address,
        // dimension and longitude.
        LogUtils.debug("showMapSelectDialog origin data:" + shopParam);
        StoreBean storeBean = JSON.parseObject(shopParam, StoreBean.class);
        showMapChoiceDialog(storeBean);
    }

    /**
     * 原生跳转小程序直播
     *
     * @param data
     * @param result
     */
    private void jumpToMiniProgramLive(String data, CallBackFunction result) {
        LogUtils.debug("jumpToMiniProgramLive origin data:" + data);
        // The raw data string is passed straight to WxUtils.launchMiniProgram without being
        // parsed.
        WxUtils.launchMiniProgram(context, data);
    }

    /**
     * 原生webview隐藏标题栏状态栏
     *
     * @param data
     * @param result
     */
    private void jsHideNavigationBar(String data, CallBackFunction result) {
        // Expects JSON whose isHiddenBar and isStatubarWhite fields are compared with the exact
        // string "true". When hiding, the reply is the status-bar height in dp so the page can pad
        // its own header; when showing, the reply is "0". Example: if px2dp maps 72 px to 24, the
        // page receives "24".
        LogUtils.debug("hideNavigationBar origin data:" + data);
        StatusBean statusBean = JSON.parseObject(data, StatusBean.class);
        LogUtils.debug("hideNavigationBar hiddenbar:" + statusBean.getIsHiddenBar() + ", black:" + statusBean.getIsStatubarWhite());
        if (TextUtils.equals(statusBean.getIsHiddenBar(), "true")) { //隐藏导航栏
            // The status bar becomes transparent so the page draws beneath it. rootLayout padding
            // is zeroed in both branches, so the title layout's visibility alone decides whether
            // native chrome takes space.
            StatesBarUtil.setStatusBarColor(this, Color.TRANSPARENT, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
            if (titleLayout != null) {
                titleLayout.setVisibility(View.GONE);
            }
            int navigationHeight = StatesBarUtil.getStatusBarHeight(context);
            int dpNaviHeight = ScreenUtils.px2dp(context, navigationHeight);
            LogUtils.debug("hideNavigationBar return data:" + dpNaviHeight);

            if (rootLayout != null) {
                rootLayout.setPadding(0, 0, 0, 0);
                rootLayout.setBackgroundResource(R.color.statusColor);
            }

            result.onCallBack(String.valueOf(dpNaviHeight));
        } else {
            // When isStatubarWhite is "true" the bar is black with white text; any other value
            // gives a white bar with dark text.
            if (TextUtils.equals(statusBean.getIsStatubarWhite(), "true")) {//黑色状态栏,白色字体
                StatesBarUtil.setStatusBarColor(this, Color.BLACK, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
            } else { //白色状态栏,黑色字体
                StatesBarUtil.setStatusBarColor(this, Color.WHITE, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
            }
            if (titleLayout != null) {
                titleLayout.setVisibility(View.VISIBLE);
            }

            if (rootLayout != null) {
                rootLayout.setPadding(0, 0, 0, 0);
                rootLayout.setBackgroundResource(R.color.statusColor);
            }
            result.onCallBack(String.valueOf(0));
        }
    }

    /**
     * 原生H5页面分享
     *
     * @param data
     * @param result
     */
    private void jsToH5Share(String data, CallBackFunction result) {
        // handleHybridEvent runs first, so share data carried in the same message (types 9, 11 and
        // 14) is stored before shareCurrentUrl reads it. The success reply is sent even when
        // nothing could be shared.
        LogUtils.debug("toH5Share:" + data);
        handleHybridEvent(data);

        shareCurrentUrl();

        result.onCallBack("toH5Share Success");
    }

    /**
     * 原生H5页面调用,切换原生导航栏标题
     *
     * @param data
     * @param result
     */
    private void changeTitle(String data, CallBackFunction result) {
        // Expects {"title": "..."}. Malformed JSON or a missing key only prints the stack trace,
        // and the page never gets a reply.
        try {
            JSONObject json = new JSONObject(data);
            if (titleName != null) {
                titleName.setText(json.getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void scanQRCodeH5(String data, CallBackFunction result) {
        // No reply is sent from here; the only reply the page gets for this call is
        // scanQRCodeH5Result, sent from changeDeskEvent.
        debug("JsBridge scanQRCodeH5 = " + data);
        //跳转扫一扫
        requestCameraPermission();
    }

    private void hideTitleAndStatusBar(String data, CallBackFunction result) {
        // Like jsHideNavigationBar, except that data is the bare string "true" rather than JSON
        // and the reply is in pixels. The reply is the status-bar height plus 2 dp converted to
        // px; if dp2px gives 6 px for 2 dp, a 72 px bar is reported as "78".
        debug("JsBridge hideTitleAndStatusBar = " + data);
        if (TextUtils.equals(data, "true")) {
            StatesBarUtil.setStatusBarColor(this, Color.BLACK, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
            if (titleLayout != null) {
                titleLayout.setVisibility(View.GONE);
            }
            if (rootLayout != null) {
                rootLayout.setPadding(0, 0, 0, 0);
                rootLayout.setBackgroundResource(R.color.statusColor);
            }
            int statusBarHeight = StatesBarUtil.getStatusBarHeight(context);
            result.onCallBack(String.valueOf(statusBarHeight + ScreenUtils.dp2px(context, 2.0F)));
        } else {
            if (titleLayout != null) {
                titleLayout.setVisibility(View.VISIBLE);
            }
            StatesBarUtil.setStatusBarColor(this, Color.WHITE, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
            if (rootLayout != null) {
                rootLayout.setPadding(0, 0, 0, 0);
                rootLayout.setBackgroundResource(R.color.statusColor);
            }
            result.onCallBack(String.valueOf(0));
        }
    }

    private void jsPay(String data, CallBackFunction result) {
        // A non-null other field means a pre-paid order that is finished by a separate pay screen;
        // otherwise type "1" is WeChat and type "2" is Alipay. WeChat and Alipay results return to
        // the page as payResult through the OnPayListener methods, while the external-pay path
        // sends no reply.
        debug("JsBridge pay = " + data);
        HybridtEvent hybridtEvent = JSON.parseObject(data, HybridtEvent.class);

        if (hybridtEvent.getOther() != null) {
            //第三方支付
            WebPayParam webPayParam = JSON.parseObject(hybridtEvent.getOther(), WebPayParam.class);
            // Only unionAppPrePay == 1 is accepted; a null bean or any other value shows a top
            // notice instead of paying.
            if (webPayParam != null && webPayParam.getUnionAppPrePay() == 1) {
                // Here type must be a numeric string, because Integer.valueOf throws on anything
                // else.
                DynamicJump.jumpToExtPay(context, Integer.valueOf(hybridtEvent.getType()), webPayParam.getOrderId());
            } else {
                DialogUtil.showTopNotice(context, "获取支付参数失败");
            }
        } else {
            if (TextUtils.equals(hybridtEvent.getType(), "1")) {
                //微信支付
                if (hybridtEvent.getParams() != null && StringUtils.isNotEmpty(hybridtEvent.getParams())) {
                    // params is a JSON string whose prePayID is itself another JSON string, so it
                    // is parsed twice. If params or prePayID is empty, nothing is sent and nothing
                    // is shown.
                    WxPayParam wxPayParam = JSON.parseObject(hybridtEvent.getParams(), WxPayParam.class);
                    if (wxPayParam.getPrePayID() != null && StringUtils.isNotEmpty(wxPayParam.getPrePayID())) {
                        WxPayParam.PrePayIDBean prePayID = JSON.parseObject(wxPayParam.getPrePayID(), WxPayParam.PrePayIDBean.class);
                        WechatPayReq.Builder builder = new WechatPayReq.Builder();
                        builder.with(this); // 设置 Activity
                        builder.setAppId(wxPayParam.getAppId());  // 设置 app id
                        builder.setPartnerId(wxPayParam.getMchId());
                        builder.setNonceStr(prePayID.getNoncestr());
                        builder.setPrepayId(prePayID.getPrepayid());
                        builder.setSign(prePayID.getSign());
                        builder.setTimeStamp(prePayID.getTimestamp());
                        // Results come back to onPaySuccess, onPayFailure or onPayConfirming on
                        // this activity.
                        builder.setOnPayListener(this); // 设置微信支付的结果回调
                        WechatPayReq wxPayReq = builder.create();
                        PayAPI.getInstance().sendPayRequest(wxPayReq);
                    }
                }
            } else if (TextUtils.equals(hybridtEvent.getType(), "2")) {//支付宝支付
                // For Alipay the params string is passed through unchanged as the order info.
                startAliPay(hybridtEvent.getParams());
            } else {
                toShowToast("未识别支付方式");
            }
        }
    }

    /**
     * Whatever it is called, the argument becomes the request's order info, and results arrive on
     * the same OnPayListener methods as WeChat payments.
     */
    public final void startAliPay(String appId) {
        //支付宝sdk支付
        AliPayReq.Builder builder = new AliPayReq.Builder();
        builder.with(this);
        builder.setOrderInfo(appId);
        builder.setOnPayListener(this);
        AliPayReq aliPayReq = builder.create();
        PayAPI.getInstance().sendPayRequest(aliPayReq);
    }

    private void jsEnablePullRefresh(String data, CallBackFunction result) {
        debug("JsBridge enablePullRefresh = " + data);
        // Boolean.parseBoolean is true only for "true" in any letter case, so every other value,
        // null included, disables pull-to-refresh.
        mSmartRefreshLayout.setEnableRefresh(Boolean.parseBoolean(data));
    }

    private void jsQueryCart(String data, CallBackFunction result) {
        debug("JsBridge addCart = " + data);
        // The router path resolves to the cart service, and getCartInfo is called with a null
        // callback, so the page receives nothing back.
        Object object = ARouter.getInstance().build("/cart/service/addCart").navigation();
        ICartService cartService = (ICartService) object;
        cartService.getCartInfo(null);
    }


    private void jsGoForward(String data, CallBackFunction result) {
        debug("JsBridge goForward = " + data);
        // With no forward entry the page stays where it is, but the reply still says "goForward
        // ok!".
        if (webView.canGoForward()) {
            webView.goForward();
        }
        result.onCallBack("goForward ok!");
    }


    private void jsPopToNativePage(String data, CallBackFunction result) {
        debug("JsBridge popToNativePage:");
        // Closes the activity directly, bypassing the historyUrls and logout rules in
        // onBackPressed, and then replies.
        finish();
        result.onCallBack("popToNativePage ok!");
    }

    private void jsGoBack(String data, CallBackFunction result) {
        debug("JsBridge GoBack = " + data);
        // Goes through onBackPressed so the historyUrls and logout rules apply; this can finish
        // the activity.
        onBackPressed();
        result.onCallBack("goBack ok!");
    }

    private void jsReturnJsonStr(String data, CallBackFunction result) {
        debug("JsBridge returnJsonStr = " + data);
        handleHybridEvent(data);
        result.onCallBack("returnJsonStr ok!");
    }

    private void jsShowToast(String data, CallBackFunction result) {
        debug("JsBridge showToast = " + data);
        // The raw data string is shown as it is, without JSON parsing.
        ToastUtils.show(context, data);
        result.onCallBack("toast ok!");
    }

    private void jsGetAppVersionCode(String data, CallBackFunction result) {
        debug("JsBridge getAppVersionCode = " + data);
        int versionCode = AndroidUtils.getVersionCode(context);
        result.onCallBack(String.valueOf(versionCode));
    }

    private void jsGetAppVersionName(String data, CallBackFunction result) {
        debug("JsBridge getAppVersionName = " + data);
        String versionName = AndroidUtils.getVersionName(context);
        result.onCallBack(versionName);
    }

    private void jsGetDeviceId(String data, CallBackFunction result) {
        debug("JsBridge getDeviceId = " + data);
        // The page receives the id in DeviceManager's encrypted form, not a raw identifier.
        String deviceId = DeviceManager.getInstance().getEncryptedDeviceId();
        result.onCallBack(deviceId);
    }

    private void jsGetShopId(String data, CallBackFunction result) {
        debug("JsBridge getShopId = " + StoreOptionManager.getInstance().getSelectedLocationId());
        result.onCallBack(StoreOptionManager.getInstance().getSelectedLocationId());
    }

    private void jsGetApiEnv(String data, CallBackFunction result) {
        debug("JsBridge getApiEnv = " + data);
        result.onCallBack(String.valueOf(ApiManager.getInstance().getEnv()));
    }

    private void jsGetUserLocation(String data, CallBackFunction result) {
        debug("JsBridge getUserLocation = " + data);
        // The reply is an empty string, not JSON, when location is off or not permitted, so the
        // page must handle both shapes.
        String locationJson = getUserLocationJson();
        result.onCallBack(locationJson);
    }

    private void jsGetAppSystemInfo(String data, CallBackFunction result) {
        debug("JsBridge getAppSystemInfo = " + data);
        String systemInfo = buildSystemInfoJson();
        result.onCallBack(systemInfo);
    }

    private void jsGetUserId(String data, CallBackFunction result) {
        debug("JsBridge getUserId = " + data);
        String userId = UserManager.getInstance().getUserId();
        result.onCallBack(userId);
    }

    private void jsGetUserInfo(String data, CallBackFunction result) {
        debug("JsBridge getUserInfo = " + data);
        // The whole user object from UserManager is serialized with fastjson; a null user
        // serializes as "null".
        String userInfo = JSON.toJSONString(UserManager.getInstance().getUser());
        result.onCallBack(userInfo);
    }

    public final String buildSystemInfoJson() {
        // Puts the version code, the version name and the getNetworkType code into one JSON
        // object.
        SystemInfoBean infoBean = new SystemInfoBean();
        int netType = getNetworkType();
        infoBean.setAppVersionCode(String.valueOf(AndroidUtils.getVersionCode(context)));
        infoBean.setAppVersionName(AndroidUtils.getVersionName(context));
        infoBean.setNetType(netType);
        return JSON.toJSONString(infoBean);
    }

    public final String getUserLocationJson() {
        // Needs both the location service switched on and both coarse and fine permission. This
        // method never requests permission; it only reports coordinates from AMapManager when they
        // are allowed.
        if (AndroidUtils.isLocationEnabled(context)) {
            if (PermissionUtil.hasPermissions(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                UserLocationBean userLocationBean = new UserLocationBean(
                        AMapManager.getInstance().getLatitude(), AMapManager.getInstance().getLongitude());
                return JSON.toJSONString(userLocationBean);
            }
        }

        return "";
    }

    public final int getNetworkType() {
        // Result codes: -1 for no active network, 0 for Wi-Fi, 4 for NR, 3 for LTE, 2 for UMTS
        // while not roaming, and 1 for any other mobile subtype, roaming UMTS included. Other
        // transport types keep -1.
        int netType = -1;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 0;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (nSubType == TelephonyManager.NETWORK_TYPE_NR) {
                netType = 4;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
                netType = 3;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    && !mTelephony.isNetworkRoaming()) {
                netType = 2;
            } else {
                netType = 1;
            }
        }
        return netType;
    }

    //处理Hybrid事件
    public final void handleHybridEvent(String data) {
        // Dispatches on the type string of a HybridtEvent and ignores unknown types. Types 9, 11,
        // 10 and 14 with an event other than 1 only store state for later, while the others act at
        // once. Types 5 to 9, 11 and 13 to 15 return early when data is empty.
        HybridtEvent hybridtEvent = JSON.parseObject(data, HybridtEvent.class);
        if (TextUtils.equals(hybridtEvent.getType(), "1")) {
            // Type 1 forwards invoice data to other screens over EventBus; nothing goes back to
            // the page.
            OrderInvoiceDto orderInvoiceDto = JSON.parseObject(hybridtEvent.getData(), OrderInvoiceDto.class);
            EventBusUtils.post(orderInvoiceDto);
        } else if (TextUtils.equals(hybridtEvent.getType(), "2")) {
            VipShareBean vipShareBean = JSON.parseObject(hybridtEvent.getData(), VipShareBean.class);
            // Type 2 asks the presenter for a share image, using the VIP share type from the data.
            presenter.fetchShareImage(vipShareBean.getType());

        } else if (TextUtils.equals(hybridtEvent.getType(), "3")) {
            // Type 3 replies with the installed share apps through the page's getJsonStr handler.
            reportInstalledShareApps();
        } else if (TextUtils.equals(hybridtEvent.getType(), "4")) {
            // Type 4 is reposted unchanged on EventBus. onTestEvent in this class also receives
            // it, but forwards only type 99.
            EventBusUtils.post(hybridtEvent);
        } else if (TextUtils.equals(hybridtEvent.getType(), "5")) {
            //邀请有礼分享
            if (TextUtils.isEmpty(hybridtEvent.getData())) {
                return;
            }
            // Type 5 shares to the single platform chosen by the bean's type; see shareInviteGift.
            shareInviteGift(JSON.parseObject(hybridtEvent.getData(), InviteGiftShareBean.class));
        } else if (TextUtils.equals(hybridtEvent.getType(), "6") || TextUtils.equals(hybridtEvent.getType(), "7") || TextUtils.equals(hybridtEvent.getType(), "8")) {
            if (TextUtils.isEmpty(hybridtEvent.getData())) {
                return;
            }
            // Types 6, 7 and 8 all take the same path: load the image, convert it to a Bitmap and
            // share the link as a WeChat webpage with the same final argument, 1. If the image
            // fails to load, nothing is shared.
            ShareBean shareBean = JSON.parseObject(hybridtEvent.getData(), ShareBean.class);
            GlideUtils.loadDrawable(context, shareBean.getImgUrl(), new ImageLoadCallback2() {
                @Override
                public void onSuccess(Drawable result) {
                    Bitmap bitmap = BitmapUtils.drawableToBitmap(result);
                    WxUtils.shareWebpage(context, shareBean.getUrl(), shareBean.getTitle(), shareBean.getDesc(),
                            bitmap, 1);
                }

                @Override
                public void onFailure(String errorDesc) {
                    debug("share image load failed: " + errorDesc);
                }
            });

        } else if (TextUtils.equals(hybridtEvent.getType(), "10")) {
            // Type 10 marks that login was started from this page, so clearLoginState logs the
            // user out when the page is left.
            isLogin = true;
        } else if (TextUtils.equals(hybridtEvent.getType(), "9")) {
            if (TextUtils.isEmpty(hybridtEvent.getData())) {
                return;
            }
            shareData = JSON.parseObject(hybridtEvent.getData(), ShareBean.class);
        } else if (TextUtils.equals(hybridtEvent.getType(), "11")) {
            if (TextUtils.isEmpty(hybridtEvent.getData())) {
                return;
            }
            hotSaleData = JSON.parseObject(hybridtEvent.getData(), HotSaleWrapBean.class);
        } else if (TextUtils.equals(hybridtEvent.getType(), "12")) {
            WxZffAuthBean wxZffAuthBean = JSON.parseObject(hybridtEvent.getData(), WxZffAuthBean.class);
            WxUtils.openWxPayScore(context, wxZffAuthBean);
        } else if (TextUtils.equals(hybridtEvent.getType(), "2001")) {
            H5PointBean h5PointBean = JSON.parseObject(hybridtEvent.getData(), H5PointBean.class);
            // Type 2001 forwards an analytics click using the page-supplied eventId and business.
            PointManager.getInstance().sendClickEvent(h5PointBean.eventId, h5PointBean.business);
        } else if (TextUtils.equals(hybridtEvent.getType(), "13")) {
            if (TextUtils.isEmpty(hybridtEvent.getData())) {
                return;
            }
            ChipShareBean shareData = JSON.parseObject(hybridtEvent.getData(), ChipShareBean.class);
            // Type 13 shares at once as a WeChat mini program, whereas type 14 may only store the
            // data.
            shareChipWithPoster(shareData);
        } else if (TextUtils.equals(hybridtEvent.getType(), "14")) {
            //芯片分享
            if (TextUtils.isEmpty(hybridtEvent.getData())) {
                return;
            }
            ChipShareBean shareData = JSON.parseObject(hybridtEvent.getData(), ChipShareBean.class);
            //event为1时直接弹出分享，否则先保存分享数据
            if (shareData.event == 1) {
                shareChip(shareData);
            } else {
                chipShareData = shareData;
            }
        } else if (TextUtils.equals(hybridtEvent.getType(), "15")) {
            //分享红包卡
            if (TextUtils.isEmpty(hybridtEvent.getData())) {
                return;
            }

            RedCardBean shareData = JSON.parseObject(hybridtEvent.getData(), RedCardBean.class);
            // Type 15 hands the red-card bean to shareRedCard, which uses shareImg or falls back
            // to shareDefImg.
            shareRedCard(shareData);
        }
    }

    /**
     * 标题栏右侧按钮点击，分享当前页面
     */
    @Override
    public void onRightClick() {
        // The title-bar button runs the same URL-based share as the page's toH5Share call, and it
        // is shown only on pages that updateShareButton accepts.
        super.onRightClick();
        shareCurrentUrl();
    }

    /**
     * 分享红包卡
     */
    public final void shareRedCard(RedCardBean shareData) {
        if (shareData == null) {
            LogUtils.debug("shareData is null");
            return;
        }
        // A non-empty shareImg is used, otherwise shareDefImg. The bitmap loads asynchronously,
        // and the share continues in the callback object built with this activity and the bean.
        String imgUrl = TextUtils.isEmpty(shareData.shareImg) ? shareData.shareDefImg : shareData.shareImg;
        GlideUtils.loadBitmap(context, imgUrl, new RedCardImageCallback(this, shareData));
    }

    /**
     * Public entry that takes the bean and an already loaded bitmap; it shares the red card as a
     * WeChat mini program with no description.
     */
    public void shareRedCardBitmap(RedCardBean shareData, Bitmap responseBody) {
        shareRedCardToWx(shareData, responseBody);
    }

    private void shareRedCardToWx(RedCardBean shareData, Bitmap result) {
        WxUtils.shareMiniProgram(context, shareData.shareUrl,
                shareData.shareTitle, null, result);
    }

    /**
     * 分享当前页面
     */
    public final void shareCurrentUrl() {
        // The branches are tried in order against the current url: topic prefix, hot-sale path,
        // share-link prefix, chip prefix; a URL that matches none shares nothing. Each branch has
        // its own precondition (shareData, hotSaleData with topInfo, or a logged-in user) and
        // returns silently when it is missing. The chip branch instead opens the login page.
        if (url.startsWith(HybridConfig.TOPIC_URL)) {
            //专题分享
            if (shareData == null) {
                return;
            }
            LogUtils.debug("shareUrl:" + url);
            String title = shareData.getTitle();
            // These local copies shadow the fields; the topic share uses the current page URL with
            // all its appended parameters.
            String url = this.url;
            String desc = shareData.getDesc();
            String imgUrl = shareData.getImgUrl();
            String wxMiniProgramPage = shareData.getWxMiniProgramPage();
            ShareManager shareManager = ShareManager.getInstance();
            shareManager.attach(this);
            shareManager.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE, PlatformEnum.QQ, PlatformEnum.WEIBO);
            shareManager.shareLinkWithExtra(title, desc, imgUrl, url, wxMiniProgramPage);
            shareManager.show();
        } else if (this.url.contains("gzh/share/hotSale")) {
            //特价限购分享
            if (hotSaleData == null || hotSaleData.getTopInfo() == null) {
                return;
            }
            shareHotSaleWithUrl(this.url);
        } else if (this.url.startsWith(HybridConfig.SHARE_LINK_URL)) {
            LogUtils.debug("shareUrl:" + url);
            if (shareData == null) {
                return;
            }
            String title = shareData.getTitle();
            // This branch shares the fixed SHARE_LINK_URL rather than the page's own parameterised
            // URL.
            String url = HybridConfig.SHARE_LINK_URL;
            String desc = shareData.getDesc();
            String imgUrl = shareData.getImgUrl();
            ShareManager shareManager = ShareManager.getInstance();
            shareManager.attach(this);
            shareManager.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE);
            shareManager.shareLink(title, desc, imgUrl, url);
            shareManager.show();
        } else if (this.url.startsWith(HybridConfig.CHIP_SHARE_URL)) {
            //芯片分享
            if (!isLogin()) {
                Postcard postcard = ARouter.getInstance().build("/my/login");
                postcard.navigation();
                return;
            }
            // chipShareData is still null if no type 14 event stored it, and shareChip then only
            // logs.
            shareChip(chipShareData);
        }
    }

    /**
     * 按类型分享或保存图片
     *
     * @param type
     * @param bitmap
     */
    public final void shareBitmapByType(String type, Bitmap bitmap) {
        // Types "1" to "5" map to WeChat friend, WeChat moments, QQ, Weibo and save-to-album, each
        // set up as the only platform before shareFirst. Any other type string is ignored.
        if (TextUtils.equals(type, "1")) {//微信
            ShareManager shareManager = ShareManager.getInstance();
            shareManager.attach(this);
            shareManager.setPlatforms(PlatformEnum.WX_FRIEND);
            shareManager.shareBitmap(bitmap);
            shareManager.shareFirst();
        } else if (TextUtils.equals(type, "2")) {//微信圈
            ShareManager shareManager = ShareManager.getInstance();
            shareManager.attach(this);
            shareManager.setPlatforms(PlatformEnum.WX_CIRCLE);
            shareManager.shareBitmap(bitmap);
            shareManager.shareFirst();
        } else if (TextUtils.equals(type, "3")) {//QQ
            ShareManager shareManager = ShareManager.getInstance();
            shareManager.attach(this);
            shareManager.setPlatforms(PlatformEnum.QQ);
            shareManager.shareBitmap(bitmap);
            shareManager.shareFirst();
        } else if (TextUtils.equals(type, "4")) {//微博
            ShareManager shareManager = ShareManager.getInstance();
            shareManager.attach(this);
            shareManager.setPlatforms(PlatformEnum.WEIBO);
            shareManager.shareBitmap(bitmap);
            shareManager.shareFirst();
        } else if (TextUtils.equals(type, "5")) {//保存相册
            ShareManager shareManager = ShareManager.getInstance();
            shareManager.attach(this);
            shareManager.setPlatforms(PlatformEnum.SAVE_ALBUM);
            shareManager.shareBitmap(bitmap);
            shareManager.shareFirst();
        }
    }

    public final void shareInviteGift(InviteGiftShareBean data) {
        // Types 1 to 4 map to WeChat friend, WeChat moments, QQ and Weibo, each sharing the same
        // link fields; any other value shares nothing.
        int type = data.getType();
        String shareUrl = data.getShareUrl();
        String shareTitle = data.getAppShareTitle();
        String shareDoc = data.getAppShareDoc();
        String shareImg = data.getAppShareImg();
        if (type == 1) {
            ShareManager shareManager = ShareManager.getInstance();
            shareManager.attach(this);
            shareManager.setPlatforms(PlatformEnum.WX_FRIEND);
            shareManager.shareLink(shareTitle, shareDoc, shareImg, shareUrl);
            shareManager.shareFirst();
        } else if (type == 2) {
            ShareManager shareManager = ShareManager.getInstance();
            shareManager.attach(this);
            shareManager.setPlatforms(PlatformEnum.WX_CIRCLE);
            shareManager.shareLink(shareTitle, shareDoc, shareImg, shareUrl);
            shareManager.shareFirst();
        } else if (type == 3) {
            ShareManager shareManager = ShareManager.getInstance();
            shareManager.attach(this);
            shareManager.setPlatforms(PlatformEnum.QQ);
            shareManager.shareLink(shareTitle, shareDoc, shareImg, shareUrl);
            shareManager.shareFirst();
        } else if (type == 4) {
            ShareManager shareManager = ShareManager.getInstance();
            shareManager.attach(this);
            shareManager.setPlatforms(PlatformEnum.WEIBO);
            shareManager.shareLink(shareTitle, shareDoc, shareImg, shareUrl);
            shareManager.shareFirst();
        }
    }

    /**
     * 分享芯片链接
     */
    public final void shareChip(ChipShareBean shareData) {
        if (shareData == null) {
            LogUtils.debug("shareData is null");
            return;
        }
        // Offers WeChat friend and a poster option. The callback registered below sends every
        // choice into the poster flow built from getPosterImage.
        ShareManager shareManager = ShareManager.getInstance();
        shareManager.attach(this);
        shareManager.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.POSTER);
        String shareTitle = shareData.shareTitle;
        String shareImg = shareData.shareImg;
        shareManager.shareLinkFull(shareTitle, //标题
                shareTitle,  //文案
                shareImg, //封面图
                null, shareData.shareUrl, shareImg);
        // The chosen platform is passed on, but onChipShareSelected does not look at it, so any
        // pick ends in showChipPoster.
        shareManager.setShareCallback(platformType -> {
            onChipShareSelected(shareData, platformType);
        });
        shareManager.show();
    }

    /**
     * 芯片选择分享平台后
     *
     * @param shareData
     * @param platformType
     */
    private void onChipShareSelected(ChipShareBean shareData, ShareBean platformType) {
        showChipPoster(shareData);
    }

    /**
     * 显示芯片海报
     *
     * @param shareData
     */
    public final void showChipPoster(ChipShareBean shareData) {
        if (shareData == null) {
            return;
        }
        // Posted to the WebView's message queue, so the poster load starts after the current share
        // callback has returned.
        webView.post(() -> {
            loadPosterImage(shareData);
        });
    }

    /**
     * 以小程序形式分享芯片，优先使用海报图
     *
     * @param shareData
     */
    public final void shareChipWithPoster(ChipShareBean shareData) {
        if (shareData == null) {
            return;
        }
        // getPosterImage is a field of ChipShareBean; when it is empty, shareImg is used. A failed
        // load only logs.
        String imgUrl = TextUtils.isEmpty(shareData.getPosterImage) ? shareData.shareImg : shareData.getPosterImage;
        GlideUtils.loadBitmap(context, imgUrl, new ImageLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                WxUtils.shareMiniProgram(context, shareData.shareUrl, shareData.shareTitle, null, bitmap);
            }

            @Override
            public void onFailure(String errorDesc) {
                debug("chip poster load failed: " + errorDesc);
            }
        });
    }

    /**
     * Public entry for a loaded poster drawable; it opens a share panel that offers WeChat friend
     * and save-to-album.
     */
    public void shareDrawableImage(Drawable drawable) {
        shareDrawablePoster(drawable);
    }

    /**
     * 分享Drawable海报图(类似Bitmap)
     *
     * @param drawable
     */
    private void shareDrawablePoster(Drawable drawable) {
        // Two views are inflated from the same layout. One uses the content frame for layout
        // params and becomes the shared image; the other uses the share dialog's layout and is
        // attached to the panel.
        ShareManager shareManager = ShareManager.getInstance();
        shareManager.attach(this);
        shareManager.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.SAVE_ALBUM);
        shareManager.shareView(inflatePosterView(drawable));
        shareManager.attachView(inflatePosterViewForShare(drawable));
        shareManager.show();
    }

    /**
     * 显示地图选择
     *
     * @param storeBean
     */
    public final void showMapChoiceDialog(StoreBean storeBean) {
        // The coordinates are passed as StoreBean's dimension value followed by its longitude,
        // along with the address.
        MapChoiceDialog.showChooser(context, storeBean.getShopAddress(),
                storeBean.getShopDimension(), storeBean.getShopLongitude());
    }

    public final void updateShareButton() {
        // The share icon appears only on topic, share-link and chip URLs that are not
        // service-notice pages. Every other URL gets setTitleRightDrawable(-1).
        if (url.startsWith(HybridConfig.TOPIC_URL)
                || url.startsWith(HybridConfig.SHARE_LINK_URL)
                || url.startsWith(HybridConfig.CHIP_SHARE_URL)) {
            // Service-notice pages leave the title-bar button unchanged.
            if (url.contains(HybridConfig.SERVICE_NOTICE_PATH) || url.contains(HybridConfig.SERVICE_NOTICE_SHARE_PATH) || url.contains(HybridConfig.SERVICE_NOTICE_POSTER_PATH)) {
                //服务告知页面不显示分享按钮
            } else {
                if (rightTxt != null) {
                    // The text is cleared so that only the share icon remains on the right.
                    rightTxt.setText("");//无文字
                }
                setTitleRightDrawable(R.drawable.ic_product_detail_share);
            }

        } else {
            setTitleRightDrawable(-1);
        }
    }

    /**
     * 上报已经安装的分享App
     */
    public final void reportInstalledShareApps() {
        // Answers type 3 by calling the page's getJsonStr handler with a message whose type is
        // also "3", carrying one boolean per app.
        boolean wxInstalled = WxUtils.isWxInstalled(context);
        boolean qqInstalled = QQUtils.isQqInstalled(context);
        boolean weiboInstalled = SinaUtils.isWeiboInstalled(context);
        AppInstalledBean appInstalledBean = new AppInstalledBean();
        appInstalledBean.setType("3");
        appInstalledBean.setMsg("分享平台是否安装回调");
        appInstalledBean.setData(new AppInstalledBean.App(wxInstalled, qqInstalled, weiboInstalled));
        webView.callHandler("getJsonStr", JSON.toJSONString(appInstalledBean), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                debug("send2 data callback:" + data);
            }
        });
    }


    /**
     * Both storage and camera permission must be granted. onRequestPermissionsResult sends the
     * outcome to requestPermissionSuccess or requestPermissionFail, which carry the same request
     * code.
     */
    public final void requestCameraPermission() {
        //申请相机权限
        PermissionGen.with(this)
                .addRequestCode(273)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    /**
     * 设置WebClients
     */
    public final void setupWebClients() {
        webView.setWebChromeClient(new WebChromeClient() {

            //<input type=file 时返回File路径
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                // Returning true means this class owns the callback and must hand it a value;
                // onActivityResult does so even when the pick is cancelled.
                mUploadMsgAry = uploadMsg;
                pickFile();
                return true;
            }

            //<input type=file 时返回File路径
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Older file-input entry point; it stores the single-Uri callback instead of the
                // array one.
                openChooser(uploadMsg);
            }

            //<input type=file 时返回File路径
            public void openChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMsg = uploadMsg;
                pickFile();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Every progress update ends a running pull-to-refresh, so the spinner stops as
                // soon as the reload starts reporting progress, not when it finishes.
                mSmartRefreshLayout.finishRefresh();
                if (newProgress < 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    // 设置进度
                    // api 24 使用动画更新进度
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The animated overload exists only from API 24.
                        mProgressBar.setProgress(newProgress, true);
                    } else {
                        mProgressBar.setProgress(newProgress);
                    }
                } else {
                    //加载完毕进度条消失
                    mProgressBar.setProgress(newProgress);
                    // The hide is delayed by 200 ms so the full bar is visible briefly before it
                    // disappears.
                    getWindow().getDecorView().postDelayed(() -> mProgressBar.setVisibility(View.GONE), 200);
                }
            }

            //获取标题
            @Override
            public void onReceivedTitle(WebView view, String titleStr) {
                super.onReceivedTitle(view, titleStr);
                // The page's document title replaces the title from the Intent whenever one is
                // received.
                if (titleName != null) {
                    titleName.setText(titleStr);

                }
            }
        });

        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            // Set in onPageStarted and read in onPageFinished; for example, a start at 1000 ms and
            // a finish at 1850 ms logs 850ms.
            public long loadStartTime;

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                long costTime = System.currentTimeMillis() - loadStartTime;
                debug("onPageFinished : " + url + ", load time : " + costTime + "ms");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadStartTime = System.currentTimeMillis();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.error("onReceivedError failingUrl : " + failingUrl + ", errorCode : " + errorCode + ", desc : " + description);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Cancelling makes the WebView refuse the page that has the certificate error
                // instead of loading it; the error is only logged.
                sslErrorHandler.cancel();
                LogUtils.error("onReceivedSslError SslError : " + sslError.toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                debug("shouldOverrideUrlLoading : " + url + ", load time : " + System.currentTimeMillis());
                return handleUrlLoading(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 24 and later, redirects go to the base client, so redirect targets skip
                // handleUrlLoading and are not added to historyUrls.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    debug("isRedirect:" + request.isRedirect());
                    if (request.isRedirect()) {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                }

                return handleUrlLoading(request.getUrl().toString());
            }

            // Returning true stops the WebView from loading the URL itself. Web URLs are loaded
            // here by hand and appended to historyUrls, except the customer-service URL, which
            // opens a native chat instead. tel: links go to ACTION_VIEW, links with the app scheme
            // and host open native screens, and other URLs go to the bridge client.
            public final boolean handleUrlLoading(String url) {
                debug("overrideUrlLoading:" + url);
                // An empty URL is swallowed and the WebView does nothing.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                //http or https
                if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {

                    //客服页面
                    if (url.equals(HybridConfig.CUSTOMER_SERVICE_URL)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("【发起页面】", "其他");
                        // The chat starts with the last analytics page name and a fixed origin
                        // label, and the WebView stays on its current page.
                        SobotUtil.startChat(
                                context,
                                PointManager.getInstance().getLastPage(), params);
                        return true;
                    } else {
                        //更新分享按钮
                        updateShareButton();
                        //正常跳
                        debug("正常跳转");
                        // The link is loaded exactly as given, without appendUrlParams, so it
                        // carries only the parameters already in the link.
                        CommonWebActivity.this.url = url;
                        CommonWebActivity.this.webView.loadUrl(CommonWebActivity.this.url);
                        historyUrls.add(CommonWebActivity.this.url);
                        return true;
                    }

                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    //自定义Scheme
                    debug("自定义Scheme");
                    // Only links with this scheme and host are handled natively. The listed paths
                    // go to SchemeFilterActivity with the link as Intent data; every other path is
                    // routed with ARouter directly from the Uri.
                    if (url.startsWith("shop://app.example")) {
                        if (url.contains("/home/home")
                                || url.contains("/home/activity")
                                || url.contains("/live/index")
                                || url.contains("/live/detail")
                                || url.contains("/takeself/detail")
                                || url.contains("/order/detail")
                                || url.contains("/product/detail")
                                || url.contains("/user/invitation")
                                || url.contains("/user/coupon/home")
                                || url.contains("/user/group/home")
                                || url.contains("/user/group/detail")
                                || url.contains("/uniapp/page")
                                || url.contains("/common/web")
                                || url.contains("/commom/webview")
                                || url.contains("/detail/foodbook")
                                || url.contains("/user/points")
                                || url.contains("/home/tmart")) {
                            Intent intent = new Intent(context, SchemeFilterActivity.class);
                            Uri contentUrl = Uri.parse(url);
                            intent.setData(contentUrl);
                            startActivity(intent);
                            return true;
                        } else {
                            ARouter.getInstance().build(Uri.parse(url)).navigation();
                            return true;
                        }


                    }
                    // Non-web links with any other scheme get the base bridge client's default
                    // handling.
                    return super.shouldOverrideUrlLoading(CommonWebActivity.this.webView, url);
                }
            }
        });
    }

    public void pickFile() {
        // Only images are offered, one file per pick, and the result returns to onActivityResult
        // under RequestCode.
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        CommonWebActivity.this.startActivityForResult(chooserIntent, RequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only for the picker's request code and only when one of the upload callbacks is
        // waiting.
        if (requestCode == RequestCode) {
            if (null == mUploadMsg && null == mUploadMsgAry) {
                return;
            }
            // A cancelled pick or a missing Intent gives null, so the page's file input is
            // released empty instead of left waiting.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
            }
            if (mUploadMsgAry != null) {
                // The array callback always receives one element, so a cancel arrives as {null},
                // not as a null array.
                mUploadMsgAry.onReceiveValue(new Uri[]{result});
                mUploadMsgAry = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is resumed in onResume and paused in onStop rather than onPause, so the page
        // keeps running while the activity is only partly covered.
        webView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        webView.onPause();
    }

    @Override
    public void onBackPressed() {
        countBackSteps();
        // There are two modes: after a LoginEvent, back walks historyUrls; otherwise it uses the
        // WebView's own history. With historyUrls [A, B, C], the first back removes C and loads B,
        // and the next removes B and loads A. With only A left, clearLoginState runs and the
        // activity closes. URLs loaded here are not re-added to historyUrls.
        if (isLoginEvent) {
            if (this.webView != null && historyUrls.size() > 1) {
                //登录成功返回历史.
                //出栈
                historyUrls.remove(historyUrls.size() - 1);
                //读取上一个url
                String backUrl = historyUrls.get(historyUrls.size() - 1);
                // As in onLoginEvent, topic pages are rebuilt from id and locationId only, so the
                // stale timeStamp and other parameters are dropped; other URLs load exactly as
                // stored.
                if (backUrl.contains(HybridConfig.TOPIC_URL)) {
                    Uri uri = Uri.parse(backUrl);
                    String id = uri.getQueryParameter("id");
                    String locationId = uri.getQueryParameter("locationId");
                    backUrl = DynamicJump.buildWebUrl(HybridConfig.TOPIC_PATH + "?id=" + id, locationId);
                }
                webView.loadUrl(backUrl);
            } else {
                clearLoginState();
                super.onBackPressed();
            }
        } else {
            // Without a login event, back goes one step back in the WebView history when there is
            // one; otherwise the activity is left.
            if (webView != null && webView.canGoBackOrForward(-1)) {
                webView.goBackOrForward(-1);

            } else {
                clearLoginState();
                super.onBackPressed();
            }
        }
    }

    public final void clearLoginState() {
        // Acts only if login was started from this page (hybrid event type 10). It clears the
        // user, calls backToHomeTab with 3 and broadcasts a logged-out LoginEvent. Resetting
        // isLogin makes a second call do nothing.
        if (isLogin) {
            //退出登录,幂等性
            UserManager.getInstance().setUser(null);
            ActivityManager.getInstance().backToHomeTab(3);
            EventBusUtils.post(new LoginEvent(false, null));
            isLogin = false;
        }
    }

    /**
     * Counts how many entries at the top of the WebView history share the newest entry's path,
     * ignoring query strings, and returns that count negated. Example: [A, B?x=1, B?x=2] gives B,
     * then B, then A breaks the run, so the result is -2; an empty history gives 0.
     */
    public final int countBackSteps() {
        WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
        String backUrl = "";
        int size = mWebBackForwardList.getSize();
        int index = 0;
        for (int i = size; i > 0; i--) {
            String url = mWebBackForwardList.getItemAtIndex(i - 1).getUrl();
            int lastIndex = url.indexOf("?");
            if (lastIndex != -1) {
                url = url.substring(0, lastIndex);
            }
            // Only the newest entry (i == size) seeds backUrl; each older entry is compared
            // against it.
            if (mWebBackForwardList.getSize() == i) {
                backUrl = url;
            }
            LogUtils.debug("url:" + url + ", lastUrl:" + backUrl);
            if (!backUrl.equals(url)) {
                break;
            }

            index++;
            backUrl = url;
        }
        LogUtils.debug("index:" + index);
        return -index;
    }

    @Override
    public void onDestroy() {
        // Teardown order: blank the page, detach the view from its container, stop loading, drop
        // the clients, bridge handlers and listener, then clear and destroy. Any exception is
        // printed, and super.onDestroy still runs through finally.
        try {
            if (webView != null) {
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mWebContainer.removeView(webView);
                webView.stopLoading();
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.setWebChromeClientExtension(null);
                webView.removeAllHandlers();
                webView.setBridgeWebViewClientListener(null);

                webView.clearHistory();
                webView.clearView();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.destroy();
                // With webView nulled, the pay callbacks, which check for null, skip calling into
                // a destroyed WebView.
                webView = null;
                CookieSyncManager.getInstance().stopSync();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();

        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the url field exactly as it is: no parameters are appended and historyUrls is
        // left unchanged.
        AppConfigManager.getInstance().playRefreshVoice(context);
        webView.loadUrl(url);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void changeDeskEvent(DeskEvent saveImgEvent) {
        // Forwards the scan result to the page's scanQRCodeH5Result handler without a reply
        // callback.
        webView.callHandler("scanQRCodeH5Result", saveImgEvent.getResult(), null);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWxEvent(WxEvent wxEvent) {
        // Only type 4 is handled: its code goes to the page's openBusinessViewResult handler, and
        // other WxEvent types are ignored here.
        if (wxEvent.getType() == 4) {
            //授权回调
            webView.callHandler("openBusinessViewResult", wxEvent.getCode(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    debug("微信支付分授权结果回调:" + data);
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPaySuccess(int code, String msg) {
        if (webView != null) {
            // The page receives "1" for success and "2" for failure.
            webView.callHandler("payResult", "1", null);
        }
    }

    @Override
    public void onPayFailure(int code, String msg) {
        if (webView != null) {
            webView.callHandler("payResult", "2", null);
        }
    }

    @Override
    public void onPayConfirming(int code, String msg) {
        if (webView != null) {
            // A payment still being confirmed is reported to the page as "1", the same as a
            // success.
            webView.callHandler("payResult", "1", null);
        }
    }

    /**
     * 权限申请结果交给PermissionGen分发
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen passes the result to the @PermissionSuccess or @PermissionFail method
        // whose request code matches the one used in requestCameraPermission or requestStoragePer.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    //拒绝权限
    @PermissionFail(requestCode = 273)
    public void requestPermissionFail() {
        // The dialog explains why the permissions are needed. The positive button opens the app's
        // settings screen, while the negative button or a cancel only closes the dialog.
        DialogUtil.showConfirmDialog(CommonWebActivity.this, "权限请求", "用于扫一扫、上传照片或视频实现扫描二维码、识别商品、评价晒单、售后、客服留言服务。拒绝或取消授权不影响使用其他服务。！",
                "好的", "取消", new DialogUtil.PositiveButtonClickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //前往开启设置
                        AndroidUtils.openAppSettings(context);
                    }
                }, new DialogUtil.NegativeButtonClickListener() {
                    @Override
                    public void onNegativeClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }, false);

    }

    //授权成功
    @PermissionSuccess(requestCode = 273)
    public void requestPermissionSuccess() {
        //直接打开扫一扫
        Postcard postcard = ARouter.getInstance().build("/zxing/capture");
        // No reply goes to the page here; the only reply for scanQRCodeH5 is sent from
        // changeDeskEvent.
        postcard.withInt("from", 3);
        postcard.navigation();
    }

    @Override
    public WebPresenter initPresenter() {
        return new WebPresenter();
    }

    @PermissionFail(requestCode = 274)
    public void requestStorageFail() {
        // A denied storage request is handed to the shared PermissionUtil flow with the same
        // request code.
        PermissionUtil.onPermissionDenied(this, 274);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void saveImg(SaveEvent event) {
        // A SaveEvent only asks for storage permission; if it is granted, requestStorageSuccess
        // runs.
        requestStoragePer();
    }

    public void requestStoragePer() {
        //sd卡权限
        PermissionGen.with(CommonWebActivity.this)
                .addRequestCode(274)
                .permissions(PermissionUtil.STORAGE_PERMISSIONS)
                .request();
    }

    @PermissionSuccess(requestCode = 274)
    public void requestStorageSuccess() {
    }

    /**
     * 测试方法
     *
     * @param hybridtEvent
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTestEvent(HybridtEvent hybridtEvent) {
        // Every HybridtEvent on the bus is logged, but only type "99" is sent to the page's
        // getJsonStr handler, so type 4 events reposted by handleHybridEvent stop here.
        debug("send json:" + JSON.toJSONString(hybridtEvent));
        if (TextUtils.equals(hybridtEvent.getType(), "99")) {
            webView.callHandler("getJsonStr", JSON.toJSONString(hybridtEvent), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    debug("send2 data callback:" + data);
                }
            });
        }
    }

    /**
     * 海报图片加载成功后按类型分享
     *
     * @param type 分享类型
     * @param data base64图片数据
     */
    @Override
    public void onImgLoadSuccess(String type, String data) {
        // data is expected as a data URI such as "data:image/png;base64,AAAA". Splitting on ","
        // yields the header and "AAAA", and element 1 is decoded to a Bitmap and then shared by
        // type as in shareBitmapByType. Empty data only shows a toast.
        if (TextUtils.isEmpty(data)) {
            toShowToast("海报保存失败");
            return;
        }

        String[] base64Data = data.split(",");
        //图片base64数据
        String base64 = base64Data[1];
        Bitmap bitmap = BitmapUtils.base64ToBitmap(base64);
        shareBitmapByType(type, bitmap);

    }

    /**
     * 加载分享图片
     *
     * @param drawable 海报图片
     * @return 分享视图
     */
    public final View inflatePosterView(Drawable drawable) {
        // The content frame is passed only so the layout's root params resolve; attachToRoot is
        // false, so the view is never added to the screen.
        FrameLayout viewGroup = getWindow().getDecorView().findViewById(android.R.id.content);
        //视图
        LayoutInflater inflater = LayoutInflater.from(context);
        View shareView = inflater.inflate(R.layout.content_img_sharing_postcard, viewGroup, false);
        RoundedImgView imageView = shareView.findViewById(R.id.img);
        imageView.setImageDrawable(drawable);
        return shareView;
    }

    public final View inflatePosterViewForShare(Drawable drawable) {
        // Same layout, but parented to the share dialog's layout for the view attached to the
        // panel.
        FrameLayout viewGroup = ShareManager.getInstance().getDialogLayout();
        //视图
        LayoutInflater inflater = LayoutInflater.from(context);
        View shareView = inflater.inflate(R.layout.content_img_sharing_postcard, viewGroup, false);
        RoundedImgView imageView = shareView.findViewById(R.id.img);
        imageView.setImageDrawable(drawable);
        return shareView;
    }

    /**
     * 加载海报图片后分享
     *
     * @param data 分享数据
     */
    private void loadPosterImage(ChipShareBean data) {
        // The drawable loads asynchronously, and the image callback is given this activity so it
        // can continue the share.
        String imageUrl = data.getPosterImage;
        GlideUtils.loadDrawable(context, imageUrl, new CommonWebImageCallback(this));
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Only a failed getTplusShareCache request shows a toast; other API failures are ignored
        // here.
        if (TextUtils.equals(apiBean.getUrl(), "market-vip/IMemberRpcService/getTplusShareCache")) {
            //获取海报失败
            toShowToast("生成海报失败");
        }
    }

    /**
     * 特价限购分享
     */
    private void shareHotSale() {
        // Uses the hot-sale poster, with a QR code for twoCodeShareUrl, as the shared image, and a
        // separate summary view for the panel. hotSaleData and its topInfo must be non-null;
        // shareCurrentUrl checks this before reaching here.
        ShareManager shareManager = ShareManager.getInstance();
        shareManager.attach(this);
        shareManager.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE,
                PlatformEnum.QQ, PlatformEnum.WEIBO, PlatformEnum.SAVE_ALBUM);
        shareManager.shareView(buildHotSalePoster(
                hotSaleData.getTopInfo().getTwoCodeShareUrl()));
        shareManager.attachView(buildHotSaleShareView());
        shareManager.show();
    }

    public final void shareHotSaleWithUrl(String url) {
        // First step of the hot-sale share: a link share of the given url with the topInfo title,
        // doc and image. The share callback then starts the poster share through postHotSaleShare.
        TopInfoBean topInfo = hotSaleData.getTopInfo();
        ShareManager shareManager = ShareManager.getInstance();
        shareManager.attach(this);
        shareManager.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE,
                PlatformEnum.QQ, PlatformEnum.WEIBO, PlatformEnum.POSTER);
        shareManager.shareLink(topInfo.getBdTitleCn(),
                topInfo.getBdShareDoc(), topInfo.getShareImg(), url);
        shareManager.setShareCallback(platformType -> {
            onHotSaleShareSelected(platformType);
        });
        shareManager.show();
    }

    /**
     * 特价限购分享选择
     *
     * @param platformType
     */
    private void onHotSaleShareSelected(ShareBean platformType) {
        postHotSaleShare();
    }

    public final void postHotSaleShare() {
        // Deferred to the WebView's queue, so the poster panel opens after the current panel
        // callback has returned.
        webView.post(() -> {
            shareHotSale();
        });
    }

    /**
     * Returns the bare inflated layout when hotSaleData is null or has fewer than three SKUs.
     * Otherwise it fills the titles, the first three product slots, the fourth slot when a fourth
     * SKU exists, and the QR code.
     */
    public final View buildHotSalePoster(String twoCodeShareUrl) {
        FrameLayout viewGroup = getWindow().getDecorView().findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hot_sale_poster_layout, viewGroup, false);
        if (hotSaleData == null) {
            return view;
        }
        TopInfoBean topInfo = hotSaleData.getTopInfo();
        List<HotSaleProductBean> skuList = hotSaleData.getSkuList();
        if (skuList == null || skuList.size() < 3) {
            //最少三个商品
            return view;
        }
        // topSpot decides the slot labels: true sets only the first label (a remote image or
        // hot_sale_1_1), while false sets four bundled images.
        boolean topSpot = topInfo.isTopSpot();
        String topLabelImg = topInfo.getBdTopLabelImg();
        String titleCn = topInfo.getBdTitleCn();
        String titleEn = topInfo.getBdTitleEn();
        String doc = topInfo.getBdShareDoc();
        //1.标题部分
        ImageView iv_logo = view.findViewById(R.id.hb_logo);
        TextView tv_cn = view.findViewById(R.id.hb_cn);
        TextView tv_en = view.findViewById(R.id.hb_en);
        TextView tv_doc = view.findViewById(R.id.hb_desc);
        tv_cn.setText(titleCn);
        tv_en.setText(titleEn);
        tv_doc.setText(doc);
        //2.商品信息
        ImageView topImg1 = view.findViewById(R.id.iv_bd_top1);
        ImageView topImg2 = view.findViewById(R.id.iv_bd_top2);
        ImageView topImg3 = view.findViewById(R.id.iv_bd_top3);
        ImageView topImg4 = view.findViewById(R.id.iv_bd_top4);

        ImageView iv1 = view.findViewById(R.id.iv_s_1);
        ImageView iv2 = view.findViewById(R.id.iv_s_2);
        ImageView iv3 = view.findViewById(R.id.iv_s_3);
        ImageView iv4 = view.findViewById(R.id.iv_s_4);

        TextView tv_1 = view.findViewById(R.id.tv_1);
        TextView tv_2 = view.findViewById(R.id.tv_2);
        TextView tv_3 = view.findViewById(R.id.tv_3);
        TextView tv_4 = view.findViewById(R.id.tv_4);

        TextView tv_name_1 = view.findViewById(R.id.tv_name1);
        TextView tv_name_2 = view.findViewById(R.id.tv_name2);
        TextView tv_name_3 = view.findViewById(R.id.tv_name3);
        TextView tv_name_4 = view.findViewById(R.id.tv_name4);

        TextView tv_price_1 = view.findViewById(R.id.tv_price1);
        TextView tv_price_2 = view.findViewById(R.id.tv_price2);
        TextView tv_price_3 = view.findViewById(R.id.tv_price3);
        TextView tv_price_4 = view.findViewById(R.id.tv_price4);

        TextView tv_unit_1 = view.findViewById(R.id.tv_unit1);
        TextView tv_unit_2 = view.findViewById(R.id.tv_unit2);
        TextView tv_unit_3 = view.findViewById(R.id.tv_unit3);
        TextView tv_unit_4 = view.findViewById(R.id.tv_unit4);

        //标签和背景图片
        if (topSpot) {
            if (StringUtils.isNotBlank(topLabelImg)) {
                GlideUtils.loadDrawable(context, topLabelImg, new WebImageViewCallback(topImg1));
            } else {
                topImg1.setImageResource(R.drawable.hot_sale_1_1);
            }
        } else {
            topImg1.setImageResource(R.drawable.hot_sale_1_2);
            topImg2.setImageResource(R.drawable.hot_sale_1_3);
            topImg3.setImageResource(R.drawable.hot_sale_1_4);
            topImg4.setImageResource(R.drawable.hot_sale_1_5);
        }

        //商品图片
        if (skuList.size() >= 1) {
            //显示
            ((View) iv1.getParent()).setVisibility(View.VISIBLE);
            //加载sku图片
            GlideUtils.loadDrawable(context,
                    skuList.get(0).getSkuImgUrl(),
                    new WebImageViewCallback(iv1));
            //销量
            tv_1.setText(skuList.get(0).getSaleMountStr());
            //名字
            tv_name_1.setText(skuList.get(0).getSkuName());
            //价格
            double price = skuList.get(0).getPromtPrice() > 0 ?
                    skuList.get(0).getPromtPrice() :
                    skuList.get(0).getPrice();
            // A positive promotion price wins: promtPrice 9.9 with price 12.0 shows "¥9.9", and
            // promtPrice 0 shows "¥12.0", because a double always prints with a decimal part.
            tv_price_1.setText("¥" + price);
            //单位
            tv_unit_1.setText(BuyUnit.getEnumUnit(skuList.get(0).getBuyUnit()));
        } else {
            //隐藏
            ((View) iv1.getParent()).setVisibility(View.INVISIBLE);
        }

        // Slots 2 and 3 are always filled, because fewer than three SKUs already returned early;
        // only slot 4 can reach its else branch.
        if (skuList.size() >= 2) {
            //显示
            ((View) iv2.getParent()).setVisibility(View.VISIBLE);
            //加载sku图片
            GlideUtils.loadDrawable(context,
                    skuList.get(1).getSkuImgUrl(),
                    new WebImageViewCallback(iv2));
            //销量
            tv_2.setText(skuList.get(1).getSaleMountStr());
            //名字
            tv_name_2.setText(skuList.get(1).getSkuName());
            //价格
            double price = skuList.get(1).getPromtPrice() > 0 ?
                    skuList.get(1).getPromtPrice() :
                    skuList.get(1).getPrice();
            tv_price_2.setText("¥" + price);
            //单位
            tv_unit_2.setText(BuyUnit.getEnumUnit(skuList.get(1).getBuyUnit()));
        } else {
            //隐藏
            ((View) iv2.getParent()).setVisibility(View.INVISIBLE);
        }

        if (skuList.size() >= 3) {
            //显示
            ((View) iv3.getParent()).setVisibility(View.VISIBLE);
            //加载sku图片
            GlideUtils.loadDrawable(context,
                    skuList.get(2).getSkuImgUrl(),
                    new WebImageViewCallback(iv3));
            //销量
            tv_3.setText(skuList.get(2).getSaleMountStr());
            //名字
            tv_name_3.setText(skuList.get(2).getSkuName());
            //价格
            double price = skuList.get(2).getPromtPrice() > 0 ?
                    skuList.get(2).getPromtPrice() :
                    skuList.get(2).getPrice();
            tv_price_3.setText("¥" + price);
            //单位
            tv_unit_3.setText(BuyUnit.getEnumUnit(skuList.get(2).getBuyUnit()));
        } else {
            //隐藏
            ((View) iv3.getParent()).setVisibility(View.INVISIBLE);
        }

        // Slot 4 is the only one that can hide; INVISIBLE keeps its space, so the poster layout
        // does not shift.
        if (skuList.size() >= 4) {
            //显示
            ((View) iv4.getParent()).setVisibility(View.VISIBLE);

            //加载sku图片
            GlideUtils.loadDrawable(context,
                    skuList.get(3).getSkuImgUrl(),
                    new WebImageViewCallback(iv4));
            //销量
            tv_4.setText(skuList.get(3).getSaleMountStr());
            //名字
            tv_name_4.setText(skuList.get(3).getSkuName());
            //价格
            double price = skuList.get(3).getPromtPrice() > 0 ?
                    skuList.get(3).getPromtPrice() :
                    skuList.get(3).getPrice();
            tv_price_4.setText("¥" + price);
            //单位
            tv_unit_4.setText(BuyUnit.getEnumUnit(skuList.get(3).getBuyUnit()));
        } else {
            //隐藏
            ((View) iv4.getParent()).setVisibility(View.INVISIBLE);
        }
        //3.二维码部分
        ImageView iv_code = view.findViewById(R.id.iv_code);
        // The QR code is 120 dp wide. On WriterException the bitmap stays null and the ImageView
        // is left empty.
        Bitmap codeBitmap = null;
        try {
            codeBitmap = ZXingUtils.createQrCode(
                    twoCodeShareUrl,
                    ScreenUtils.dp2px(context, 120));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        iv_code.setImageBitmap(codeBitmap);


        return view;
    }

    public final View buildHotSaleShareView() {
        // Builds the summary view shown in the share panel: logo, titles and up to four SKU
        // thumbnails with label images. Unlike the poster, a null or short skuList just hides the
        // missing slots, but hotSaleData and topInfo must be non-null.
        TopInfoBean topInfo = hotSaleData.getTopInfo();
        List<HotSaleProductBean> skuList = hotSaleData.getSkuList();


        boolean topSpot = topInfo.isTopSpot();
        String topLabelImg = topInfo.getBdTopLabelImg();
        String titleCn = topInfo.getBdTitleCn();
        String titleEn = topInfo.getBdTitleEn();
        String doc = topInfo.getBdShareDoc();
        //1.标题部分
        FrameLayout viewGroup = ShareManager.getInstance().getDialogLayout();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hot_sale_layout, viewGroup, false);
        ImageView iv_logo = view.findViewById(R.id.share_logo);
        TextView tv_cn = view.findViewById(R.id.share_cn);
        TextView tv_en = view.findViewById(R.id.share_en);
        TextView tv_doc = view.findViewById(R.id.share_desc);

        // An empty labelImg falls back to the bundled hot_sale_head image.
        if (TextUtils.isEmpty(topInfo.getLabelImg())) {
            iv_logo.setImageResource(R.drawable.hot_sale_head);
        } else {
            GlideUtils.loadDrawable(context, topInfo.getLabelImg(), new WebImageViewCallback(iv_logo));
        }

        tv_cn.setText(titleCn);
        tv_en.setText(titleEn);
        tv_doc.setText(doc);
        //2.商品信息
        ImageView topImg1 = view.findViewById(R.id.iv_bd_top1);
        ImageView topImg2 = view.findViewById(R.id.iv_bd_top2);
        ImageView topImg3 = view.findViewById(R.id.iv_bd_top3);
        ImageView topImg4 = view.findViewById(R.id.iv_bd_top4);

        ImageView iv1 = view.findViewById(R.id.iv_1);
        ImageView iv2 = view.findViewById(R.id.iv_2);
        ImageView iv3 = view.findViewById(R.id.iv_3);
        ImageView iv4 = view.findViewById(R.id.iv_4);

        //加载sku图片
        if (skuList != null && skuList.size() >= 1) {
            // Each slot shows or hides its thumbnail and its label image together, and INVISIBLE
            // keeps their space.
            iv1.setVisibility(View.VISIBLE);
            topImg1.setVisibility(View.VISIBLE);
            GlideUtils.loadDrawable(context,
                    skuList.get(0).getSkuImgUrl(),
                    new WebImageViewCallback(iv1));

        } else {
            //隐藏
            iv1.setVisibility(View.INVISIBLE);
            topImg1.setVisibility(View.INVISIBLE);
        }

        if (skuList != null && skuList.size() >= 2) {
            //显示
            iv2.setVisibility(View.VISIBLE);
            topImg2.setVisibility(View.VISIBLE);
            GlideUtils.loadDrawable(context,
                    skuList.get(1).getSkuImgUrl(),
                    new WebImageViewCallback(iv2));
        } else {
            //隐藏
            iv2.setVisibility(View.INVISIBLE);
            topImg2.setVisibility(View.INVISIBLE);
        }

        if (skuList != null && skuList.size() >= 3) {
            //显示
            iv3.setVisibility(View.VISIBLE);
            topImg3.setVisibility(View.VISIBLE);

            //加载sku图片
            GlideUtils.loadDrawable(context,
                    skuList.get(2).getSkuImgUrl(),
                    new WebImageViewCallback(iv3));
        } else {
            //隐藏
            iv3.setVisibility(View.INVISIBLE);
            topImg3.setVisibility(View.INVISIBLE);
        }

        if (skuList != null && skuList.size() >= 4) {
            //显示
            iv4.setVisibility(View.VISIBLE);
            topImg4.setVisibility(View.VISIBLE);

            //加载sku图片
            GlideUtils.loadDrawable(context,
                    skuList.get(3).getSkuImgUrl(),
                    new WebImageViewCallback(iv4));
        } else {
            //隐藏
            iv4.setVisibility(View.INVISIBLE);
            topImg4.setVisibility(View.INVISIBLE);
        }
        // The label images are set after the visibility pass, so with topSpot false all four are
        // set, even on slots that are hidden.
        if (topSpot) {
            if (StringUtils.isNotBlank(topLabelImg)) {
                GlideUtils.loadDrawable(context, topLabelImg, new WebImageViewCallback(topImg1));
            } else {
                topImg1.setImageResource(R.drawable.hot_sale_1);
            }
        } else {
            topImg1.setImageResource(R.drawable.hot_sale_2);
            topImg2.setImageResource(R.drawable.hot_sale_3);
            topImg3.setImageResource(R.drawable.hot_sale_4);
            topImg4.setImageResource(R.drawable.hot_sale_5);
        }
        return view;
    }
}
