/*
 * Connects a uni-app mini-program host to the app. It reads user, location and tracking data
 * stored as JSON in SPManager, wraps each value in a JSONObject under a fixed "type_" key, starts
 * WeChat, Alipay or web-forwarded payments, and opens app pages through ARouter routes. requestPay
 * keeps the caller's JSCallback, and onPaySuccess or onPayFailure later send the result to it.
 * init must run before the notification methods. saveCommonPointParams writes the tracking map
 * that getPointCommonParamsJson reads back, and prepareUniMP shows a loading bar that
 * onSdkInitialized dismisses.
 */
package com.jy.t11.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alsan.paylib.OnPayListener;
import com.alsan.paylib.PayAPI;
import com.alsan.paylib.ali.AliPayReq;
import com.alsan.paylib.wx.WechatPayReq;
import com.jy.t11.core.APP;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CloudUniParam;
import com.jy.t11.core.bean.H5PointBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.bean.UserLocationInfoBean;
import com.jy.t11.core.bean.WebPayParam;
import com.jy.t11.core.bean.WxPayParam;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.dailog.MapChoiceDialog;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.log.util.PointUtils;
import com.jy.t11.core.log.util.Util;
import com.jy.t11.core.manager.ApiManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.NotificationUtils;
import com.jy.t11.core.util.SobotUtil;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.model.UserModel;
import com.jy.uniapp.provider.IUniAppDataProvider;
import com.jy.uniapp.util.UniAppUtil;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/app/uniAppProvider")
public class UniAppDataInterfaceImpl implements IUniAppDataProvider, OnPayListener {

    /**
     * Holds the callback from the most recent requestPay and is returned by getPayCallback. Each
     * new payment request replaces it, so a result that arrives late goes to whoever asked last.
     */
    public JSCallback jsCallback;
    /**
     * Created in init, so openNotificationSettings and getNotificationStateJson need init to have run first.
     */
    public NotificationUtils notificationUtils;

    /**
     * Turns any string that Double.parseDouble rejects into 0.0, null included, because its
     * NullPointerException is caught too. For example "12.5" gives 12.5, while "abc" or "" give
     * 0.0.
     */
    public final double parseAmount(String val) {
        try {
            return Double.parseDouble(val);
        }catch (Exception e){
            return 0.0d;
        }
    }

    /**
     * Returns "" when no user JSON is stored. Each getStoredUser call parses the stored JSON
     * again.
     */
    public final String getUserMobile() {
        if (getStoredUser() != null) {
            return getStoredUser().getMobile();
        }
        return "";
    }

    /**
     * The "selectLocationId" preference holds a whole LocationListBean as JSON, not just an id.
     * Returns null when nothing is stored.
     */
    public final LocationListBean getSelectedLocation() {
        String selectLocationId = SPManager.getInstance().getString("selectLocationId");
        if (!TextUtils.isEmpty(selectLocationId)) {
            return JSON.parseObject(selectLocationId, LocationListBean.class);
        }
        return null;
    }

    /**
     * Returns "" when no location is selected, so callers can test it with TextUtils.isEmpty.
     */
    public final String getSelectedLocationId() {
        if (getSelectedLocation() != null) {
            return getSelectedLocation().getLocationId();
        }
        return "";
    }

    /**
     * Builds the CloudUniParam from three stored sources. The city code comes from
     * "user_location_info" and stays "" if that value is missing or fails to parse, since parse
     * errors are swallowed. The location type comes from the selected location, or 0 when there is
     * none. The id comes from getSelectedLocationId. With nothing stored, the result is ("", 0,
     * "").
     */
    public final CloudUniParam getUserLocationParam() {
        String jsonUserLocation = SPManager.getInstance().getString("user_location_info");
        UserLocationInfoBean bean = null;
        if (!TextUtils.isEmpty(jsonUserLocation)) {
            try {
                bean = JSON.parseObject(jsonUserLocation, UserLocationInfoBean.class);
            }catch (Exception ignore){}
        }
        String cityCode = "";
        if (bean != null) {
            cityCode = bean.userCityCode;
        }

        int locationType = 0;
        LocationListBean locationListBean = getSelectedLocation();
        if (locationListBean != null) {
            locationType = locationListBean.locationType;
        }
        return new CloudUniParam(cityCode, locationType, getSelectedLocationId());
    }

    public final String getUserId() {
        if (getStoredUser() != null) {
            return getStoredUser().getId();
        }
        return "";
    }

    /**
     * Parses the "userInfo" preference on every call and returns null when it is empty. Callers
     * that need more than one field call this more than once.
     */
    public final UserBean getStoredUser() {
        UserBean userBean = null;
        String userInfo = SPManager.getInstance().getString("userInfo");
        if (!TextUtils.isEmpty(userInfo)) {
            userBean = JSON.parseObject(userInfo, UserBean.class);
        }
        return userBean;
    }

    @Override
    public void init(Context context) {
        notificationUtils = new NotificationUtils(context);
    }

    @Override
    public JSCallback getPayCallback() {
        return jsCallback;
    }

    @Override
    public void requestPay(Context context,String payType, String wapPayParams, String appPayParam, JSCallback callback) {
        // The callback is stored before any checks. It is therefore replaced even when the context
        // is not an Activity and nothing else happens.
        this.jsCallback = callback;
        // Both payment SDK builders need an Activity. With any other Context the request is
        // dropped silently.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            if (wapPayParams != null) {
                //代表H5端转发支付
                WebPayParam payParam = JSON.parseObject(wapPayParams, WebPayParam.class);
                // The web-forwarded payment goes ahead only when the parsed params exist and
                // unionAppPrePay is exactly 1. Any other value shows the failure notice.
                if (payParam == null || payParam.getUnionAppPrePay() != 1) {
                    DialogUtil.showTopNotice(context,"获取支付参数失败");
                }else {
                    // payType must be an integer string here, because Integer.valueOf throws on
                    // anything else. The jump reuses the order id from the web params.
                    DynamicJump.jumpToExtPay(context,Integer.valueOf(payType),payParam.getOrderId());
                }
            }else {
                // In the app branch only "1" (WeChat) and "2" (Alipay) are handled. Any other
                // payType does nothing.
                if (TextUtils.equals(payType, "1")) {
                    if (StringUtils.isNotEmpty(appPayParam)) {
                        //appPayParam 微信支付参数，放到javabean中
                        WxPayParam wxPayParam = JSON.parseObject(appPayParam, WxPayParam.class);

                        // prePayID is itself a JSON string inside appPayParam. It is parsed a
                        // second time to get the nonce, prepay id, sign and timestamp, and the
                        // partner id comes from mchId.
                        if (wxPayParam.getPrePayID() != null && StringUtils.isNotEmpty(wxPayParam.getPrePayID())){
                            WxPayParam.PrePayIDBean prePayIDBean = JSON.parseObject(wxPayParam.getPrePayID(), WxPayParam.PrePayIDBean.class);

                            WechatPayReq.Builder builder = new WechatPayReq.Builder();
                            builder.with(activity);
                            builder.setAppId(wxPayParam.getAppId());
                            builder.setPartnerId(wxPayParam.getMchId());
                            builder.setNonceStr(prePayIDBean.getNoncestr());
                            builder.setPrepayId(prePayIDBean.getPrepayid());
                            builder.setSign(prePayIDBean.getSign());
                            builder.setTimeStamp(prePayIDBean.getTimestamp());
                            builder.setPackageValue(null);
                            WechatPayReq wxPayReq = builder.create();
                            PayAPI.getInstance().sendPayRequest(wxPayReq);
                        }else {
                            DialogUtil.showTopNotice(context, "PayId参数解析失败");
                        }
                    } else {
                        DialogUtil.showTopNotice(context, "微信支付参数解析失败");
                    }
                } else if (TextUtils.equals(payType, "2")) {
                    // appPayParam is passed to Alipay unchanged as the order info. This object is
                    // the pay listener, so the result reaches jsCallback through onPaySuccess or
                    // onPayFailure.
                    AliPayReq.Builder builder = new AliPayReq.Builder();
                    builder.with(activity);
                    builder.setOrderInfo(appPayParam);
                    builder.setOnPayListener(this);
                    AliPayReq aliPayReq = builder.create();
                    PayAPI.getInstance().sendPayRequest(aliPayReq);
                }
            }
        }
    }

    @Override
    public void openProductDetail(Context context, long skuId, String storeId) {
        Postcard postcard = ARouter.getInstance().build("/home/productInfo");
        postcard.withString("storeId", storeId);
        postcard.withLong("skuId", skuId);
        postcard.navigation(context);
    }

    @Override
    public void openCouponList(Context context) {
        // Logged-out users are sent to login instead. The same gate precedes openMemberInfo,
        // openMemberCard, openCart, openOrderList, openUserPage and openCustomerService.
        boolean isLogin = UserManager.getInstance().isLoggedInStored();
        if (!isLogin) {
            ARouter.getInstance().build("/my/login").navigation(context);
        } else {
            ARouter.getInstance().build("/my/couponList").navigation(context);
        }
    }

    @Override
    public void openNotificationSettings() {
        notificationUtils.openNotificationSettings();
    }

    @Override
    public void onPaySuccess(int payType, String result) {
        if (jsCallback != null) {
            JSONObject paySuccess = new JSONObject();
            paySuccess.put("payResult", "1");
            jsCallback.invoke(paySuccess);
        }
    }

    @Override
    public void onPayFailure(int payType, String result) {
        if (jsCallback != null) {
            JSONObject paySuccess = new JSONObject();
            paySuccess.put("payResult", "2");
            jsCallback.invoke(paySuccess);
        }
    }

    @Override
    public void onPayConfirming(int payType, String result) {

    }

    @Override
    public void onSdkInitialized() {
        NGLoadingBar.dismiss();
    }

    @Override
    public void jumpPaySuccess(Context context, String orderId, String giftCardPay, String wechatPay, String aliPay) {
        double giftCardAmount = parseAmount(giftCardPay);
        double wechatAmount = parseAmount(wechatPay);
        double aliAmount = parseAmount(aliPay);
        double thirdAmount = 0.0d;
        int payType;
        if (wechatAmount > 0.0d) {
            payType = 1;
            thirdAmount = wechatAmount;
        } else if (aliAmount > 0.0d) {
            payType = 2;
            thirdAmount = aliAmount;
        } else {
            payType = 0;
        }
        Log.e("哈哈啊哈哈：", "orderId:" + orderId + "  giftCardPay:" + giftCardPay + "   wechatPay: " + wechatPay + "  aliPay:" + aliPay);
        Postcard postcard = ARouter.getInstance().build("/cart/paySuccess");
        postcard.withDouble("t11Amount", giftCardAmount);
        postcard.withDouble("thirdAmount", thirdAmount);
        // The total adds all three amounts. If WeChat and Alipay were both positive, the total
        // includes both, but thirdAmount carries only the WeChat part.
        postcard.withDouble("totalAmount", giftCardAmount + wechatAmount + aliAmount);
        postcard.withInt("payType", payType);
        postcard.withString("orderId", orderId);
        postcard.navigation(context);
    }

    @Override
    public void saveImage(Context context, String url) {
        GlideUtils.saveImage(context, url);
    }

    @Override
    public void openWebPage(Context context, String url) {
        // Opens the shared webview route with an empty title, as openUserPage does.
        Postcard h5Postcard = ARouter.getInstance().build("/commom/webview");
        h5Postcard.withString("curUrl", url);
        h5Postcard.withString("title", "");
        h5Postcard.navigation(context);
    }

    @Override
    public void loadMemberInfoAndOpen(Context context) {
        UserModel userModel = new UserModel();
        // Fetches member-center data first and checks login only in the success callback, so the
        // login page may open after a network round trip. On success the data goes to the member
        // page as the "memberInfo" object. The model is cancelled after navigating or when the
        // request fails.
        userModel.getMemberCenterInfo(new OkHttpRequestCallback<ObjBean<MemberInfoBean>>() {
            @Override
            public void success(ObjBean<MemberInfoBean> bean) {
                if (!UserManager.getInstance().isLoggedInStored()) {
                    ARouter.getInstance().build("/my/login").navigation(context);
                } else {
                    Postcard postcard = ARouter.getInstance().build("/my/memberInfo");
                    postcard.withObject("memberInfo",bean.getData());
                    postcard.navigation(context);
                    userModel.cancel();
                }
            }
            @Override
            public void failure(ApiBean bean) {
                userModel.cancel();
            }
        });
    }

    @Override
    public void openMemberInfo(Context context) {
        // Unlike loadMemberInfoAndOpen, this opens the member page without passing any member
        // data.
        if (!UserManager.getInstance().isLoggedInStored()) {
            ARouter.getInstance().build("/my/login").navigation(context);
        } else {
            ARouter.getInstance().build("/my/memberInfo").navigation(context);
        }
    }

    @Override
    public void openLogin(Context context) {
        ARouter.getInstance().build("/my/login").navigation(context);
    }

    @Override
    public void openCouponProducts(Context context, long couponId, String couponName) {
        Postcard h5Postcard = ARouter.getInstance().build("/my/couponSku");
        h5Postcard.withLong("couponId",couponId);
        // The coupon name becomes the page title.
        h5Postcard.withString("title",couponName);
        h5Postcard.navigation(context);
    }

    @Override
    public void openMemberCard(Context context) {
        boolean isLogin = UserManager.getInstance().isLoggedInStored();
        if (!isLogin) {
            ARouter.getInstance().build("/my/login").navigation(context);
        } else {
            ARouter.getInstance().build("/my/card").navigation(context);
        }
    }

    @Override
    public void openCart(Context context) {
        boolean isLogin = UserManager.getInstance().isLoggedInStored();
        if (!isLogin) {
            ARouter.getInstance().build("/my/login").navigation(context);
        } else {
            ARouter.getInstance().build("/cart/cartdetail").navigation(context);
        }
    }

    @Override
    public void openOrderList(Context context) {
        boolean isLogin = UserManager.getInstance().isLoggedInStored();
        if (!isLogin) {
            ARouter.getInstance().build("/my/login").navigation(context);
        } else {
            Postcard postcard = ARouter.getInstance().build("/order/list");
            postcard.withInt("curIndex",0);
            postcard.navigation(context);
        }
    }

    @Override
    public void openOrderDetail(Context context, String orderId) {
        Postcard postcard = ARouter.getInstance().build("/order/detail");
        postcard.withString("orderId",orderId);
        postcard.navigation(context);
    }

    @Override
    public void openCategoryProduct(Context context, int categoryId) {
        Postcard postcard = ARouter.getInstance().build("/home/categoryProduct");
        postcard.withInt("selectCategoryId",categoryId);
        postcard.navigation(context);
    }

    @Override
    public void openCategoryProductV2(Context context, int categoryId) {
        // Passes the category id as a string, so 12 becomes "12". openCategoryProduct passes it as
        // an int, so the two routes read different extra types.
        Postcard postcard = ARouter.getInstance().build("/home/newCategoryProduct");
        postcard.withString("selectCategoryId",String.valueOf(categoryId));
        postcard.navigation(context);
    }

    @Override
    public void openUserPage(Context context) {
        boolean isLogin = UserManager.getInstance().isLoggedInStored();
        if (!isLogin) {
            ARouter.getInstance().build("/my/login").navigation(context);
        } else {
            // The user id is appended right after HybridConfig.USER_PAGE_URL, followed by a
            // locationId parameter. That location id comes from StoreOptionManager, not from this
            // class's getSelectedLocationId.
            String url = HybridConfig.USER_PAGE_URL + getUserId() + "&locationId=" + StoreOptionManager.getInstance().getSelectedLocationId();
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl",url);
            postcard.withString("title","");
            postcard.navigation(context);
        }
    }

    @Override
    public void showMapChoice(Context context, String currentName, double currentLatitude, double currentLongitude) {
        MapChoiceDialog dialog = new MapChoiceDialog(context);
        dialog.setDestination(currentName,currentLatitude,currentLongitude);
        dialog.show();
    }

    @Override
    public void openTabPage(Context context, int index) {
        // The tab index goes right after HybridConfig.PAGE_URL. locationId and mobile are added
        // only when they are non-empty, but userId is always added, as "-3" when no user is
        // stored. For example, index 2 with location "L1" and no user gives PAGE_URL +
        // "2&locationId=L1&userId=-3".
        String url = HybridConfig.PAGE_URL + index;
        if (!TextUtils.isEmpty(getSelectedLocationId())) {
            url = url + "&locationId=" + getSelectedLocationId();
        }

        if (!TextUtils.isEmpty(getUserId())) {
            url = url + "&userId=" + getUserId();
        }else {
            url = url + "&userId=" + "-3";
        }

        String mobile = getUserMobile();
        if (!TextUtils.isEmpty(mobile)) {
            url = url + "&mobile=" + mobile;
        }
        Postcard postcard = ARouter.getInstance().build("/commom/webview");
        postcard.withString("curUrl",url);
        postcard.navigation(context);
    }

    @Override
    public void openStoreSearch(Context context, String locationId) {
        Postcard postcard = ARouter.getInstance().build("/home/searchStore");
        postcard.withInt("from",0);
        postcard.withString("searchType","2");
        postcard.withString("locationId",locationId);
        postcard.navigation(context);
    }

    @Override
    public void onCartClicked() {
        // Closes the mini-program before HomeActivity.jump so the app screen comes to the front at
        // index 2. onHomeClicked does the same with index 0.
        UniAppUtil.getInstance().closeUniMP();
        HomeActivity.jump(2);
    }

    @Override
    public void onHomeClicked() {
        UniAppUtil.getInstance().closeUniMP();
        HomeActivity.jump(0);
    }

    @Override
    public void sendPointEvent(JSONObject point) {
        // Converts the JSONObject to a string and back to map it onto H5PointBean. Only eventId
        // and business are sent on as a click event.
        H5PointBean pointBean = JSON.parseObject(point.toJSONString(), H5PointBean.class);
        PointManager.getInstance().sendClickEvent(pointBean.eventId, pointBean.business);
    }

    @Override
    public JSONObject getAppEnvJson() {
        JSONObject jsonObject = new JSONObject();

        // Each getXJson method returns a one-entry object. Its fixed "type_" key is the only label
        // the caller gets for the value.
        int env = ApiManager.getInstance().getEnv();
        jsonObject.put("type_app_env", env);

        return jsonObject;
    }

    @Override
    public JSONObject getAppVersionJson() {
        JSONObject jsonObject = new JSONObject();
        int appVersion = AndroidUtils.getVersionCode(APP.getApp());
        jsonObject.put("type_app_version", appVersion);
        return jsonObject;
    }

    @Override
    public JSONObject getNotificationStateJson() {
        JSONObject jsonObject = new JSONObject();

        // Needs init to have created notificationUtils first.
        boolean enableNotification = notificationUtils.areNotificationsEnabled();
        jsonObject.put("type_apns_state", enableNotification);

        return jsonObject;
    }

    @Override
    public JSONObject getCurrentLocationJson() {
        JSONObject jsonObject = new JSONObject();
        // Despite the key name, the value is the whole CloudUniParam (city code, location type and
        // location id), not just an id.
        jsonObject.put("type_current_locationId", getUserLocationParam());

        return jsonObject;
    }

    @Override
    public JSONObject getUserInfoJson() {
        JSONObject jsonObject = new JSONObject();
        // The value is null when no user is stored.
        jsonObject.put("type_user_info",getStoredUser());
        return jsonObject;
    }

    @Override
    public JSONObject getUserLocationJson() {
        JSONObject jsonObject = new JSONObject();
        Map<String,Object> map = new HashMap<>();
        // Longitude and latitude are read as doubles from separate preferences and nested as a
        // plain map under one key.
        map.put("userLongitude",SPManager.getInstance().getDouble("key_user_longitude"));
        map.put("userLatitude",SPManager.getInstance().getDouble("key_user_latitude"));
        jsonObject.put("type_user_location_info",map);
        return jsonObject;
    }

    @Override
    public JSONObject getPointCommonParamsJson() {
        JSONObject jsonObject = new JSONObject();
        String commonPoint = SPManager.getInstance().getString("uniapp_common_point");
        // Reads the map that saveCommonPointParams() last stored, with every value read as a string.
        Map<String, String> pointCommonParams = JSON.parseObject(commonPoint, new TypeReference<Map<String, String>>(){}.getType());
        jsonObject.put("type_point_common_params",pointCommonParams);
        return jsonObject;
    }

    @Override
    public void saveCommonPointParams() {
        PointManager pointManager = PointManager.getInstance();
        Map<String, Object> commonPoint = new HashMap<>();
        // The order of putAll calls matters. Device info overwrites any shared keys from the
        // common params, and the page fields added after that overwrite both.
        commonPoint.putAll(PointUtils.getCommonParams());
        commonPoint.putAll(Util.buildDeviceInfo());
        commonPoint.put("pageurl", pointManager.getCurrentPage());
        commonPoint.put("pageid", pointManager.getCurrentPageId());
        // Takes a new sequence number from PointManager, so each save uses one up.
        commonPoint.put("seqnum", pointManager.nextSequence());
        commonPoint.put("firstrequestflag", false);
        commonPoint.put("pagevalue", pointManager.getCurrentPageRefer());

        // Stored under the same key that getPointCommonParamsJson reads. Values such as seqnum and
        // firstrequestflag come back as strings there.
        SPManager.getInstance().put("uniapp_common_point", JSON.toJSONString(commonPoint));
    }

    @Override
    public void prepareUniMP(Context context) {
        // Shows a loading bar that stays up until onSdkInitialized dismisses it.
        NGLoadingBar.show(context);
    }

    @Override
    public void openCustomerService(Context context) {
        if (!UserManager.getInstance().isLoggedInStored()) {
            ARouter.getInstance().build("/my/login").navigation(context);
        } else {
            Map<String, String> param = new HashMap<>();
            // Passes one fixed key/value pair to the chat, together with the last page recorded by
            // PointManager.
            param.put("【发起页面】", "小程序");
            SobotUtil.openChat(context, PointManager.getInstance().getLastPage(), param);
        }
    }

    @Override
    public void openCategoryProduct(Context context) {
        // This overload opens the category page with no preselected category id.
        ARouter.getInstance().build("/home/categoryProduct").navigation(context);
    }

    @Override
    public void onUniMPClosed() {
        // Gets the cart service through its ARouter provider path and asks it to refresh cart info
        // when the mini-program closes, passing null as the argument.
        ICartService service = (ICartService) ARouter.getInstance().build("/cart/service/addCart").navigation();
        service.getCartInfo(null);
    }

}
